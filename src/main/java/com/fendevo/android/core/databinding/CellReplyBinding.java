/*
 * Binds the views of the cell_reply layout to typed fields so callers can reach them without doing
 * their own lookups. The inflate overloads inflate the layout and always finish in bind, and bind
 * can also be called directly on a root that is already inflated. bind looks up seven child views
 * by id in a fixed order and builds an instance only when every one is found. The first missing
 * view aborts the call with an exception that names its resource.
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
 * Holds the cell_reply views, all required and never null once bind returns.
 */
public final class CellReplyBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out only through getRoot as its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeValue;

  @NonNull
  public final ImageView userPicture;

  @NonNull
  public final TextView username;

  private CellReplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDelete,
      @NonNull TextView commentText, @NonNull TextView date, @NonNull ImageView likeIcon,
      @NonNull TextView likeValue, @NonNull ImageView userPicture, @NonNull TextView username) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.commentText = commentText;
    this.date = date;
    this.likeIcon = likeIcon;
    this.likeValue = likeValue;
    this.userPicture = userPicture;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. attachToRoot stays
    // false because with true the inflater would return the parent instead of the root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.cell_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellReplyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. The error below therefore names the first missing view in lookup order, starting
    // with btn_delete.
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      // Reached only when all seven views were found. The cast requires the layout's root to be a
      // LinearLayout.
      return new CellReplyBinding((LinearLayout) rootView, btnDelete, commentText, date, likeIcon,
          likeValue, userPicture, username);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
