/*
 * Wraps the cell_comment layout: a LinearLayout root holding nineteen required children. These
 * cover the author picture and name, date and text, like and comment counters, an attachment pager
 * with its dot indicator, a replies list with its more-replies label and divider, and an inline
 * comment editor with post button and spinner. Both inflate overloads end in bind. bind resolves
 * the children one by one in field order and constructs the holder only when none is missing. One
 * absent id therefore fails the whole cell with a NullPointerException naming it, even if every
 * other view is present.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import com.fendevo.android.core.R;

/**
 * Holds the cell_comment views, all required and never null once bind returns.
 */
public final class CellCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnPost;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final LinearLayout commentsContainer;

  @NonNull
  public final TextView commentsValue;

  @NonNull
  public final LinearLayout containerAddComment;

  @NonNull
  public final TextView date;

  /**
   * A ScrollingPagerIndicator from a third-party library. The view under dots_indicator must be of
   * that class or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScrollingPagerIndicator dotsIndicator;

  @NonNull
  public final EditText editCommentInner;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeValue;

  /**
   * Bound as a ViewPager2. bind only looks it up, so its adapter and any link to the dot indicator
   * must be set by whoever uses the binding.
   */
  @NonNull
  public final ViewPager2 listAttachments;

  /**
   * A RecyclerView nested inside the cell. bind does not give it an adapter or layout manager, so
   * the caller must configure it before it can show replies.
   */
  @NonNull
  public final RecyclerView listReplies;

  @NonNull
  public final TextView moreReplies;

  /**
   * Typed as a plain View, so any view class under more_replies_divider satisfies this lookup.
   */
  @NonNull
  public final View moreRepliesDivider;

  @NonNull
  public final ProgressBar spinnerCommentInner;

  @NonNull
  public final ImageView userPicture;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private CellCommentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionsContainer,
      @NonNull ImageView btnDelete, @NonNull ImageView btnPost, @NonNull TextView commentText,
      @NonNull LinearLayout commentsContainer, @NonNull TextView commentsValue,
      @NonNull LinearLayout containerAddComment, @NonNull TextView date,
      @NonNull ScrollingPagerIndicator dotsIndicator, @NonNull EditText editCommentInner,
      @NonNull ImageView likeIcon, @NonNull TextView likeValue, @NonNull ViewPager2 listAttachments,
      @NonNull RecyclerView listReplies, @NonNull TextView moreReplies,
      @NonNull View moreRepliesDivider, @NonNull ProgressBar spinnerCommentInner,
      @NonNull ImageView userPicture, @NonNull TextView username) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.btnDelete = btnDelete;
    this.btnPost = btnPost;
    this.commentText = commentText;
    this.commentsContainer = commentsContainer;
    this.commentsValue = commentsValue;
    this.containerAddComment = containerAddComment;
    this.date = date;
    this.dotsIndicator = dotsIndicator;
    this.editCommentInner = editCommentInner;
    this.likeIcon = likeIcon;
    this.likeValue = likeValue;
    this.listAttachments = listAttachments;
    this.listReplies = listReplies;
    this.moreReplies = moreReplies;
    this.moreRepliesDivider = moreRepliesDivider;
    this.spinnerCommentInner = spinnerCommentInner;
    this.userPicture = userPicture;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params, which suits callers that attach the cell
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the cell root rather than parent, which bind needs. When
    // attachToParent is true, the root is added explicitly in the next step.
    View root = inflater.inflate(R.layout.cell_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each of the nineteen lookups. A break therefore leaves the
    // first missing id in field order: if date and username were both absent, only date would be
    // reported.
    missingId: {
      id = R.id.actions_container;
      // Lookups search below rootView, not rootView itself. An id that also appears in another
      // cell layout, such as btn_delete, resolves only within this tree.
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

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

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comments_container;
      LinearLayout commentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsContainer == null) {
        break missingId;
      }

      id = R.id.comments_value;
      TextView commentsValue = ViewBindings.findChildViewById(rootView, id);
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.container_add_comment;
      LinearLayout containerAddComment = ViewBindings.findChildViewById(rootView, id);
      if (containerAddComment == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      ScrollingPagerIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.edit_comment_inner;
      // The editor, post button and spinner are bound like the rest of the children and must all
      // exist even if the cell hides them.
      EditText editCommentInner = ViewBindings.findChildViewById(rootView, id);
      if (editCommentInner == null) {
        break missingId;
      }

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
      View moreRepliesDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreRepliesDivider == null) {
        break missingId;
      }

      id = R.id.spinner_comment_inner;
      ProgressBar spinnerCommentInner = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCommentInner == null) {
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

      // Reached only after all nineteen lookups succeed. The root cast requires cell_comment's top
      // element to be a LinearLayout.
      return new CellCommentBinding((LinearLayout) rootView, actionsContainer, btnDelete, btnPost,
          commentText, commentsContainer, commentsValue, containerAddComment, date, dotsIndicator,
          editCommentInner, likeIcon, likeValue, listAttachments, listReplies, moreReplies,
          moreRepliesDivider, spinnerCommentInner, userPicture, username);
    }
    // The numeric id of the failed lookup becomes a "package:id/name" string, so the message
    // pinpoints which of the nineteen views was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
