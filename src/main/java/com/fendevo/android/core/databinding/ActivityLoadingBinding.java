/*
 * Wraps the activity_loading layout: a FrameLayout root with a background image and an
 * lce_container frame. inflate creates the tree and hands it to bind, which looks up both children
 * by id before building the holder. If either is absent, bind throws a NullPointerException naming
 * that id instead of returning a partial binding.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the activity_loading views, all required and never null once bind returns.
 */
public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout lceContainer;

  private ActivityLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
      @NonNull FrameLayout lceContainer) {
    this.rootView = rootView;
    this.background = background;
    this.lceContainer = lceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the returned root is detached and has
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root; a true value would make inflate
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits on the first null lookup. At that point id still holds the failed
    // lookup's resource id, for example R.id.lce_container when only background exists.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.lce_container;
      FrameLayout lceContainer = ViewBindings.findChildViewById(rootView, id);
      if (lceContainer == null) {
        break missingId;
      }

      // Casting here assumes the layout's root is a FrameLayout.
      return new ActivityLoadingBinding((FrameLayout) rootView, background, lceContainer);
    }
    // getResourceName turns the numeric id into a readable "package:id/name" string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
