/*
 * Binds fragment_edit_profile_details, rooted at a NestedScrollView, into typed fields, one of
 * which is itself a binding for a nested layout rather than a view. bind walks the required ids in
 * order. For alias_section it first finds the view, then passes it to
 * CellEditProfileValueBinding.bind and keeps the returned binding. Any absent id stops the walk
 * and raises a NullPointerException that names that id.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_edit_profile_details views, all required and never null once bind returns.
 */
public final class FragmentEditProfileDetailsBinding implements ViewBinding {
  /**
   * Private, returned by getRoot as a NestedScrollView after bind's cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the binding built from the view found under alias_section, not the view itself, so that
   * section's children are reached through this object.
   */
  @NonNull
  public final CellEditProfileValueBinding aliasSection;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarEdit;

  @NonNull
  public final RecyclerView extrasEditList;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final TextView profileName;

  private FragmentEditProfileDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull CellEditProfileValueBinding aliasSection, @NonNull ImageView avatar,
      @NonNull ImageView avatarEdit, @NonNull RecyclerView extrasEditList,
      @NonNull TextView profileEmail, @NonNull TextView profileName) {
    this.rootView = rootView;
    this.aliasSection = aliasSection;
    this.avatar = avatar;
    this.avatarEdit = avatarEdit;
    this.extrasEditList = extrasEditList;
    this.profileEmail = profileEmail;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alias_section;
      // Typed as plain View because it is only handed on to the nested binding's bind, never
      // stored directly.
      View aliasSection = ViewBindings.findChildViewById(rootView, id);
      if (aliasSection == null) {
        break missingId;
      }
      // This runs before avatar and the later ids are checked. If it throws, that failure surfaces
      // before any later missing view could be reported.
      CellEditProfileValueBinding binding_aliasSection = CellEditProfileValueBinding.bind(aliasSection);

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_edit;
      ImageView avatarEdit = ViewBindings.findChildViewById(rootView, id);
      if (avatarEdit == null) {
        break missingId;
      }

      id = R.id.extras_edit_list;
      RecyclerView extrasEditList = ViewBindings.findChildViewById(rootView, id);
      if (extrasEditList == null) {
        break missingId;
      }

      id = R.id.profile_email;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a NestedScrollView.
      return new FragmentEditProfileDetailsBinding((NestedScrollView) rootView,
          binding_aliasSection, avatar, avatarEdit, extrasEditList, profileEmail, profileName);
    }
    // For example, with profile_email absent, id holds R.id.profile_email here; profile_name is
    // never looked up, and the message names profile_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
