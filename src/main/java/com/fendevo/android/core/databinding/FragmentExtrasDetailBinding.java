/*
 * Binds the fragment_extras_detail layout into one object with a LinearLayout root and four
 * non-null child fields. The inflate overloads create the tree and pass it to bind. bind is also
 * the entry point for an already inflated tree. It checks the four ids in a fixed order and either
 * returns a complete binding or throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Holds the fragment_extras_detail views, all required and never null once bind returns.
 */
public final class FragmentExtrasDetailBinding implements ViewBinding {
  /**
   * Private and distinct from contactDetailHeader, even though both are LinearLayouts. getRoot
   * returns this one, the tree's root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout found by its own id, separate from the root.
   */
  @NonNull
  public final LinearLayout contactDetailHeader;

  @NonNull
  public final TextView contactDetailsAlias;

  @NonNull
  public final ImageView contactDetailsPhoto;

  @NonNull
  public final RecyclerView extrasDetailList;

  private FragmentExtrasDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactDetailHeader, @NonNull TextView contactDetailsAlias,
      @NonNull ImageView contactDetailsPhoto, @NonNull RecyclerView extrasDetailList) {
    this.rootView = rootView;
    this.contactDetailHeader = contactDetailHeader;
    this.contactDetailsAlias = contactDetailsAlias;
    this.contactDetailsPhoto = contactDetailsPhoto;
    this.extrasDetailList = extrasDetailList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtrasDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the returned root is detached and has no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtrasDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; attaching happens below only if requested, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_extras_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtrasDetailBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each lookup, so a break carries the id that failed to the message
    // below.
    missingId: {
      id = R.id.contact_detail_header;
      LinearLayout contactDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailHeader == null) {
        break missingId;
      }

      id = R.id.contact_details_alias;
      TextView contactDetailsAlias = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsAlias == null) {
        break missingId;
      }

      id = R.id.contact_details_photo;
      ImageView contactDetailsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsPhoto == null) {
        break missingId;
      }

      id = R.id.extras_detail_list;
      RecyclerView extrasDetailList = ViewBindings.findChildViewById(rootView, id);
      if (extrasDetailList == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentExtrasDetailBinding((LinearLayout) rootView, contactDetailHeader,
          contactDetailsAlias, contactDetailsPhoto, extrasDetailList);
    }
    // For example, with contact_details_photo absent, extras_detail_list is skipped and the
    // message names contact_details_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
