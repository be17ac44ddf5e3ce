/*
 * Turns the fragment_theme_loading layout into typed view references under a FrameLayout root.
 * These are an app logo, demo, retry and submit buttons, a progress frame, two whitelabel
 * containers, a select container, and a workspace title, edit field and error text. Both inflate
 * overloads end in bind, which finds the eleven children by ID in alphabetical order and builds
 * the instance only when every one is present. The first missing ID ends binding with a
 * NullPointerException carrying its resource name. Layout edits that drop an ID therefore fail
 * when the screen is bound rather than on first use.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_theme_loading views, all required and never null once bind returns.
 */
public final class FragmentThemeLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button demo;

  /**
   * A FrameLayout, like whitelabelContainer, while selectContainer and whitelabelSpecificContainer
   * are LinearLayouts. bind casts each to its declared class, so swapping these element types in
   * the layout breaks binding.
   */
  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final Button retry;

  @NonNull
  public final LinearLayout selectContainer;

  @NonNull
  public final Button submit;

  @NonNull
  public final FrameLayout whitelabelContainer;

  @NonNull
  public final LinearLayout whitelabelSpecificContainer;

  @NonNull
  public final EditText workspaceEdit;

  @NonNull
  public final TextView workspaceError;

  @NonNull
  public final TextView workspaceTitle;

  private FragmentThemeLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView appLogo,
      @NonNull Button demo, @NonNull FrameLayout progressFrame, @NonNull Button retry,
      @NonNull LinearLayout selectContainer, @NonNull Button submit,
      @NonNull FrameLayout whitelabelContainer, @NonNull LinearLayout whitelabelSpecificContainer,
      @NonNull EditText workspaceEdit, @NonNull TextView workspaceError,
      @NonNull TextView workspaceTitle) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.demo = demo;
    this.progressFrame = progressFrame;
    this.retry = retry;
    this.selectContainer = selectContainer;
    this.submit = submit;
    this.whitelabelContainer = whitelabelContainer;
    this.whitelabelSpecificContainer = whitelabelSpecificContainer;
    this.workspaceEdit = workspaceEdit;
    this.workspaceError = workspaceError;
    this.workspaceTitle = workspaceTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets parent's layout params. addView
    // attaches it afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_theme_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id takes the next ID, so a break leaves it at the first one not found. If
    // retry and workspace_edit were both absent, the message names retry and the later lookups
    // never run.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.demo;
      // Assigning the generic lookup to Button casts it, so a view with ID demo of another class
      // throws ClassCastException instead of breaking out.
      Button demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.select_container;
      LinearLayout selectContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.whitelabel_container;
      FrameLayout whitelabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (whitelabelContainer == null) {
        break missingId;
      }

      id = R.id.whitelabel_specific_container;
      LinearLayout whitelabelSpecificContainer = ViewBindings.findChildViewById(rootView, id);
      if (whitelabelSpecificContainer == null) {
        break missingId;
      }

      id = R.id.workspace_edit;
      // Typed as EditText, so the element under workspace_edit must be an EditText or a subclass
      // for the cast to pass.
      EditText workspaceEdit = ViewBindings.findChildViewById(rootView, id);
      if (workspaceEdit == null) {
        break missingId;
      }

      id = R.id.workspace_error;
      TextView workspaceError = ViewBindings.findChildViewById(rootView, id);
      if (workspaceError == null) {
        break missingId;
      }

      id = R.id.workspace_title;
      TextView workspaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (workspaceTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentThemeLoadingBinding((FrameLayout) rootView, appLogo, demo, progressFrame,
          retry, selectContainer, submit, whitelabelContainer, whitelabelSpecificContainer,
          workspaceEdit, workspaceError, workspaceTitle);
    }
    // getResourceName expands the int to its package:type/entry name for the message, for example
    // ending in id/retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
