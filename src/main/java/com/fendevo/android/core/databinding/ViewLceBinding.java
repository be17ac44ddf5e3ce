/*
 * Turns the view_lce layout into typed references: its FrameLayout root, a progress bar and a
 * text. bind takes the root as the container without a lookup, then finds lce_progress and
 * lce_text by ID. If either is missing, it throws a NullPointerException with the first missing
 * ID's name. FragmentSocialDetailBinding calls bind on its empty_view, so that view's subtree must
 * follow this layout's shape.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the view_lce views, all required and never null once bind returns.
 */
public final class ViewLceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind fills both from the root, so getRoot() and
   * lceContainer are interchangeable.
   */
  @NonNull
  public final FrameLayout lceContainer;

  @NonNull
  public final ProgressBar lceProgress;

  @NonNull
  public final TextView lceText;

  private ViewLceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout lceContainer,
      @NonNull ProgressBar lceProgress, @NonNull TextView lceText) {
    this.rootView = rootView;
    this.lceContainer = lceContainer;
    this.lceProgress = lceProgress;
    this.lceText = lceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so there is nothing to search for. The cast throws
      // ClassCastException if the root isn't a FrameLayout, before any ID check.
      FrameLayout lceContainer = (FrameLayout) rootView;

      id = R.id.lce_progress;
      ProgressBar lceProgress = ViewBindings.findChildViewById(rootView, id);
      if (lceProgress == null) {
        break missingId;
      }

      id = R.id.lce_text;
      TextView lceText = ViewBindings.findChildViewById(rootView, id);
      if (lceText == null) {
        break missingId;
      }

      return new ViewLceBinding((FrameLayout) rootView, lceContainer, lceProgress, lceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
