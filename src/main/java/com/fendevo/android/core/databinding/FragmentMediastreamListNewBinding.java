/*
 * Binds the new list screen's views. `inflate` builds the tree from
 * `R.layout.fragment_mediastream_list_new` and hands the root to `bind`. `bind` finds the
 * `content` subtree, wraps it in a `FragmentRecyclerBinding`, then finds `imageFullscreen` and
 * stores both with the `FrameLayout` root.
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
 * Holds the fragment_mediastream_list_new views, all required and never null once bind returns.
 */
public final class FragmentMediastreamListNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the `content` subtree rather than a `View`. Its views are reached through
   * it.
   */
  @NonNull
  public final FragmentRecyclerBinding content;

  @NonNull
  public final ImageView imageFullscreen;

  private FragmentMediastreamListNewBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentRecyclerBinding content, @NonNull ImageView imageFullscreen) {
    this.rootView = rootView;
    this.content = content;
    this.imageFullscreen = imageFullscreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediastreamListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediastreamListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` keeps the inflater from attaching. `parent`, if given, supplies layout params, and
    // the branch below attaches on request, requiring a non-null `parent`.
    View root = inflater.inflate(R.layout.fragment_mediastream_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediastreamListNewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves `id` on the lookup that failed, either `R.id.content` or
    // `R.id.image_fullscreen`.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Binding `content` here may itself throw for a view missing inside that subtree, before
      // `image_fullscreen` is looked up.
      FragmentRecyclerBinding binding_content = FragmentRecyclerBinding.bind(content);

      id = R.id.image_fullscreen;
      ImageView imageFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imageFullscreen == null) {
        break missingId;
      }

      // The root must be a `FrameLayout` for this cast to succeed.
      return new FragmentMediastreamListNewBinding((FrameLayout) rootView, binding_content,
          imageFullscreen);
    }
    // Converts `id` to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
