/*
 * Wraps an inflated cell_load_more layout, a FrameLayout root with no child views bound. inflate
 * creates the root, optionally attaches it, and passes it to bind. bind only checks for null and
 * casts the root.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendevo.android.core.R;

/**
 * Holds the cell_load_more root, the layout's only bound view.
 */
public final class CellLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CellLoadMoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the explicit addView does, so attachToParent true
    // needs a parent.
    View root = inflater.inflate(R.layout.cell_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellLoadMoreBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only failure besides the cast is a
    // null rootView, which is checked here even though the parameter is annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, else ClassCastException.
    return new CellLoadMoreBinding((FrameLayout) rootView);
  }
}
