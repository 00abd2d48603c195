/*
 * Exposes the dlg_date_solar_picker layout as a LinearLayout root plus one DatePicker field.
 * inflate creates the views, and bind checks that dp_solar_date exists before calling the private
 * constructor, throwing a NullPointerException with the id's name if it does not.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class DlgDateSolarPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null in every instance, because bind refuses to construct the binding when the DatePicker
   * is absent.
   */
  @NonNull
  public final DatePicker dpSolarDate;

  private DlgDateSolarPickerBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker dpSolarDate) {
    this.rootView = rootView;
    this.dpSolarDate = dpSolarDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDateSolarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching, so the returned
    // root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDateSolarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_date_solar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDateSolarPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dp_solar_date;
      DatePicker dpSolarDate = ViewBindings.findChildViewById(rootView, id);
      if (dpSolarDate == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout.
      return new DlgDateSolarPickerBinding((LinearLayout) rootView, dpSolarDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
