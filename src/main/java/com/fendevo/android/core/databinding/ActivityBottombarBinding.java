/*
 * Wraps the activity_bottombar layout, whose LinearLayout root holds a bottom navigation view and
 * an included content section. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each child by id, wraps the content view in its own ContentBottombarBinding, and only
 * then constructs this holder, so a layout edit that drops an id fails here with its resource
 * name.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fendevo.android.core.R;

/**
 * Holds the activity_bottombar views, all required and never null once bind returns.
 */
public final class ActivityBottombarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ContentBottombarBinding content;

  private ActivityBottombarBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ContentBottombarBinding content) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottombarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not added to any
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottombarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, but it returns the inflated root
    // rather than the parent. That is what bind needs, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_bottombar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottombarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing, and the
    // first missing one is the one reported.
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The content view is turned into its nested binding before this holder exists, so callers
      // always get both levels bound together.
      ContentBottombarBinding binding_content = ContentBottombarBinding.bind(content);

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // both children were found.
      return new ActivityBottombarBinding((LinearLayout) rootView, bottomNav, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
