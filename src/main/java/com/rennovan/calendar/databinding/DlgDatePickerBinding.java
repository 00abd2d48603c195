/*
 * Wraps the dlg_date_picker layout: a RelativeLayout root with a DatePicker, a RadioGroup, two
 * RadioButtons and a TextView, each kept in a public final field. Both inflate overloads funnel
 * into bind, which checks the five views in a fixed order and throws a NullPointerException naming
 * the first one missing. Otherwise the private constructor stores all of them, so no field of a
 * built instance is null.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class DlgDatePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DatePicker dpDate;

  /**
   * Looked up from the whole root by its own id, not through rgSolarLunar; the binding keeps no
   * link between the group and its buttons.
   */
  @NonNull
  public final RadioButton rbLunar;

  @NonNull
  public final RadioButton rbSolar;

  @NonNull
  public final RadioGroup rgSolarLunar;

  @NonNull
  public final TextView tvOppositionDate;

  private DlgDatePickerBinding(@NonNull RelativeLayout rootView, @NonNull DatePicker dpDate,
      @NonNull RadioButton rbLunar, @NonNull RadioButton rbSolar,
      @NonNull RadioGroup rgSolarLunar, @NonNull TextView tvOppositionDate) {
    this.rootView = rootView;
    this.dpDate = dpDate;
    this.rbLunar = rbLunar;
    this.rbSolar = rbSolar;
    this.rgSolarLunar = rgSolarLunar;
    this.tvOppositionDate = tvOppositionDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dlg_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDatePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: with dp_date and rb_lunar present but rb_solar missing, id equals R.id.rb_solar at
    // the break, so the message names rb_solar and rg_solar_lunar and tv_opposition_date are never
    // checked.
    missingId: {
      id = R.id.dp_date;
      DatePicker dpDate = ViewBindings.findChildViewById(rootView, id);
      if (dpDate == null) {
        break missingId;
      }

      id = R.id.rb_lunar;
      RadioButton rbLunar = ViewBindings.findChildViewById(rootView, id);
      if (rbLunar == null) {
        break missingId;
      }

      id = R.id.rb_solar;
      RadioButton rbSolar = ViewBindings.findChildViewById(rootView, id);
      if (rbSolar == null) {
        break missingId;
      }

      id = R.id.rg_solar_lunar;
      RadioGroup rgSolarLunar = ViewBindings.findChildViewById(rootView, id);
      if (rgSolarLunar == null) {
        break missingId;
      }

      id = R.id.tv_opposition_date;
      TextView tvOppositionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOppositionDate == null) {
        break missingId;
      }

      return new DlgDatePickerBinding((RelativeLayout) rootView, dpDate, rbLunar, rbSolar,
          rgSolarLunar, tvOppositionDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
