/*
 * Wraps the cell_attachment layout: a LinearLayout root holding an attachment image, a name label,
 * a video indicator image and a video progress bar. inflate produces the view tree and bind
 * resolves each child by id into a final field. The holder is created only when all four are
 * found. A missing id ends bind with a NullPointerException carrying that id's resource name.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the cell_attachment views, all required and never null once bind returns.
 */
public final class CellAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentImg;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final ImageView vidIndicator;

  @NonNull
  public final ProgressBar vidProgress;

  private CellAttachmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachmentImg,
      @NonNull TextView attachmentName, @NonNull ImageView vidIndicator,
      @NonNull ProgressBar vidProgress) {
    this.rootView = rootView;
    this.attachmentImg = attachmentImg;
    this.attachmentName = attachmentName;
    this.vidIndicator = vidIndicator;
    this.vidProgress = vidProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent, leaving the root detached.
   */
  @NonNull
  public static CellAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when parent is given so that the call returns the cell root, not
    // parent. Attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.cell_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so the break leaves behind exactly the id that failed, and
    // only the first failure in field order is reported.
    missingId: {
      id = R.id.attachment_img;
      // Lookups search the views below rootView. The typed assignment makes a view of the wrong
      // type under this id throw ClassCastException.
      ImageView attachmentImg = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImg == null) {
        break missingId;
      }

      id = R.id.attachment_name;
      TextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.vid_indicator;
      ImageView vidIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vidIndicator == null) {
        break missingId;
      }

      id = R.id.vid_progress;
      // Like the other children, the progress bar is required, so a cell layout variant without it
      // cannot be bound here.
      ProgressBar vidProgress = ViewBindings.findChildViewById(rootView, id);
      if (vidProgress == null) {
        break missingId;
      }

      // The root cast assumes cell_attachment's top element is a LinearLayout.
      return new CellAttachmentBinding((LinearLayout) rootView, attachmentImg, attachmentName,
          vidIndicator, vidProgress);
    }
    // Builds the exception text from the resource name of the failed id, in the form
    // "package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
