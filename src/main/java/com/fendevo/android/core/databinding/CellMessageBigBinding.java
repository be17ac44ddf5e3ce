/*
 * Wraps an inflated cell_message_big layout, a FrameLayout root with date and title TextViews, pin
 * and thumbnail ImageViews, and a shadow view. inflate creates the root, optionally attaches it,
 * then calls bind. bind resolves date, pin, shadow, thumbnail and title in that order. It builds
 * the binding only after all five lookups succeed, and it throws a NullPointerException naming the
 * first missing id.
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
 * Holds the cell_message_big views, all required and never null once bind returns.
 */
public final class CellMessageBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView pin;

  /**
   * Declared as a plain View, so the shadow element in the layout may be any widget type without
   * breaking the lookup.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private CellMessageBigBinding(@NonNull FrameLayout rootView, @NonNull TextView date,
      @NonNull ImageView pin, @NonNull View shadow, @NonNull ImageView thumbnail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.pin = pin;
    this.shadow = shadow;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the addView below does, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cell_message_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageBigBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each lookup, the error path names exactly the view that
    // failed. If thumbnail and title are both absent, thumbnail is reported, because it is looked
    // up first.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root element must be a FrameLayout. date and title are both TextViews, and pin and
      // thumbnail are both ImageViews, so the argument order must stay aligned with the
      // constructor.
      return new CellMessageBigBinding((FrameLayout) rootView, date, pin, shadow, thumbnail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
