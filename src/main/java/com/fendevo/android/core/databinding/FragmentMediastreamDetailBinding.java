/*
 * Binds the detail screen's views. `inflate` builds the tree from
 * `R.layout.fragment_mediastream_detail` and gives the root to `bind`. `bind` looks up nine
 * children in order. One of them, `lce`, is a subtree wrapped in its own `ViewLceBinding` rather
 * than a plain view. All results are stored with the `FrameLayout` root in a new instance. Any
 * missing child stops the lookups and throws before an instance exists.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_mediastream_detail views, all required and never null once bind returns.
 */
public final class FragmentMediastreamDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imageFullscreen;

  /**
   * Holds the nested binding for the `lce` subtree, not a `View`. Its own root is reached through
   * the binding.
   */
  @NonNull
  public final ViewLceBinding lce;

  @NonNull
  public final Button like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView message;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView username;

  private FragmentMediastreamDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attachment, @NonNull TextView date, @NonNull ImageView imageFullscreen,
      @NonNull ViewLceBinding lce, @NonNull Button like, @NonNull TextView likeCount,
      @NonNull TextView message, @NonNull NestedScrollView scrollview, @NonNull TextView username) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.date = date;
    this.imageFullscreen = imageFullscreen;
    this.lce = lce;
    this.like = like;
    this.likeCount = likeCount;
    this.message = message;
    this.scrollview = scrollview;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediastreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediastreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater. `parent` only informs layout params, and the branch
    // below adds the root when asked.
    View root = inflater.inflate(R.layout.fragment_mediastream_detail, parent, false);
    if (attachToParent) {
      // `parent` must be non-null here, since it is dereferenced when `attachToParent` is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediastreamDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so a break leaves `id` on the first absent view. With
    // `attachment` and `date` found but `image_fullscreen` absent, `id` is
    // `R.id.image_fullscreen`.
    missingId: {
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

      id = R.id.image_fullscreen;
      ImageView imageFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imageFullscreen == null) {
        break missingId;
      }

      id = R.id.lce;
      // Fetched as a plain `View` because it is only handed on to `ViewLceBinding.bind` below.
      View lce = ViewBindings.findChildViewById(rootView, id);
      if (lce == null) {
        break missingId;
      }
      // The nested `bind` runs before `like` and the later views are looked up. If a view inside
      // the `lce` subtree is missing, the exception comes from that call, not from this method's
      // message.
      ViewLceBinding binding_lce = ViewLceBinding.bind(lce);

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

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only once every lookup, including the nested one, has succeeded. The root must be
      // a `FrameLayout` for the cast.
      return new FragmentMediastreamDetailBinding((FrameLayout) rootView, attachment, date,
          imageFullscreen, binding_lce, like, likeCount, message, scrollview, username);
    }
    // Names the missing view by its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
