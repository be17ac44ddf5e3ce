/*
 * Wraps the cell_comment_attachment layout: a FrameLayout root with a delete button image, a
 * thumbnail and a video indicator. inflate builds the tree and passes it to bind. bind resolves
 * btn_delete, thumbnail and vid_indicator in that order and constructs the holder only when all
 * three exist. Otherwise it throws a NullPointerException that names the first id not found.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_comment_attachment views, all required and never null once bind returns.
 */
public final class CellCommentAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as an ImageView, so the view under btn_delete in this layout must be an ImageView or
   * bind throws on assignment.
   */
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView vidIndicator;

  private CellCommentAttachmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView thumbnail, @NonNull ImageView vidIndicator) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.thumbnail = thumbnail;
    this.vidIndicator = vidIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommentAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller receives a detached root and places it
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated cell rather than parent, and still lets parent supply
    // layout params when one is given.
    View root = inflater.inflate(R.layout.cell_comment_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommentAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup. For example, a layout lacking only thumbnail leaves
    // id at R.id.thumbnail when the break occurs.
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.vid_indicator;
      ImageView vidIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vidIndicator == null) {
        break missingId;
      }

      // Reached only when all three children exist. The root cast requires a FrameLayout at the
      // top of cell_comment_attachment.
      return new CellCommentAttachmentBinding((FrameLayout) rootView, btnDelete, thumbnail,
          vidIndicator);
    }
    // Formats the failed id as its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
