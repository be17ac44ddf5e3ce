/*
 * Wraps an inflated cell_extras_detail_text layout, a LinearLayout root with title and value
 * TextViews. inflate creates the root and delegates to bind. bind checks cell_extras_detail_title
 * before cell_extras_detail_value and stops at the first one that is absent. The
 * cell_extras_detail_title id is also the one CellExtrasDetailHeaderBinding looks up, so both
 * layouts have to declare it.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_extras_detail_text views, all required and never null once bind returns.
 */
public final class CellExtrasDetailTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellExtrasDetailTitle;

  @NonNull
  public final TextView cellExtrasDetailValue;

  private CellExtrasDetailTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellExtrasDetailTitle, @NonNull TextView cellExtrasDetailValue) {
    this.rootView = rootView;
    this.cellExtrasDetailTitle = cellExtrasDetailTitle;
    this.cellExtrasDetailValue = cellExtrasDetailValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellExtrasDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellExtrasDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the inflater's attach flag false gives the root the parent's
    // layout params without attaching it. The addView below attaches it only on request.
    View root = inflater.inflate(R.layout.cell_extras_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellExtrasDetailTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so when the value view is missing but the title is present,
    // the error names cell_extras_detail_value.
    missingId: {
      id = R.id.cell_extras_detail_title;
      TextView cellExtrasDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellExtrasDetailTitle == null) {
        break missingId;
      }

      id = R.id.cell_extras_detail_value;
      TextView cellExtrasDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (cellExtrasDetailValue == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast to succeed.
      return new CellExtrasDetailTextBinding((LinearLayout) rootView, cellExtrasDetailTitle,
          cellExtrasDetailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
