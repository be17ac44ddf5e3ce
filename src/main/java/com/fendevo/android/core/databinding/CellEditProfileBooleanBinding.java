/*
 * Wraps an inflated cell_edit_profile_boolean layout so callers reach its title TextView and its
 * SwitchCompat through typed fields instead of repeated id lookups. Both inflate overloads inflate
 * the layout and pass the root to bind. bind finds each child by id and either builds the instance
 * or throws, naming the first id it could not find. The view references are final and set once in
 * the private constructor, so bind is the only way to get an instance.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the cell_edit_profile_boolean views, all required and never null once bind returns.
 */
public final class CellEditProfileBooleanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat value;

  private CellEditProfileBooleanBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull SwitchCompat value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEditProfileBooleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEditProfileBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is
    // always left to the inflater's false flag and done by hand below. Because of this,
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_edit_profile_boolean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEditProfileBooleanBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up at that moment. After a break it therefore names the
    // missing view for the error message, for example title when that lookup fails.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      SwitchCompat value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; a root of any other type
      // fails here with ClassCastException.
      return new CellEditProfileBooleanBinding((LinearLayout) rootView, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
