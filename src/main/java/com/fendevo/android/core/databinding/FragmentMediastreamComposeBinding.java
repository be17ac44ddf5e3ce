/*
 * Binds the compose screen's views. `inflate` creates the tree from
 * `R.layout.fragment_mediastream_compose` and passes the root to `bind`. `bind` resolves seven
 * views by id, one after another, and wraps them with the `FrameLayout` root in a new instance. A
 * missing view ends the lookups and raises a `NullPointerException` naming its resource, so no
 * partly filled binding is ever returned.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_mediastream_compose views, all required and never null once bind returns.
 */
public final class FragmentMediastreamComposeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final ImageView imagePreview;

  /**
   * A `FrameLayout` like the root but a separate child found by its own id. It is not the same
   * object as `getRoot()`.
   */
  @NonNull
  public final FrameLayout lceContainer;

  @NonNull
  public final EditText message;

  @NonNull
  public final Button send;

  private FragmentMediastreamComposeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView camera, @NonNull TextView count, @NonNull ImageView gallery,
      @NonNull ImageView imagePreview, @NonNull FrameLayout lceContainer, @NonNull EditText message,
      @NonNull Button send) {
    this.rootView = rootView;
    this.camera = camera;
    this.count = count;
    this.gallery = gallery;
    this.imagePreview = imagePreview;
    this.lceContainer = lceContainer;
    this.message = message;
    this.send = send;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediastreamComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the result is detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediastreamComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with `false` and adding by hand below keeps attaching under the caller's flag
    // while still using `parent` for layout params.
    View root = inflater.inflate(R.layout.fragment_mediastream_compose, parent, false);
    if (attachToParent) {
      // Needs a non-null `parent` when `attachToParent` is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediastreamComposeBinding bind(@NonNull View rootView) {
    int id;
    // Because `id` is set before every null check, leaving the block always carries the id of the
    // view that failed. With `camera` and `count` present but `gallery` absent, `id` is
    // `R.id.gallery`.
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.lce_container;
      // Looked up by `R.id.lce_container` under the root, so it is a descendant, never the root
      // itself.
      FrameLayout lceContainer = ViewBindings.findChildViewById(rootView, id);
      if (lceContainer == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root passed in must be a `FrameLayout`; another root type makes this cast throw.
      return new FragmentMediastreamComposeBinding((FrameLayout) rootView, camera, count, gallery,
          imagePreview, lceContainer, message, send);
    }
    // Converts the numeric `id` to its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
