/*
 * Wraps the cell_contact layout: a LinearLayout root holding a FrameLayout header with its title
 * text, a title text and a user picture. inflate builds the view tree and passes it to bind. bind
 * looks up each child by id in field order and builds the holder only when all four exist.
 * Otherwise it throws a NullPointerException naming the id that was missing.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_contact views, all required and never null once bind returns.
 */
public final class CellContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The header frame is always bound, even though a given cell may not show it; bind requires it
   * to exist in the layout.
   */
  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userPicture;

  private CellContactBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headerContainer,
      @NonNull TextView headerTitle, @NonNull TextView title, @NonNull ImageView userPicture) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.title = title;
    this.userPicture = userPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the cell root is returned detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the cell root instead of parent. The parent, if
    // given, still shapes its layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.cell_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellContactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so on a break id holds the first child not found. For example,
    // a layout with header_container and header_title but no title reports R.id.title.
    missingId: {
      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_picture;
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      // All four children are known here. The root cast assumes cell_contact's top element is a
      // LinearLayout.
      return new CellContactBinding((LinearLayout) rootView, headerContainer, headerTitle, title,
          userPicture);
    }
    // The resource name of the failed id is put into the message so the layout fault can be
    // located by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
