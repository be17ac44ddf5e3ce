/*
 * Binds the dialog_authentication_pin layout: a complete text view, a pin EditText and a spinner
 * ProgressBar inside a FrameLayout root. The inflate overloads inflate the layout and finish in
 * bind, which resolves the three views by id in that order. A missing view stops the bind with an
 * exception naming its resource, so a returned instance always has all three.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the dialog_authentication_pin views, all required and never null once bind returns.
 */
public final class DialogAuthenticationPinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView complete;

  /**
   * An EditText, so callers can both read and set its content.
   */
  @NonNull
  public final EditText pin;

  @NonNull
  public final ProgressBar spinner;

  private DialogAuthenticationPinBinding(@NonNull FrameLayout rootView, @NonNull TextView complete,
      @NonNull EditText pin, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.complete = complete;
    this.pin = pin;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthenticationPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthenticationPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, which makes it return the FrameLayout root itself.
    // parent still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_authentication_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthenticationPinBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits this labeled block early, leaving id at the view that is missing.
    // For example, an absent spinner is reported after complete and pin have resolved.
    missingId: {
      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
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

      // The cast requires the layout root to be a FrameLayout.
      return new DialogAuthenticationPinBinding((FrameLayout) rootView, complete, pin, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
