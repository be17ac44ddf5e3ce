/*
 * Wraps an inflated cell_profile_section_switch layout, a LinearLayout root with an icon
 * ImageView, a notificationToggle SwitchCompat, and subtitle and title TextViews. inflate inflates
 * the layout and calls bind. bind resolves icon, notification_toggle, subtitle and title in that
 * order. It returns a binding only if all four are found, and otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_profile_section_switch views, all required and never null once bind returns.
 */
public final class CellProfileSectionSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Looked up with the notification_toggle id and typed as a SwitchCompat, so the layout's element
   * at that id must be a SwitchCompat or a subclass of it.
   */
  @NonNull
  public final SwitchCompat notificationToggle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CellProfileSectionSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull SwitchCompat notificationToggle, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.notificationToggle = notificationToggle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileSectionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileSectionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below attaches on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.cell_profile_section_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileSectionSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so a failed lookup reports its own id; if
    // notification_toggle and title are both missing, notification_toggle is named.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notification_toggle;
      SwitchCompat notificationToggle = ViewBindings.findChildViewById(rootView, id);
      if (notificationToggle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. subtitle and title share the TextView type, so
      // their order must match the constructor's parameters.
      return new CellProfileSectionSwitchBinding((LinearLayout) rootView, icon, notificationToggle,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
