/*
 * Binds the PIN login screen's views. `inflate` builds the tree from
 * `R.layout.fragment_login_module_pin` and passes its root to `bind`. `bind` looks up `back`,
 * `pin`, `spinner` and `username` by id and stores them, with the root, in a new instance whose
 * fields are final. Callers can also call `bind` directly on a tree created elsewhere.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_login_module_pin views, all required and never null once bind returns.
 */
public final class FragmentLoginModulePinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final EditText pin;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView username;

  private FragmentLoginModulePinBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull EditText pin, @NonNull ProgressBar spinner, @NonNull TextView username) {
    this.rootView = rootView;
    this.back = back;
    this.pin = pin;
    this.spinner = spinner;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginModulePinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginModulePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` is passed only so the inflater can build the root's layout params. Attaching is
    // done by hand below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_login_module_pin, parent, false);
    if (attachToParent) {
      // `parent` must be non-null whenever `attachToParent` is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginModulePinBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets `id` before its null test, so a break leaves `id` naming the first view not
    // found. For example, if `back` is found but `pin` is absent, `id` is `R.id.pin` and the
    // lookups for `spinner` and `username` never run.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.pin;
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root itself must be a `LinearLayout`, or this cast throws `ClassCastException`.
      return new FragmentLoginModulePinBinding((LinearLayout) rootView, back, pin, spinner,
          username);
    }
    // `getResourceName` turns the int `id` into its package:type/entry name, so the exception
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
