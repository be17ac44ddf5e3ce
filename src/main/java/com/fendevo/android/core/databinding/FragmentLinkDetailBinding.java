/*
 * Binds the fragment_link_detail layout, under a FrameLayout root, into three fields: a nested
 * ViewLceBinding, a WebView and a ProgressBar. bind checks view_lce first and binds it through
 * ViewLceBinding.bind, then looks up webview and webview_progress in that order. It throws on the
 * first missing id. Either inflate overload ends in bind.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_link_detail views, all required and never null once bind returns.
 */
public final class FragmentLinkDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A binding built from the view with id view_lce, not the view itself.
   */
  @NonNull
  public final ViewLceBinding viewLce;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ProgressBar webviewProgress;

  private FragmentLinkDetailBinding(@NonNull FrameLayout rootView, @NonNull ViewLceBinding viewLce,
      @NonNull WebView webview, @NonNull ProgressBar webviewProgress) {
    this.rootView = rootView;
    this.viewLce = viewLce;
    this.webview = webview;
    this.webviewProgress = webviewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; addView below does it on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_link_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_lce;
      View viewLce = ViewBindings.findChildViewById(rootView, id);
      if (viewLce == null) {
        break missingId;
      }
      // Runs before webview is looked up, so any failure it raises comes before a missing webview
      // or webview_progress is reported.
      ViewLceBinding binding_viewLce = ViewLceBinding.bind(viewLce);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_progress;
      ProgressBar webviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new FragmentLinkDetailBinding((FrameLayout) rootView, binding_viewLce, webview,
          webviewProgress);
    }
    // For example, with webview_progress absent, id holds R.id.webview_progress and that name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
