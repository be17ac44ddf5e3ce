/*
 * Gives typed access to the dialog_confirm_action layout: cancel and confirm buttons and a title
 * text view under a LinearLayout root. The inflate overloads inflate the layout and delegate to
 * bind. bind resolves btn_cancel, btn_confirm and title_dialog in that order and throws on the
 * first one missing, naming its resource. A returned instance never holds a null view.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the dialog_confirm_action views, all required and never null once bind returns.
 */
public final class DialogConfirmActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView titleDialog;

  private DialogConfirmActionBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is returned instead of parent. parent is then
    // attached manually on request, and that path requires it to be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmActionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id left at that view. For example, a missing
    // title_dialog is reported after both buttons have been found.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // All three views are present here. The cast throws a ClassCastException unless the root is
      // a LinearLayout.
      return new DialogConfirmActionBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          titleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
