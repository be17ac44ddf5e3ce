/*
 * Wraps an inflated cell_extras_detail_header layout, a FrameLayout root with a single
 * cellExtrasDetailTitle TextView. The inflate overloads produce the root view and hand it to bind.
 * bind looks up the title by id and either returns a new binding or throws a NullPointerException
 * with that id's resource name. The constructor is private, so every instance has passed bind's
 * lookup.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_extras_detail_header views, all required and never null once bind returns.
 */
public final class CellExtrasDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cellExtrasDetailTitle;

  private CellExtrasDetailHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cellExtrasDetailTitle) {
    this.rootView = rootView;
    this.cellExtrasDetailTitle = cellExtrasDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellExtrasDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellExtrasDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false; when attachToParent is true, the root is added by
    // hand afterwards, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.cell_extras_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellExtrasDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block leaves id set to the failed lookup, which the code after
    // the block turns into a resource name.
    missingId: {
      id = R.id.cell_extras_detail_title;
      TextView cellExtrasDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellExtrasDetailTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new CellExtrasDetailHeaderBinding((FrameLayout) rootView, cellExtrasDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
