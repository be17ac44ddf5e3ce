/*
 * Binds the preferences screen's views. `inflate` builds the tree from
 * `R.layout.fragment_preferences` and gives the root to `bind`. `bind` finds `sectionLoginMethod`,
 * `sectionPassword` and `sectionPush` by id and stores them with the `LinearLayout` root. Any
 * lookup that returns `null` ends the lookups with a `NullPointerException` naming that id.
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

import com.fendevo.android.core.R;
import com.fendevo.android.core.views.ProfileSection;
import com.fendevo.android.core.views.ProfileSectionSwitch;

/**
 * Holds the fragment_preferences views, all required and never null once bind returns.
 */
public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileSection sectionLoginMethod;

  @NonNull
  public final ProfileSection sectionPassword;

  /**
   * Typed `ProfileSectionSwitch`, unlike the two `ProfileSection` fields. A view of another class
   * at this id fails on the cast in `bind`.
   */
  @NonNull
  public final ProfileSectionSwitch sectionPush;

  private FragmentPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileSection sectionLoginMethod, @NonNull ProfileSection sectionPassword,
      @NonNull ProfileSectionSwitch sectionPush) {
    this.rootView = rootView;
    this.sectionLoginMethod = sectionLoginMethod;
    this.sectionPassword = sectionPassword;
    this.sectionPush = sectionPush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. `parent` only supplies layout params, and the branch below
    // attaches on request.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      // A non-null `parent` is required when `attachToParent` is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves `id` on the view that was not found. For example, `R.id.section_password` if
    // only the first lookup succeeded, in which case `section_push` is never looked up.
    missingId: {
      id = R.id.section_login_method;
      ProfileSection sectionLoginMethod = ViewBindings.findChildViewById(rootView, id);
      if (sectionLoginMethod == null) {
        break missingId;
      }

      id = R.id.section_password;
      ProfileSection sectionPassword = ViewBindings.findChildViewById(rootView, id);
      if (sectionPassword == null) {
        break missingId;
      }

      id = R.id.section_push;
      ProfileSectionSwitch sectionPush = ViewBindings.findChildViewById(rootView, id);
      if (sectionPush == null) {
        break missingId;
      }

      // The root must be a `LinearLayout` for this cast to pass.
      return new FragmentPreferencesBinding((LinearLayout) rootView, sectionLoginMethod,
          sectionPassword, sectionPush);
    }
    // Converts `id` to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
