/*
 * Wraps an inflated cell_edit_profile_value layout, a LinearLayout root holding a ProfileEditText
 * and a hint TextView, as typed fields. inflate always inflates without attaching, optionally adds
 * the root to the parent, then calls bind. bind resolves profile_edit first and profile_edit_hint
 * second. The first lookup that returns null ends the search, and a NullPointerException names
 * that id.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;
import com.fendevo.android.core.ui.fragment.settings.edit.ProfileEditText;

/**
 * Holds the cell_edit_profile_value views, all required and never null once bind returns.
 */
public final class CellEditProfileValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileEditText profileEdit;

  @NonNull
  public final TextView profileEditHint;

  private CellEditProfileValueBinding(@NonNull LinearLayout rootView, @NonNull ProfileEditText profileEdit,
      @NonNull TextView profileEditHint) {
    this.rootView = rootView;
    this.profileEdit = profileEdit;
    this.profileEditHint = profileEditHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEditProfileValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEditProfileValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the explicit addView, so a null parent combined with
    // attachToParent true fails there rather than in the inflater.
    View root = inflater.inflate(R.layout.cell_edit_profile_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEditProfileValueBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so the failure path can report exactly which view was
    // absent. If both views are missing, the message names profile_edit, because that lookup runs
    // first.
    int id;
    missingId: {
      id = R.id.profile_edit;
      ProfileEditText profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profile_edit_hint;
      TextView profileEditHint = ViewBindings.findChildViewById(rootView, id);
      if (profileEditHint == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; the ProfileEditText is
      // stored exactly as the lookup returned it.
      return new CellEditProfileValueBinding((LinearLayout) rootView, profileEdit, profileEditHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
