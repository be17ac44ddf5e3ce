/*
 * Gives typed access to the cell_timeline_message layout: a feature image, author, date, text and
 * title text views, and an unread marker. Both inflate overloads delegate to bind after inflating
 * the layout. bind resolves the six children by id in a fixed order and throws on the first miss,
 * so a constructed instance never holds a null field. getRoot hands back the LinearLayout root
 * that the caller places in its view hierarchy.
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
 * Holds the cell_timeline_message views, all required and never null once bind returns.
 */
public final class CellTimelineMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView featureImg;

  @NonNull
  public final TextView timelineAuthor;

  @NonNull
  public final TextView timelineDate;

  @NonNull
  public final TextView timelineText;

  @NonNull
  public final TextView timelineTitle;

  /**
   * A plain View rather than a widget subclass, so its lookup needs no specific type.
   */
  @NonNull
  public final View unreadMark;

  private CellTimelineMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView featureImg,
      @NonNull TextView timelineAuthor, @NonNull TextView timelineDate,
      @NonNull TextView timelineText, @NonNull TextView timelineTitle, @NonNull View unreadMark) {
    this.rootView = rootView;
    this.featureImg = featureImg;
    this.timelineAuthor = timelineAuthor;
    this.timelineDate = timelineDate;
    this.timelineText = timelineText;
    this.timelineTitle = timelineTitle;
    this.unreadMark = unreadMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimelineMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimelineMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself, and parent contributes
    // only layout params. Attaching is done afterwards by addView, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_timeline_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimelineMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the exception, with id holding the
    // first id that was not found. For example, if timeline_title is absent, four views have
    // resolved before the break.
    missingId: {
      id = R.id.feature_img;
      ImageView featureImg = ViewBindings.findChildViewById(rootView, id);
      if (featureImg == null) {
        break missingId;
      }

      id = R.id.timeline_author;
      TextView timelineAuthor = ViewBindings.findChildViewById(rootView, id);
      if (timelineAuthor == null) {
        break missingId;
      }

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

      id = R.id.timeline_title;
      TextView timelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitle == null) {
        break missingId;
      }

      id = R.id.unread_mark;
      View unreadMark = ViewBindings.findChildViewById(rootView, id);
      if (unreadMark == null) {
        break missingId;
      }

      // Runs only after all six views were found. A root that is not a LinearLayout throws a
      // ClassCastException here.
      return new CellTimelineMessageBinding((LinearLayout) rootView, featureImg, timelineAuthor,
          timelineDate, timelineText, timelineTitle, unreadMark);
    }
    // The resource name of the missing id gives a readable error, such as one naming unread_mark
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
