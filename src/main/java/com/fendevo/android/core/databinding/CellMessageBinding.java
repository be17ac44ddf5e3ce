/*
 * Wraps an inflated cell_message layout, a LinearLayout root with pin, pushIcon and thumbnail
 * ImageViews and title and subtitle TextViews. inflate inflates the layout and hands the root to
 * bind. bind looks up pin, push_icon, subtitle, thumbnail and title in that order. It builds the
 * binding only when every lookup returns a view, and it throws a NullPointerException naming the
 * first id that is absent.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_message views, all required and never null once bind returns.
 */
public final class CellMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private CellMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView pin,
      @NonNull ImageView pushIcon, @NonNull TextView subtitle, @NonNull ImageView thumbnail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.pin = pin;
    this.pushIcon = pushIcon;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view; attaching happens only through
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress. For example, if only push_icon is missing, the search
    // breaks at the second lookup and the message carries that id's resource name.
    missingId: {
      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.push_icon;
      ImageView pushIcon = ViewBindings.findChildViewById(rootView, id);
      if (pushIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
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

      // The cast requires a LinearLayout root. Three ImageViews and two TextViews share types, so
      // the arguments must follow the constructor's parameter order.
      return new CellMessageBinding((LinearLayout) rootView, pin, pushIcon, subtitle, thumbnail,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
