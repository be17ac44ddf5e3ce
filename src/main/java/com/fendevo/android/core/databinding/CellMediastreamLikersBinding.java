/*
 * Wraps an inflated cell_mediastream_likers layout, a LinearLayout root with a like ImageView and
 * a username TextView. inflate creates the root and passes it to bind. bind looks up like and then
 * username, and it throws a NullPointerException naming the first of them that is absent.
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
 * Holds the cell_mediastream_likers views, all required and never null once bind returns.
 */
public final class CellMediastreamLikersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as an ImageView, while the same id in cell_mediastream is a Button, so each layout
   * determines the field type for its own binding.
   */
  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView username;

  private CellMediastreamLikersBinding(@NonNull LinearLayout rootView, @NonNull ImageView like,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.like = like;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMediastreamLikersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMediastreamLikersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the addView below does it, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_mediastream_likers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMediastreamLikersBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a break leaves it naming the missing view; if both are
    // absent, like is reported.
    int id;
    missingId: {
      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root element must be a LinearLayout or the cast throws.
      return new CellMediastreamLikersBinding((LinearLayout) rootView, like, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
