/*
 * Binds the password change screen's views. `inflate` builds the tree from
 * `R.layout.fragment_password_change` and hands the root to `bind`. `bind` resolves nine children
 * by id in declaration order and stores them, with the `ScrollView` root, in a new instance.
 * `bind` stops at the first id with no matching view and throws a `NullPointerException` naming
 * that resource, so a returned binding has every field set.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;
import com.fendevo.android.core.views.PasswordEdit;

/**
 * Holds the fragment_password_change views, all required and never null once bind returns.
 */
public final class FragmentPasswordChangeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnForgotPassword;

  /**
   * Three fields use the project's own `PasswordEdit` class. Each is found by its own id, and
   * their order in `bind` decides which missing one is reported first.
   */
  @NonNull
  public final PasswordEdit confirmPasswordEdit;

  @NonNull
  public final PasswordEdit currentPasswordEdit;

  @NonNull
  public final PasswordEdit newPasswordEdit;

  @NonNull
  public final TextView tvCharacters;

  @NonNull
  public final TextView tvLowercase;

  @NonNull
  public final TextView tvNotSame;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvUppercase;

  private FragmentPasswordChangeBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnForgotPassword, @NonNull PasswordEdit confirmPasswordEdit,
      @NonNull PasswordEdit currentPasswordEdit, @NonNull PasswordEdit newPasswordEdit,
      @NonNull TextView tvCharacters, @NonNull TextView tvLowercase, @NonNull TextView tvNotSame,
      @NonNull TextView tvNumber, @NonNull TextView tvUppercase) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.currentPasswordEdit = currentPasswordEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.tvCharacters = tvCharacters;
    this.tvLowercase = tvLowercase;
    this.tvNotSame = tvNotSame;
    this.tvNumber = tvNumber;
    this.tvUppercase = tvUppercase;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` stops the inflater from attaching. `parent` only informs layout params, and the
    // branch below performs the attach.
    View root = inflater.inflate(R.layout.fragment_password_change, parent, false);
    if (attachToParent) {
      // `parent` must be non-null when `attachToParent` is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordChangeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. `id` is always assigned before the
    // check, so it identifies the culprit. With the first five found and `tv_lowercase` absent,
    // `id` is `R.id.tv_lowercase` and the last three lookups never run.
    missingId: {
      id = R.id.btn_forgot_password;
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_edit;
      // The generic lookup is cast to `PasswordEdit` on assignment, so a view of another class at
      // this id throws `ClassCastException` instead of taking the missing-id path.
      PasswordEdit confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }

      id = R.id.current_password_edit;
      PasswordEdit currentPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordEdit == null) {
        break missingId;
      }

      id = R.id.new_password_edit;
      PasswordEdit newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.tv_characters;
      TextView tvCharacters = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacters == null) {
        break missingId;
      }

      id = R.id.tv_lowercase;
      TextView tvLowercase = ViewBindings.findChildViewById(rootView, id);
      if (tvLowercase == null) {
        break missingId;
      }

      id = R.id.tv_not_same;
      TextView tvNotSame = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSame == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_uppercase;
      TextView tvUppercase = ViewBindings.findChildViewById(rootView, id);
      if (tvUppercase == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root must be a `ScrollView`, or this cast
      // throws.
      return new FragmentPasswordChangeBinding((ScrollView) rootView, btnForgotPassword,
          confirmPasswordEdit, currentPasswordEdit, newPasswordEdit, tvCharacters, tvLowercase,
          tvNotSame, tvNumber, tvUppercase);
    }
    // `getResourceName` gives the package:type/entry name that the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
