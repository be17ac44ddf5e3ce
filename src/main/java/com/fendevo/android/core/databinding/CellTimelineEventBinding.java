/*
 * Binds the four views of the cell_timeline_event layout: date, text and username text views plus
 * an unread marker. The inflate overloads inflate the layout and hand the root to bind. bind
 * checks each child by id in declaration order and throws on the first missing one, naming its
 * resource. A returned instance therefore always holds all four views and the LinearLayout root.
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
 * Holds the cell_timeline_event views, all required and never null once bind returns.
 */
public final class CellTimelineEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timelineDate;

  @NonNull
  public final TextView timelineText;

  @NonNull
  public final TextView timelineUsername;

  /**
   * Typed as a plain View, so callers can use only generic View operations on it, such as
   * visibility, without a cast.
   */
  @NonNull
  public final View unreadMark;

  private CellTimelineEventBinding(@NonNull LinearLayout rootView, @NonNull TextView timelineDate,
      @NonNull TextView timelineText, @NonNull TextView timelineUsername,
      @NonNull View unreadMark) {
    this.rootView = rootView;
    this.timelineDate = timelineDate;
    this.timelineText = timelineText;
    this.timelineUsername = timelineUsername;
    this.unreadMark = unreadMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimelineEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimelineEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent. The
    // manual addView below then attaches it on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_timeline_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimelineEventBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves id at the failing id and jumps to the throw. For example, a
    // missing timeline_username is reported after timeline_date and timeline_text have already
    // been found.
    missingId: {
      id = R.id.timeline_date;
      TextView timelineDate = ViewBindings.findChildViewById(rootView, id);
      if (timelineDate == null) {
        break missingId;
      }

      id = R.id.timeline_text;
      TextView timelineText = ViewBindings.findChildViewById(rootView, id);
      if (timelineText == null) {
        break missingId;
      }

      id = R.id.timeline_username;
      TextView timelineUsername = ViewBindings.findChildViewById(rootView, id);
      if (timelineUsername == null) {
        break missingId;
      }

      id = R.id.unread_mark;
      View unreadMark = ViewBindings.findChildViewById(rootView, id);
      if (unreadMark == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new CellTimelineEventBinding((LinearLayout) rootView, timelineDate, timelineText,
          timelineUsername, unreadMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
