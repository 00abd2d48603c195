/*
 * Turns the activity_file_picker layout into typed view references. Both inflate overloads end in
 * bind, which looks up the app bar include, the content include and the ad stub on the inflated
 * tree, wraps each include in its own binding, and returns one object holding them with the
 * LinearLayout root. A failed lookup stops the walk and throws a NullPointerException carrying
 * that id's resource name, so no partly bound object is ever returned.
 */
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
 * Binds activity_file_picker, which includes app_bar_file_picker and content_file_picker; each
 * include is wrapped in its own binding. The included content_file_picker keeps its id, so it is
 * also the fragment container.
 */
public final class ActivityFilePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarFilePickerBinding appbarFilePicker;

  @NonNull
  public final ContentFilePickerBinding contentFilePicker;

  @NonNull
  public final ViewStub stubAdview;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityFilePickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarFilePickerBinding appbarFilePicker,
      @NonNull ContentFilePickerBinding contentFilePicker, @NonNull ViewStub stubAdview) {
    this.rootView = rootView;
    this.appbarFilePicker = appbarFilePicker;
    this.contentFilePicker = contentFilePicker;
    this.stubAdview = stubAdview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; with attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_file_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilePickerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error names the first absent view; the order is app bar,
    // content, ad stub.
    missingId: {
      id = R.id.appbar_file_picker;
      View appbarFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (appbarFilePicker == null) {
        break missingId;
      }
      // The nested bind checks the app bar's own children and throws its own missing-view error,
      // naming an id inside app_bar_file_picker.
      AppBarFilePickerBinding binding_appbarFilePicker =
          AppBarFilePickerBinding.bind(appbarFilePicker);

      id = R.id.content_file_picker;
      View contentFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (contentFilePicker == null) {
        break missingId;
      }
      ContentFilePickerBinding binding_contentFilePicker =
          ContentFilePickerBinding.bind(contentFilePicker);

      id = R.id.stub_adview;
      ViewStub stubAdview = ViewBindings.findChildViewById(rootView, id);
      if (stubAdview == null) {
        break missingId;
      }

      // This cast fails unless the root is a LinearLayout.
      return new ActivityFilePickerBinding((LinearLayout) rootView, binding_appbarFilePicker,
          binding_contentFilePicker, stubAdview);
    }
    // Reached only through a break, with id still holding the failed lookup; if the app bar is
    // found but the content is not, the message names content_file_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
