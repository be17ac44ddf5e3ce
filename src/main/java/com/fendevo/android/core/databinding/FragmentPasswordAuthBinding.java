/*
 * Binds the password authentication screen's views. `inflate` builds the tree from
 * `R.layout.fragment_password_auth` and passes the root to `bind`. `bind` looks up `btnNext`,
 * `btnPasswordVisibility`, `editError` and `editInput` by id and stores them with the
 * `LinearLayout` root. The first missing id aborts with a `NullPointerException` naming it.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_password_auth views, all required and never null once bind returns.
 */
public final class FragmentPasswordAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView btnPasswordVisibility;

  @NonNull
  public final TextView editError;

  @NonNull
  public final EditText editInput;

  private FragmentPasswordAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView btnPasswordVisibility, @NonNull TextView editError,
      @NonNull EditText editInput) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPasswordVisibility = btnPasswordVisibility;
    this.editError = editError;
    this.editInput = editInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the result is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `false` leaves attaching to the branch below, while `parent` still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_password_auth, parent, false);
    if (attachToParent) {
      // Requires a non-null `parent` whenever `attachToParent` is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordAuthBinding bind(@NonNull View rootView) {
    int id;
    // Since `id` is set before each null check, a break leaves it on the failed lookup. For
    // example, with `btn_next` found and `btn_password_visibility` absent, the message names
    // `btn_password_visibility` and the later two lookups are skipped.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_password_visibility;
      ImageView btnPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.edit_error;
      TextView editError = ViewBindings.findChildViewById(rootView, id);
      if (editError == null) {
        break missingId;
      }

      id = R.id.edit_input;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root must be a `LinearLayout` for this cast.
      return new FragmentPasswordAuthBinding((LinearLayout) rootView, btnNext,
          btnPasswordVisibility, editError, editInput);
    }
    // Turns the int `id` into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
