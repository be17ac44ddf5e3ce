/*
 * Wraps the activity_login layout, whose FrameLayout root holds a back image, a background image,
 * two frame containers, a LinearLayout group and a registration button. Both inflate overloads
 * funnel into bind. bind checks all six ids in a fixed order and constructs the holder only when
 * every one is present. Code that reads these fields can therefore skip null checks, but any
 * layout variant lacking one of the ids makes bind throw.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the activity_login views, all required and never null once bind returns.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout loginContainer;

  @NonNull
  public final LinearLayout loginGroup;

  @NonNull
  public final Button registration;

  @NonNull
  public final FrameLayout themeContainer;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView background, @NonNull FrameLayout loginContainer,
      @NonNull LinearLayout loginGroup, @NonNull Button registration,
      @NonNull FrameLayout themeContainer) {
    this.rootView = rootView;
    this.back = back;
    this.background = background;
    this.loginContainer = loginContainer;
    this.loginGroup = loginGroup;
    this.registration = registration;
    this.themeContainer = themeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which bind needs. The
    // parent still supplies layout params, and adding the view is done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated just before each one. For example, if back,
    // background and login_container exist but login_group does not, the break leaves id at
    // R.id.login_group, and the exception names login_group, not any later missing view.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.login_container;
      FrameLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_group;
      LinearLayout loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.registration;
      // The found view is assigned to a Button. If the view under this id is of another type, the
      // assignment throws ClassCastException rather than taking the missing-view path.
      Button registration = ViewBindings.findChildViewById(rootView, id);
      if (registration == null) {
        break missingId;
      }

      id = R.id.theme_container;
      FrameLayout themeContainer = ViewBindings.findChildViewById(rootView, id);
      if (themeContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast requires activity_login's top
      // element to be a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, back, background, loginContainer,
          loginGroup, registration, themeContainer);
    }
    // Converts the last attempted id into its resource name so the message identifies the view,
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
