/*
 * Binds the dlg_date_lunar_picker layout, a LinearLayout holding a DatePicker and a TextView, to
 * typed fields. inflate builds the view tree and passes it to bind. bind looks up dp_lunar_date
 * first and tv_lunar second, and the private constructor runs only when both are present.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class DlgDateLunarPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker dpLunarDate;

  @NonNull
  public final TextView tvLunar;

  private DlgDateLunarPickerBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker dpLunarDate, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.dpLunarDate = dpLunarDate;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root class
    // without a cast.
    return rootView;
  }

  @NonNull
  public static DlgDateLunarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDateLunarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_date_lunar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDateLunarPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing view: if dp_lunar_date is absent, tv_lunar is never
    // searched and the error names dp_lunar_date.
    missingId: {
      id = R.id.dp_lunar_date;
      DatePicker dpLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (dpLunarDate == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      // The root handed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new DlgDateLunarPickerBinding((LinearLayout) rootView, dpLunarDate, tvLunar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
