/*
 * Binds the fragment_item_detail_feature layout, under a FrameLayout root, into fifteen final
 * fields. Most are views; viewLce is a nested ViewLceBinding. The inflate overloads create the
 * tree and pass its root to bind. bind looks up every required id in a fixed order, binds the
 * view_lce child through ViewLceBinding.bind on the way, and calls the private constructor only
 * when nothing is missing. A missing id ends the walk with a NullPointerException that names it,
 * so no caller ever holds a partly built binding.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_item_detail_feature views, all required and never null once bind returns.
 */
public final class FragmentItemDetailFeatureBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a FrameLayout, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final LinearLayout commentBottom;

  @NonNull
  public final TextView commentBottomValue;

  @NonNull
  public final LinearLayout commentTop;

  @NonNull
  public final TextView commentTopValue;

  @NonNull
  public final TextView detailsAuthor;

  @NonNull
  public final TextView detailsDate;

  @NonNull
  public final TextView detailsTitle;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView featureImg;

  /**
   * Both nestedScroll and nestedScrollContainer are separate children found by their own ids;
   * neither is the root.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final LinearLayout nestedScrollContainer;

  /**
   * Holds the binding returned by ViewLceBinding.bind for the view with id view_lce. Its views are
   * reached through this object rather than by a lookup here.
   */
  @NonNull
  public final ViewLceBinding viewLce;

  @NonNull
  public final WebView webview;

  /**
   * The parameter order must match the argument order in bind's final call. Several parameters
   * share a type, such as five TextViews and four LinearLayouts, so a swapped argument would still
   * compile.
   */
  private FragmentItemDetailFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView attachmentsList, @NonNull ImageView bookmark,
      @NonNull LinearLayout commentBottom, @NonNull TextView commentBottomValue,
      @NonNull LinearLayout commentTop, @NonNull TextView commentTopValue,
      @NonNull TextView detailsAuthor, @NonNull TextView detailsDate,
      @NonNull TextView detailsTitle, @NonNull View divider, @NonNull ImageView featureImg,
      @NonNull NestedScrollView nestedScroll, @NonNull LinearLayout nestedScrollContainer,
      @NonNull ViewLceBinding viewLce, @NonNull WebView webview) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
    this.bookmark = bookmark;
    this.commentBottom = commentBottom;
    this.commentBottomValue = commentBottomValue;
    this.commentTop = commentTop;
    this.commentTopValue = commentTopValue;
    this.detailsAuthor = detailsAuthor;
    this.detailsDate = detailsDate;
    this.detailsTitle = detailsTitle;
    this.divider = divider;
    this.featureImg = featureImg;
    this.nestedScroll = nestedScroll;
    this.nestedScrollContainer = nestedScrollContainer;
    this.viewLce = viewLce;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemDetailFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached with no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemDetailFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; when attachToParent is true the root is added afterwards,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_item_detail_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemDetailFeatureBinding bind(@NonNull View rootView) {
    int id;
    // The fifteen ids are checked in this order, and id tracks the current one. For example, if
    // comment_top and webview are both absent, the walk stops at comment_top after five lookups
    // and reports only that id.
    missingId: {
      id = R.id.attachments_list;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.comment_bottom;
      LinearLayout commentBottom = ViewBindings.findChildViewById(rootView, id);
      if (commentBottom == null) {
        break missingId;
      }

      id = R.id.comment_bottom_value;
      TextView commentBottomValue = ViewBindings.findChildViewById(rootView, id);
      if (commentBottomValue == null) {
        break missingId;
      }

      id = R.id.comment_top;
      LinearLayout commentTop = ViewBindings.findChildViewById(rootView, id);
      if (commentTop == null) {
        break missingId;
      }

      id = R.id.comment_top_value;
      TextView commentTopValue = ViewBindings.findChildViewById(rootView, id);
      if (commentTopValue == null) {
        break missingId;
      }

      id = R.id.details_author;
      TextView detailsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (detailsAuthor == null) {
        break missingId;
      }

      id = R.id.details_date;
      TextView detailsDate = ViewBindings.findChildViewById(rootView, id);
      if (detailsDate == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      // Accepted as any View, so the lookup fails only when no view has this id, whatever its
      // class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feature_img;
      ImageView featureImg = ViewBindings.findChildViewById(rootView, id);
      if (featureImg == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.nested_scroll_container;
      LinearLayout nestedScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContainer == null) {
        break missingId;
      }

      id = R.id.view_lce;
      // Typed as View only because it is handed straight to the nested bind below.
      View viewLce = ViewBindings.findChildViewById(rootView, id);
      if (viewLce == null) {
        break missingId;
      }
      // Runs after the thirteen lookups above and before webview is checked. Any exception it
      // throws therefore comes before a missing webview is reported.
      ViewLceBinding binding_viewLce = ViewLceBinding.bind(viewLce);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a FrameLayout.
      return new FragmentItemDetailFeatureBinding((FrameLayout) rootView, attachmentsList, bookmark,
          commentBottom, commentBottomValue, commentTop, commentTopValue, detailsAuthor,
          detailsDate, detailsTitle, divider, featureImg, nestedScroll, nestedScrollContainer,
          binding_viewLce, webview);
    }
    // For example, with only webview absent, fourteen lookups and the nested bind have already
    // run, and id holds R.id.webview for this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
