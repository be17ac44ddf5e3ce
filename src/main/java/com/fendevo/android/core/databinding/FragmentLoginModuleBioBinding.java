/*
 * Binds the fragment_login_module_bio layout, a LinearLayout root, into four typed, non-null child
 * fields. The inflate overloads inflate the layout and pass the root to bind, which can also take
 * a tree the caller already inflated. bind checks back, message, retry and spinner in that order
 * and builds the instance only if all four are present. Otherwise it throws with the first missing
 * id.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_login_module_bio views, all required and never null once bind returns.
 */
public final class FragmentLoginModuleBioBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout, the type bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView retry;

  @NonNull
  public final ProgressBar spinner;

  private FragmentLoginModuleBioBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull TextView message, @NonNull ImageView retry, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.back = back;
    this.message = message;
    this.retry = retry;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginModuleBioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginModuleBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a true attachToParent adds the root below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_login_module_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginModuleBioBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. For example, if retry is absent, spinner is skipped and
    // id still holds R.id.retry after the break.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.retry;
      ImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new FragmentLoginModuleBioBinding((LinearLayout) rootView, back, message, retry,
          spinner);
    }
    // Converts the stored id into its full resource name so the message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
