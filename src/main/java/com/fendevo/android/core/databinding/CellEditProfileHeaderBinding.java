/*
 * Wraps an inflated cell_edit_profile_header layout, a FrameLayout root with one title TextView,
 * and exposes the title as a typed field. The inflate overloads inflate the layout and delegate to
 * bind. bind finds the title by id and throws a NullPointerException carrying that id's resource
 * name if the layout lacks it.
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
 * Holds the cell_edit_profile_header views, all required and never null once bind returns.
 */
public final class CellEditProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private CellEditProfileHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEditProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout_ attributes on the root are ignored until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEditProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false; the addView below does the attaching, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cell_edit_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEditProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip straight to the error path with id still set to
    // R.id.title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout or this cast throws.
      return new CellEditProfileHeaderBinding((FrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
