package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

/**
 * Binds activity_search: the app_bar_search include wrapped in its own binding and the ad stub.
 * The content_search include has no id of its own in this layout, so it gets no field.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarSearchBinding appbarSearch;

  @NonNull
  public final ViewStub stubAdview;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarSearchBinding appbarSearch, @NonNull ViewStub stubAdview) {
    this.rootView = rootView;
    this.appbarSearch = appbarSearch;
    this.stubAdview = stubAdview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id, checked in the order appbar_search, stub_adview, is the one reported.
    missingId: {
      id = R.id.appbar_search;
      View appbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (appbarSearch == null) {
        break missingId;
      }
      AppBarSearchBinding binding_appbarSearch = AppBarSearchBinding.bind(appbarSearch);

      // A ViewStub is found only until it is inflated, which the activity does after binding.
      id = R.id.stub_adview;
      ViewStub stubAdview = ViewBindings.findChildViewById(rootView, id);
      if (stubAdview == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, binding_appbarSearch, stubAdview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
