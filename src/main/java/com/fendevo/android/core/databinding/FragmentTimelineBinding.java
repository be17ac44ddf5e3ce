/*
 * Turns the fragment_timeline layout into typed view references under a LinearLayout root: the
 * full_list and unread_only texts, the pager_timeline ViewPager2 and an unread_indicator view.
 * Both inflate overloads end in bind, which finds the four children by ID in that order and builds
 * the instance only once all exist. The first missing ID throws a NullPointerException naming it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_timeline views, all required and never null once bind returns.
 */
public final class FragmentTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fullList;

  @NonNull
  public final ViewPager2 pagerTimeline;

  /**
   * Plain View, so any view class may carry this ID, and only View members are available without a
   * cast.
   */
  @NonNull
  public final View unreadIndicator;

  @NonNull
  public final TextView unreadOnly;

  private FragmentTimelineBinding(@NonNull LinearLayout rootView, @NonNull TextView fullList,
      @NonNull ViewPager2 pagerTimeline, @NonNull View unreadIndicator,
      @NonNull TextView unreadOnly) {
    this.rootView = rootView;
    this.fullList = fullList;
    this.pagerTimeline = pagerTimeline;
    this.unreadIndicator = unreadIndicator;
    this.unreadOnly = unreadOnly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, for its layout params. addView attaches it later,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the missing view. With
    // pager_timeline absent, unread_indicator and unread_only are never looked up.
    missingId: {
      id = R.id.full_list;
      TextView fullList = ViewBindings.findChildViewById(rootView, id);
      if (fullList == null) {
        break missingId;
      }

      id = R.id.pager_timeline;
      ViewPager2 pagerTimeline = ViewBindings.findChildViewById(rootView, id);
      if (pagerTimeline == null) {
        break missingId;
      }

      id = R.id.unread_indicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      id = R.id.unread_only;
      TextView unreadOnly = ViewBindings.findChildViewById(rootView, id);
      if (unreadOnly == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentTimelineBinding((LinearLayout) rootView, fullList, pagerTimeline,
          unreadIndicator, unreadOnly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
