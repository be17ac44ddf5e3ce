/*
 * Turns the fragment_settings layout into typed view references under a ScrollView root: the alias
 * text, the avatar image, the profile card and three ProfileSection rows. inflate always ends in
 * bind, which finds each child by ID in alphabetical order and builds the instance only after all
 * six are found. The first ID not found stops bind with a NullPointerException carrying its
 * resource name. A layout change that drops or renames one of these IDs therefore shows up as soon
 * as the screen is bound.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;
import com.fendevo.android.core.views.ProfileSection;

/**
 * Holds the fragment_settings views, all required and never null once bind returns.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView alias;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout cardProfile;

  /**
   * ProfileSection comes from the core views package. The three section fields share that type and
   * differ only by ID.
   */
  @NonNull
  public final ProfileSection sectionAbout;

  @NonNull
  public final ProfileSection sectionLogout;

  @NonNull
  public final ProfileSection sectionPreferences;

  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView alias,
      @NonNull ImageView avatar, @NonNull LinearLayout cardProfile,
      @NonNull ProfileSection sectionAbout, @NonNull ProfileSection sectionLogout,
      @NonNull ProfileSection sectionPreferences) {
    this.rootView = rootView;
    this.alias = alias;
    this.avatar = avatar;
    this.cardProfile = cardProfile;
    this.sectionAbout = sectionAbout;
    this.sectionLogout = sectionLogout;
    this.sectionPreferences = sectionPreferences;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent's layout params. addView
    // attaches it afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a check breaks out it still holds the missing
    // view's ID. If both avatar and section_logout were absent, only avatar is reported, because
    // it is looked up first.
    missingId: {
      id = R.id.alias;
      TextView alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card_profile;
      LinearLayout cardProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardProfile == null) {
        break missingId;
      }

      id = R.id.section_about;
      // The generic lookup is assigned to ProfileSection, so a view with this ID of another class
      // throws ClassCastException here instead of breaking out.
      ProfileSection sectionAbout = ViewBindings.findChildViewById(rootView, id);
      if (sectionAbout == null) {
        break missingId;
      }

      id = R.id.section_logout;
      ProfileSection sectionLogout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLogout == null) {
        break missingId;
      }

      id = R.id.section_preferences;
      ProfileSection sectionPreferences = ViewBindings.findChildViewById(rootView, id);
      if (sectionPreferences == null) {
        break missingId;
      }

      // The root itself must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentSettingsBinding((ScrollView) rootView, alias, avatar, cardProfile,
          sectionAbout, sectionLogout, sectionPreferences);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in the
    // package-qualified id/avatar when avatar was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
