/*
 * Wraps an inflated cell_mediastream layout, a LinearLayout root holding seven required children:
 * an attachment ImageView, a date TextView, a delete ImageView, a like Button, and likeCount,
 * message and username TextViews. inflate inflates the layout and calls bind. bind resolves the
 * children one by one in a fixed order and builds the binding only when all seven are found. The
 * first null lookup jumps to a NullPointerException that names that view's id.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_mediastream views, all required and never null once bind returns.
 */
public final class CellMediastreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  /**
   * Typed as a Button here, while the like id in cell_mediastream_likers is bound as an ImageView,
   * so each layout's field type has to match the widget declared in that layout.
   */
  @NonNull
  public final Button like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView username;

  private CellMediastreamBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachment,
      @NonNull TextView date, @NonNull ImageView delete, @NonNull Button like,
      @NonNull TextView likeCount, @NonNull TextView message, @NonNull TextView username) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.date = date;
    this.delete = delete;
    this.like = like;
    this.likeCount = likeCount;
    this.message = message;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMediastreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMediastreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and the explicit addView does any attaching, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.cell_mediastream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMediastreamBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path can name it. Example: if the layout lacks
    // both date and username, the search stops at date, the second lookup, and username is never
    // checked.
    int id;
    missingId: {
      // The lookup order, attachment, date, delete, like, like_count, message, username, decides
      // which id is reported when several are missing.
      id = R.id.attachment;
      ImageView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.like;
      Button like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the arguments must follow the constructor's
      // parameter order, since date, likeCount, message and username share the TextView type and a
      // swap would still compile.
      return new CellMediastreamBinding((LinearLayout) rootView, attachment, date, delete, like,
          likeCount, message, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
