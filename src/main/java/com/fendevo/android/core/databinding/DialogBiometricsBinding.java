/*
 * Wraps the dialog_biometrics layout, a FrameLayout root with one required spinner ProgressBar.
 * Both inflate paths end in bind, which returns an instance only if the spinner is found.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the dialog_biometrics views, all required and never null once bind returns.
 */
public final class DialogBiometricsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar spinner;

  private DialogBiometricsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBiometricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBiometricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root view, and parent only provides layout
    // params. A true attachToParent then adds the root to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_biometrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBiometricsBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a failure here always reports the spinner id, and the exception replaces
    // any returned binding.
    missingId: {
      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new DialogBiometricsBinding((FrameLayout) rootView, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
