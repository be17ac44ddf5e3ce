/*
 * Binds the fragment_comments layout into one object with a final, non-null field per identified
 * view, under a FrameLayout root. Control runs from either inflate overload into bind, or straight
 * into bind for a tree the caller inflated. bind resolves the six views by id and only then calls
 * the private constructor, so a partly filled binding never exists.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fendevo.android.core.R;

/**
 * Holds the fragment_comments views, all required and never null once bind returns.
 */
public final class FragmentCommentsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; its FrameLayout type comes from the cast at the end of bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView btnAddComment;

  @NonNull
  public final Button emptyBtn;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private FragmentCommentsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView btnAddComment, @NonNull Button emptyBtn,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyText, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.btnAddComment = btnAddComment;
    this.emptyBtn = emptyBtn;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.list = list;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; the manual addView below does that only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of a fragment_comments tree. A view from another layout
   * fails either at the first absent id or at the cast.
   */
  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    int id;
    // The order of these steps decides which id is reported when several are missing. For example,
    // with both empty_btn and list absent, only empty_btn is named.
    missingId: {
      id = R.id.btn_add_comment;
      MaterialCardView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.empty_btn;
      Button emptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtn == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // All six children are known to be non-null here, so the constructor's @NonNull parameters
      // hold.
      return new FragmentCommentsBinding((FrameLayout) rootView, btnAddComment, emptyBtn,
          emptyContainer, emptyText, list, refresh);
    }
    // For example, with empty_text absent, id still equals R.id.empty_text here, and its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, which keeps bind's @NonNull result true
    // for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
