/*
 * Wraps the file picker content layout, whose root ConstraintLayout is its only bound view. bind
 * does no child lookups: it checks the root for null, casts it, and stores that one object both as
 * rootView and as contentFilePicker.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rennovan.calendar.R;

public final class ContentFilePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentFilePicker;

  private ContentFilePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentFilePicker) {
    this.rootView = rootView;
    this.contentFilePicker = contentFilePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent used only for layout params; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_file_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFilePickerBinding bind(@NonNull View rootView) {
    // This explicit check is needed because the @NonNull annotation does not stop a null argument
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ConstraintLayout contentFilePicker = (ConstraintLayout) rootView;

    return new ContentFilePickerBinding((ConstraintLayout) rootView, contentFilePicker);
  }
}
