/*
 * Binds the seven views of the cell_timeline_social layout: feature, video indicator and user
 * images, date, text and username text views, and an unread marker. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves the children by id in a fixed
 * order and throws on the first missing one, naming its resource. The returned instance pairs
 * those views with the LinearLayout root that getRoot returns.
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
 * Holds the cell_timeline_social views, all required and never null once bind returns.
 */
public final class CellTimelineSocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView featureImg;

  @NonNull
  public final ImageView indicatorVideo;

  @NonNull
  public final TextView timelineDate;

  @NonNull
  public final TextView timelineText;

  @NonNull
  public final TextView timelineUsername;

  /**
   * Held as a plain View, so the lookup accepts any view type under this id.
   */
  @NonNull
  public final View unreadMark;

  @NonNull
  public final ImageView userPicture;

  private CellTimelineSocialBinding(@NonNull LinearLayout rootView, @NonNull ImageView featureImg,
      @NonNull ImageView indicatorVideo, @NonNull TextView timelineDate,
      @NonNull TextView timelineText, @NonNull TextView timelineUsername, @NonNull View unreadMark,
      @NonNull ImageView userPicture) {
    this.rootView = rootView;
    this.featureImg = featureImg;
    this.indicatorVideo = indicatorVideo;
    this.timelineDate = timelineDate;
    this.timelineText = timelineText;
    this.timelineUsername = timelineUsername;
    this.unreadMark = unreadMark;
    this.userPicture = userPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimelineSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimelineSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself instead of parent. parent
    // only shapes the root's layout params. The explicit addView then attaches it when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_timeline_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimelineSocialBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup fails and breaks out, id names that
    // view. For example, if user_picture is absent, the six earlier views have already resolved
    // and the error names user_picture.
    missingId: {
      id = R.id.feature_img;
      ImageView featureImg = ViewBindings.findChildViewById(rootView, id);
      if (featureImg == null) {
        break missingId;
      }

      id = R.id.indicator_video;
      ImageView indicatorVideo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorVideo == null) {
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

      id = R.id.user_picture;
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      // All seven views exist at this point. The cast requires a LinearLayout root and otherwise
      // throws a ClassCastException.
      return new CellTimelineSocialBinding((LinearLayout) rootView, featureImg, indicatorVideo,
          timelineDate, timelineText, timelineUsername, unreadMark, userPicture);
    }
    // Converting the id to its resource name makes the error message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
