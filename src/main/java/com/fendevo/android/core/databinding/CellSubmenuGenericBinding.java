/*
 * Exposes the subtitle, thumbnail and title views of the cell_submenu_generic layout as typed
 * fields. Inflation through either inflate overload always ends in bind, and bind resolves the
 * three children by id in that order. If any child is missing, the bind fails with a
 * NullPointerException naming the first absent id, so a returned instance never holds a null view.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_submenu_generic views, all required and never null once bind returns.
 */
public final class CellSubmenuGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private CellSubmenuGenericBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle,
      @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubmenuGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubmenuGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the inflater returns the root itself, using parent only for layout
    // params. The root is then added by hand when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_submenu_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubmenuGenericBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and reaches the throw, with id set to
    // whichever lookup failed last.
    missingId: {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast fails with a ClassCastException unless the layout
      // root is a LinearLayout.
      return new CellSubmenuGenericBinding((LinearLayout) rootView, subtitle, thumbnail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
