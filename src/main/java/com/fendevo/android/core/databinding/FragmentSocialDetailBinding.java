/*
 * Turns the fragment_social_detail layout into typed view references under a FrameLayout root.
 * These cover the user name and picture, the date, the like and comment counters, an attachments
 * pager with its dots indicator and a replies list. They also cover a comment editor with its post
 * button and spinners, and an empty_view that is itself bound as a ViewLceBinding. Both inflate
 * overloads end in bind, which looks up the twenty children by ID in alphabetical order and builds
 * the instance only once all are found. Any ID not found, including the two that
 * ViewLceBinding.bind needs inside empty_view, stops binding with a NullPointerException naming
 * it.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import com.fendevo.android.core.R;

/**
 * Holds the fragment_social_detail views, all required and never null once bind returns.
 */
public final class FragmentSocialDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnPost;

  @NonNull
  public final LinearLayout cardAddComment;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentsValue;

  @NonNull
  public final TextView date;

  @NonNull
  public final ScrollingPagerIndicator dotsIndicator;

  @NonNull
  public final EditText editCommentInner;

  /**
   * Not a view but the nested binding of the empty_view subtree. Its FrameLayout is reached
   * through emptyView.getRoot(), and its progress bar and text through emptyView.lceProgress and
   * emptyView.lceText.
   */
  @NonNull
  public final ViewLceBinding emptyView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeValue;

  @NonNull
  public final ViewPager2 listAttachments;

  @NonNull
  public final RecyclerView listReplies;

  @NonNull
  public final TextView moreReplies;

  /**
   * Typed as plain View, so only View members such as setVisibility are available without a cast.
   */
  @NonNull
  public final View moreRepliesDivider;

  @NonNull
  public final NestedScrollView nestedScrollContainer;

  @NonNull
  public final ProgressBar spinnerCommentInner;

  @NonNull
  public final ProgressBar spinnerMore;

  @NonNull
  public final ImageView userPicture;

  @NonNull
  public final TextView username;

  private FragmentSocialDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView btnPost, @NonNull LinearLayout cardAddComment,
      @NonNull TextView commentText, @NonNull TextView commentsValue, @NonNull TextView date,
      @NonNull ScrollingPagerIndicator dotsIndicator, @NonNull EditText editCommentInner,
      @NonNull ViewLceBinding emptyView, @NonNull ImageView likeIcon, @NonNull TextView likeValue,
      @NonNull ViewPager2 listAttachments, @NonNull RecyclerView listReplies,
      @NonNull TextView moreReplies, @NonNull View moreRepliesDivider,
      @NonNull NestedScrollView nestedScrollContainer, @NonNull ProgressBar spinnerCommentInner,
      @NonNull ProgressBar spinnerMore, @NonNull ImageView userPicture,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPost = btnPost;
    this.cardAddComment = cardAddComment;
    this.commentText = commentText;
    this.commentsValue = commentsValue;
    this.date = date;
    this.dotsIndicator = dotsIndicator;
    this.editCommentInner = editCommentInner;
    this.emptyView = emptyView;
    this.likeIcon = likeIcon;
    this.likeValue = likeValue;
    this.listAttachments = listAttachments;
    this.listReplies = listReplies;
    this.moreReplies = moreReplies;
    this.moreRepliesDivider = moreRepliesDivider;
    this.nestedScrollContainer = nestedScrollContainer;
    this.spinnerCommentInner = spinnerCommentInner;
    this.spinnerMore = spinnerMore;
    this.userPicture = userPicture;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root takes parent's layout params.
    // Attaching happens only through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_social_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it holds the ID that was not found. The lookups
    // run in alphabetical order of ID and only the first miss is reported. With both date and
    // username absent, the exception names date and username is never looked up.
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_post;
      ImageView btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.card_add_comment;
      LinearLayout cardAddComment = ViewBindings.findChildViewById(rootView, id);
      if (cardAddComment == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comments_value;
      TextView commentsValue = ViewBindings.findChildViewById(rootView, id);
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      // The lookup result is cast to the declared type, so a view with this ID of another class
      // throws ClassCastException rather than breaking out.
      ScrollingPagerIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.edit_comment_inner;
      EditText editCommentInner = ViewBindings.findChildViewById(rootView, id);
      if (editCommentInner == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Looked up as a plain View because its typing is left to ViewLceBinding.bind, which casts
      // it to FrameLayout. An empty_view of another class throws ClassCastException there.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind checks lce_progress and lce_text inside empty_view itself and throws its
      // own NullPointerException naming them. That exception passes straight out of this method,
      // so the lookups after empty_view never run.
      ViewLceBinding binding_emptyView = ViewLceBinding.bind(emptyView);

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_value;
      TextView likeValue = ViewBindings.findChildViewById(rootView, id);
      if (likeValue == null) {
        break missingId;
      }

      id = R.id.list_attachments;
      ViewPager2 listAttachments = ViewBindings.findChildViewById(rootView, id);
      if (listAttachments == null) {
        break missingId;
      }

      id = R.id.list_replies;
      RecyclerView listReplies = ViewBindings.findChildViewById(rootView, id);
      if (listReplies == null) {
        break missingId;
      }

      id = R.id.more_replies;
      TextView moreReplies = ViewBindings.findChildViewById(rootView, id);
      if (moreReplies == null) {
        break missingId;
      }

      id = R.id.more_replies_divider;
      // Any View class is accepted for the divider, since no cast beyond View is made.
      View moreRepliesDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreRepliesDivider == null) {
        break missingId;
      }

      id = R.id.nested_scroll_container;
      NestedScrollView nestedScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContainer == null) {
        break missingId;
      }

      id = R.id.spinner_comment_inner;
      ProgressBar spinnerCommentInner = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCommentInner == null) {
        break missingId;
      }

      id = R.id.spinner_more;
      ProgressBar spinnerMore = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMore == null) {
        break missingId;
      }

      id = R.id.user_picture;
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws. The nested binding is stored in place
      // of the raw empty_view, which stays reachable as that binding's root.
      return new FragmentSocialDetailBinding((FrameLayout) rootView, btnDelete, btnPost,
          cardAddComment, commentText, commentsValue, date, dotsIndicator, editCommentInner,
          binding_emptyView, likeIcon, likeValue, listAttachments, listReplies, moreReplies,
          moreRepliesDivider, nestedScrollContainer, spinnerCommentInner, spinnerMore, userPicture,
          username);
    }
    // Turns the ID int into its package:type/entry resource name for the message, for example
    // ending in id/date when date was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
