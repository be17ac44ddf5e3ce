/*
 * Wraps an inflated cell_message_bar layout, a FrameLayout root with background and pin ImageViews
 * and a title TextView. inflate creates the root and delegates to bind. bind looks up background,
 * pin and title in that order and returns a binding only when all three exist. Otherwise it throws
 * a NullPointerException naming the first id that was not found.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_message_bar views, all required and never null once bind returns.
 */
public final class CellMessageBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final TextView title;

  private CellMessageBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
      @NonNull ImageView pin, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.pin = pin;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params while the false flag keeps the view detached; the
    // explicit addView then attaches it on request.
    View root = inflater.inflate(R.layout.cell_message_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit. id holds the id that failed,
    // for example R.id.pin when background is found but pin is not.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout. background and pin are both ImageViews, so their argument
      // order must match the constructor's, because a swap would still compile.
      return new CellMessageBarBinding((FrameLayout) rootView, background, pin, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
