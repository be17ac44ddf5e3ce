/*
 * Binds the fragment_global_search layout into typed fields under a FrameLayout root. One field,
 * contentList, is a nested FragmentRecyclerBinding built from a child view instead of a plain
 * view. bind finds content_list first and binds it through FragmentRecyclerBinding.bind, then
 * checks the four remaining ids in order. It throws on the first id it cannot find, so callers get
 * either a full binding or an exception.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_global_search views, all required and never null once bind returns.
 */
public final class FragmentGlobalSearchBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; the FrameLayout type comes from bind's cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A binding object, not a view, built by FragmentRecyclerBinding.bind from the child with id
   * content_list. The views inside it are reached through this object.
   */
  @NonNull
  public final FragmentRecyclerBinding contentList;

  @NonNull
  public final ImageView searchCloseBtn;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchView;

  private FragmentGlobalSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentRecyclerBinding contentList, @NonNull ImageView searchCloseBtn,
      @NonNull LinearLayout searchContainer, @NonNull ImageView searchIcon,
      @NonNull EditText searchView) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.searchCloseBtn = searchCloseBtn;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; addView below does it when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_list;
      // Kept as a plain View because it is only passed to the nested bind.
      View contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }
      // Runs before the search ids are checked, so any exception it throws comes before a missing
      // search_close_btn or later view is reported.
      FragmentRecyclerBinding binding_contentList = FragmentRecyclerBinding.bind(contentList);

      id = R.id.search_close_btn;
      ImageView searchCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseBtn == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a FrameLayout.
      return new FragmentGlobalSearchBinding((FrameLayout) rootView, binding_contentList,
          searchCloseBtn, searchContainer, searchIcon, searchView);
    }
    // For example, with search_icon absent, id holds R.id.search_icon, search_view is never looked
    // up, and the message names search_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
