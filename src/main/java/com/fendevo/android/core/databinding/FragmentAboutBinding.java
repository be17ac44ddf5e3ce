/*
 * Wraps an inflated fragment_about tree, whose root is a LinearLayout, in one object with a final
 * field for each of its three ProfileSection children. Either inflate overload inflates the layout
 * and passes the root to bind, or a caller with an already inflated tree calls bind directly. Both
 * routes reach the private constructor only after every lookup has succeeded.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;
import com.fendevo.android.core.views.ProfileSection;

/**
 * Holds the fragment_about views, all required and never null once bind returns.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileSection sectionDisclaimer;

  @NonNull
  public final ProfileSection sectionLicences;

  @NonNull
  public final ProfileSection sectionVesrion;

  private FragmentAboutBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileSection sectionDisclaimer, @NonNull ProfileSection sectionLicences,
      @NonNull ProfileSection sectionVesrion) {
    this.rootView = rootView;
    this.sectionDisclaimer = sectionDisclaimer;
    this.sectionLicences = sectionLicences;
    this.sectionVesrion = sectionVesrion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters. A true
    // attachToParent then adds the root by hand, which needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found,
    // in the order checked.
    missingId: {
      id = R.id.section_disclaimer;
      ProfileSection sectionDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (sectionDisclaimer == null) {
        break missingId;
      }

      id = R.id.section_licences;
      ProfileSection sectionLicences = ViewBindings.findChildViewById(rootView, id);
      if (sectionLicences == null) {
        break missingId;
      }

      id = R.id.section_vesrion;
      ProfileSection sectionVesrion = ViewBindings.findChildViewById(rootView, id);
      if (sectionVesrion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when all three children were found.
      return new FragmentAboutBinding((LinearLayout) rootView, sectionDisclaimer, sectionLicences,
          sectionVesrion);
    }
    // For example, if section_licences is absent, id still holds R.id.section_licences here, and
    // the message ends in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
