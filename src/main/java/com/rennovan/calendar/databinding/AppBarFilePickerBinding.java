/*
 * Gives the file picker app bar, a CoordinatorLayout with one Toolbar, a typed binding. Inflation
 * always goes through inflate with attachToRoot false and finishes in bind, which resolves the
 * toolbar once and keeps it alongside the root.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class AppBarFilePickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbarFilePicker;

  private AppBarFilePickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbarFilePicker) {
    this.rootView = rootView;
    this.toolbarFilePicker = toolbarFilePicker;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params from that parent. The
    // explicit addView then attaches only when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.app_bar_file_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarFilePickerBinding bind(@NonNull View rootView) {
    int id;
    // A null toolbar breaks to the code after this block, where getResourceName turns the id that
    // is still set into a readable name for the NullPointerException.
    missingId: {
      id = R.id.toolbar_file_picker;
      Toolbar toolbarFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilePicker == null) {
        break missingId;
      }

      return new AppBarFilePickerBinding((CoordinatorLayout) rootView, toolbarFilePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
