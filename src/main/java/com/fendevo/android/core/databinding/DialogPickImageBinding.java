/*
 * Holds typed references to the views of the dialog_pick_image layout: a title text and four
 * option rows (camera, gallery, video, delete), each paired with an icon. Callers get an instance
 * through inflate, which inflates the layout, optionally attaches it and then hands it to bind.
 * bind looks up each child by ID and either builds the binding or throws when one is missing.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendevo.android.core.R;

public final class DialogPickImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout camera;

  @NonNull
  public final ShapeableImageView cameraImg;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final ShapeableImageView deleteImg;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final ShapeableImageView galleryImg;

  @NonNull
  public final TextView titleDialog;

  @NonNull
  public final LinearLayout video;

  @NonNull
  public final ShapeableImageView videoImg;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no field is ever
   * null.
   */
  private DialogPickImageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout camera,
      @NonNull ShapeableImageView cameraImg, @NonNull LinearLayout delete,
      @NonNull ShapeableImageView deleteImg, @NonNull LinearLayout gallery,
      @NonNull ShapeableImageView galleryImg, @NonNull TextView titleDialog,
      @NonNull LinearLayout video, @NonNull ShapeableImageView videoImg) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraImg = cameraImg;
    this.delete = delete;
    this.deleteImg = deleteImg;
    this.gallery = gallery;
    this.galleryImg = galleryImg;
    this.titleDialog = titleDialog;
    this.video = video;
    this.videoImg = videoImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be resolved, but attaching is done by
    // hand below. That way the inflated LinearLayout, not the parent, is the view given to bind.
    // If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_pick_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickImageBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw. Only when all nine views are found is a binding built.
    missingId: {
      id = R.id.camera;
      LinearLayout camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_img;
      ShapeableImageView cameraImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraImg == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_img;
      ShapeableImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.gallery;
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gallery_img;
      ShapeableImageView galleryImg = ViewBindings.findChildViewById(rootView, id);
      if (galleryImg == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_img;
      ShapeableImageView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogPickImageBinding((LinearLayout) rootView, camera, cameraImg, delete,
          deleteImg, gallery, galleryImg, titleDialog, video, videoImg);
    }
    // For example, if the delete row is absent, id still equals R.id.delete, and the message
    // carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
