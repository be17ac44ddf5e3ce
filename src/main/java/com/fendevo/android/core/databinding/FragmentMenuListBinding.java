/*
 * Binds the menu list screen's views. `inflate` creates the tree from
 * `R.layout.fragment_menu_list` and passes the root to `bind`. `bind` resolves seven children by
 * id in declaration order and stores them, with the `FrameLayout` root, in a new instance. If any
 * lookup yields `null`, the remaining ones are skipped and a `NullPointerException` naming that
 * resource is thrown, so callers never receive a binding with unset fields.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_menu_list views, all required and never null once bind returns.
 */
public final class FragmentMenuListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A `FrameLayout` child found by its own id, distinct from the `FrameLayout` root returned by
   * `getRoot`.
   */
  @NonNull
  public final FrameLayout menuContentContainer;

  @NonNull
  public final LinearLayout menuHeaderContainer;

  @NonNull
  public final ImageView menuHeaderImage;

  @NonNull
  public final ImageView menuHeaderThumbnail;

  @NonNull
  public final TextView menuHeaderTitle;

  /**
   * A `ScrollView` found by id below the root. The `recycler` field is a separate child looked up
   * on its own.
   */
  @NonNull
  public final ScrollView menuScrollContainer;

  @NonNull
  public final RecyclerView recycler;

  private FragmentMenuListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout menuContentContainer, @NonNull LinearLayout menuHeaderContainer,
      @NonNull ImageView menuHeaderImage, @NonNull ImageView menuHeaderThumbnail,
      @NonNull TextView menuHeaderTitle, @NonNull ScrollView menuScrollContainer,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.menuContentContainer = menuContentContainer;
    this.menuHeaderContainer = menuHeaderContainer;
    this.menuHeaderImage = menuHeaderImage;
    this.menuHeaderThumbnail = menuHeaderThumbnail;
    this.menuHeaderTitle = menuHeaderTitle;
    this.menuScrollContainer = menuScrollContainer;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. `parent` only shapes layout params, and attaching is left
    // to the branch below.
    View root = inflater.inflate(R.layout.fragment_menu_list, parent, false);
    if (attachToParent) {
      // With `attachToParent` true, `parent` must not be `null`, as it is dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuListBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns `id` before testing, so the error path always knows which view was
    // absent. If the first four are found but `menu_header_title` is missing, `id` is
    // `R.id.menu_header_title`.
    missingId: {
      id = R.id.menu_content_container;
      FrameLayout menuContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContentContainer == null) {
        break missingId;
      }

      id = R.id.menu_header_container;
      LinearLayout menuHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderContainer == null) {
        break missingId;
      }

      id = R.id.menu_header_image;
      ImageView menuHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderImage == null) {
        break missingId;
      }

      id = R.id.menu_header_thumbnail;
      ImageView menuHeaderThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderThumbnail == null) {
        break missingId;
      }

      id = R.id.menu_header_title;
      TextView menuHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderTitle == null) {
        break missingId;
      }

      id = R.id.menu_scroll_container;
      ScrollView menuScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuScrollContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Typed as `RecyclerView`. The generic lookup casts to the declared type on assignment, so a
      // view of another class under this id throws `ClassCastException`, not the missing-id error.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The root must be a `FrameLayout` for the cast.
      return new FragmentMenuListBinding((FrameLayout) rootView, menuContentContainer,
          menuHeaderContainer, menuHeaderImage, menuHeaderThumbnail, menuHeaderTitle,
          menuScrollContainer, recycler);
    }
    // `getResourceName` yields the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
