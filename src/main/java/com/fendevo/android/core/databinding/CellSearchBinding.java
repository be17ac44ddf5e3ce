/*
 * Gives typed access to the six views of the cell_search layout: two text views and four image
 * views. Both inflate overloads inflate the layout and then call bind, and bind may also be used
 * on a root inflated elsewhere. bind resolves each child by id in a fixed order and stops at the
 * first one it can't find, throwing with that view's resource name. Once constructed, every field
 * refers to a view inside the root that getRoot returns.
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
 * Holds the cell_search views, all required and never null once bind returns.
 */
public final class CellSearchBinding implements ViewBinding {
  /**
   * The LinearLayout root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private CellSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmark,
      @NonNull TextView date, @NonNull ImageView pushIcon, @NonNull ImageView thumbnail,
      @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.date = date;
    this.pushIcon = pushIcon;
    this.thumbnail = thumbnail;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not the parent. The
    // parent only supplies layout params. Manual attaching follows, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the throw, and id is left holding the missing
    // view's id. For example, if push_icon is absent, bookmark and date have already resolved and
    // the message names push_icon.
    missingId: {
      id = R.id.bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.push_icon;
      ImageView pushIcon = ViewBindings.findChildViewById(rootView, id);
      if (pushIcon == null) {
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

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast assumes the root of cell_search is a LinearLayout, and a different root type
      // fails here with a ClassCastException.
      return new CellSearchBinding((LinearLayout) rootView, bookmark, date, pushIcon, thumbnail,
          title, type);
    }
    // getResourceName produces the full resource name for the error text, not just the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
