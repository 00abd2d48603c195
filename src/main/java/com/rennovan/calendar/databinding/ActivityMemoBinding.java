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
 * Binds activity_memo: the memo app bar, the content_memo container (content_edit, which has no id
 * of its own here and so no field) and the ad ViewStub.
 */
public final class ActivityMemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarMemoBinding appbarMemo;

  @NonNull
  public final ViewStub stubAdview;

  private ActivityMemoBinding(@NonNull LinearLayout rootView, @NonNull AppBarMemoBinding appbarMemo,
      @NonNull ViewStub stubAdview) {
    this.rootView = rootView;
    this.appbarMemo = appbarMemo;
    this.stubAdview = stubAdview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_memo, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The included app bar is bound through its own binding; its missing-view error names an id
      // inside app_bar_memo.
      id = R.id.appbar_memo;
      View appbarMemo = ViewBindings.findChildViewById(rootView, id);
      if (appbarMemo == null) {
        break missingId;
      }
      AppBarMemoBinding binding_appbarMemo = AppBarMemoBinding.bind(appbarMemo);

      id = R.id.stub_adview;
      ViewStub stubAdview = ViewBindings.findChildViewById(rootView, id);
      if (stubAdview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMemoBinding((LinearLayout) rootView, binding_appbarMemo, stubAdview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
