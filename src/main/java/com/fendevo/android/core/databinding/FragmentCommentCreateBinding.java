/*
 * Gives typed, non-null access to the views of the fragment_comment_create layout, whose root is a
 * FrameLayout. The inflate overloads inflate the layout and hand its root to bind. bind looks up
 * each required view by id in a fixed order and stops at the first one that is absent. Otherwise
 * it builds the instance through the private constructor. Every field is final and set once, so a
 * binding stays tied to the single view tree it was built from.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_comment_create views, all required and never null once bind returns.
 */
public final class FragmentCommentCreateBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a FrameLayout because bind
   * cast the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAddImage;

  @NonNull
  public final Button btnPost;

  @NonNull
  public final EditText commentText;

  @NonNull
  public final FrameLayout lceContainer;

  @NonNull
  public final RecyclerView listAttachments;

  @NonNull
  public final TextView symbols;

  private FragmentCommentCreateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnAddImage, @NonNull Button btnPost, @NonNull EditText commentText,
      @NonNull FrameLayout lceContainer, @NonNull RecyclerView listAttachments,
      @NonNull TextView symbols) {
    this.rootView = rootView;
    this.btnAddImage = btnAddImage;
    this.btnPost = btnPost;
    this.commentText = commentText;
    this.lceContainer = lceContainer;
    this.listAttachments = listAttachments;
    this.symbols = symbols;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the root is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_comment_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentCreateBinding bind(@NonNull View rootView) {
    int id;
    // Views after the first missing one are never looked up. For example, if comment_text is
    // absent, lce_container, list_attachments and symbols are skipped and comment_text is
    // reported.
    missingId: {
      id = R.id.btn_add_image;
      ImageView btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btn_post;
      Button btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.comment_text;
      EditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.lce_container;
      FrameLayout lceContainer = ViewBindings.findChildViewById(rootView, id);
      if (lceContainer == null) {
        break missingId;
      }

      id = R.id.list_attachments;
      RecyclerView listAttachments = ViewBindings.findChildViewById(rootView, id);
      if (listAttachments == null) {
        break missingId;
      }

      id = R.id.symbols;
      TextView symbols = ViewBindings.findChildViewById(rootView, id);
      if (symbols == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast still fails with
      // ClassCastException if the root passed in is not a FrameLayout.
      return new FragmentCommentCreateBinding((FrameLayout) rootView, btnAddImage, btnPost,
          commentText, lceContainer, listAttachments, symbols);
    }
    // getResourceName turns the integer id left in id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
