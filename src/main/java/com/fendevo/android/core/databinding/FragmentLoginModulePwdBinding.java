/*
 * Binds the password login screen's views. `inflate` builds the tree from
 * `R.layout.fragment_login_module_pwd` and hands the root to `bind`. `bind` resolves eight child
 * views by id, in declaration order, and stores them with the root in a new instance. The lookups
 * stop at the first missing id and throw, so a returned instance always has every field set. The
 * same flow works on a tree inflated elsewhere by calling `bind` directly.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_login_module_pwd views, all required and never null once bind returns.
 */
public final class FragmentLoginModulePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFastAuth;

  @NonNull
  public final ImageView btnPasswordVisibility;

  @NonNull
  public final Button forgot;

  @NonNull
  public final EditText password;

  @NonNull
  public final CheckBox remember;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final Button submit;

  @NonNull
  public final EditText username;

  private FragmentLoginModulePwdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnFastAuth, @NonNull ImageView btnPasswordVisibility,
      @NonNull Button forgot, @NonNull EditText password, @NonNull CheckBox remember,
      @NonNull ProgressBar spinner, @NonNull Button submit, @NonNull EditText username) {
    this.rootView = rootView;
    this.btnFastAuth = btnFastAuth;
    this.btnPasswordVisibility = btnPasswordVisibility;
    this.forgot = forgot;
    this.password = password;
    this.remember = remember;
    this.spinner = spinner;
    this.submit = submit;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginModulePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginModulePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` is always passed here so the inflater never attaches. `parent` only supplies layout
    // params, and attaching happens in the branch below.
    View root = inflater.inflate(R.layout.fragment_login_module_pwd, parent, false);
    if (attachToParent) {
      // `attachToParent` true requires a non-null `parent`; with `null`, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginModulePwdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. `id`
    // always holds the id being tried, so the thrown message names exactly the view that was
    // missing.
    missingId: {
      id = R.id.btn_fast_auth;
      ImageView btnFastAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnFastAuth == null) {
        break missingId;
      }

      id = R.id.btn_password_visibility;
      ImageView btnPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.forgot;
      Button forgot = ViewBindings.findChildViewById(rootView, id);
      if (forgot == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // `remember` is typed `CheckBox`. The generic lookup casts to the declared type on
      // assignment, so a view of another class under this id throws `ClassCastException` rather
      // than reaching the missing-id path.
      id = R.id.remember;
      CheckBox remember = ViewBindings.findChildViewById(rootView, id);
      if (remember == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a `LinearLayout` for this
      // cast to pass.
      return new FragmentLoginModulePwdBinding((LinearLayout) rootView, btnFastAuth,
          btnPasswordVisibility, forgot, password, remember, spinner, submit, username);
    }
    // For example, if `forgot` is absent, `id` is `R.id.forgot` here, and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
