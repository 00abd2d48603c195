/*
 * Binds the dlg_memo_repeat layout, a LinearLayout root, to typed fields for one nested
 * LinearLayout, two NumberPickers, seven RadioButtons and a RadioGroup. Both inflate overloads
 * hand the inflated tree to bind, which looks up the eleven views in a fixed order. Only when all
 * are present does it call the private constructor; otherwise it throws a NullPointerException
 * naming the first missing id. The binding holds plain references and no state of its own.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class DlgMemoRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout distinct from rootView; both have the LinearLayout type but only
   * rootView is returned by getRoot.
   */
  @NonNull
  public final LinearLayout llCustomize;

  @NonNull
  public final NumberPicker npCustomUnit;

  @NonNull
  public final NumberPicker npCustomValue;

  /**
   * Each of the seven RadioButtons is found from the root by its own id, not through rgRepeats, so
   * these lookups do not depend on where the button sits in the layout.
   */
  @NonNull
  public final RadioButton rbRepeatCustomize;

  @NonNull
  public final RadioButton rbRepeatMonthly;

  @NonNull
  public final RadioButton rbRepeatMonthlyLunar;

  @NonNull
  public final RadioButton rbRepeatNone;

  @NonNull
  public final RadioButton rbRepeatWeekly;

  @NonNull
  public final RadioButton rbRepeatYearly;

  @NonNull
  public final RadioButton rbRepeatYearlyLunar;

  @NonNull
  public final RadioGroup rgRepeats;

  private DlgMemoRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCustomize, @NonNull NumberPicker npCustomUnit,
      @NonNull NumberPicker npCustomValue, @NonNull RadioButton rbRepeatCustomize,
      @NonNull RadioButton rbRepeatMonthly, @NonNull RadioButton rbRepeatMonthlyLunar,
      @NonNull RadioButton rbRepeatNone, @NonNull RadioButton rbRepeatWeekly,
      @NonNull RadioButton rbRepeatYearly, @NonNull RadioButton rbRepeatYearlyLunar,
      @NonNull RadioGroup rgRepeats) {
    this.rootView = rootView;
    this.llCustomize = llCustomize;
    this.npCustomUnit = npCustomUnit;
    this.npCustomValue = npCustomValue;
    this.rbRepeatCustomize = rbRepeatCustomize;
    this.rbRepeatMonthly = rbRepeatMonthly;
    this.rbRepeatMonthlyLunar = rbRepeatMonthlyLunar;
    this.rbRepeatNone = rbRepeatNone;
    this.rbRepeatWeekly = rbRepeatWeekly;
    this.rbRepeatYearly = rbRepeatYearly;
    this.rbRepeatYearlyLunar = rbRepeatYearlyLunar;
    this.rgRepeats = rgRepeats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgMemoRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent and no parent-based layout parameters; the caller
    // decides where to put it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgMemoRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dlg_memo_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgMemoRepeatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if ll_customize and both number pickers are found but rb_repeat_customize is
    // missing, the break leaves id at R.id.rb_repeat_customize and the remaining seven ids are not
    // checked.
    missingId: {
      id = R.id.ll_customize;
      LinearLayout llCustomize = ViewBindings.findChildViewById(rootView, id);
      if (llCustomize == null) {
        break missingId;
      }

      id = R.id.np_custom_unit;
      NumberPicker npCustomUnit = ViewBindings.findChildViewById(rootView, id);
      if (npCustomUnit == null) {
        break missingId;
      }

      id = R.id.np_custom_value;
      NumberPicker npCustomValue = ViewBindings.findChildViewById(rootView, id);
      if (npCustomValue == null) {
        break missingId;
      }

      id = R.id.rb_repeat_customize;
      RadioButton rbRepeatCustomize = ViewBindings.findChildViewById(rootView, id);
      if (rbRepeatCustomize == null) {
        break missingId;
      }

      id = R.id.rb_repeat_monthly;
      RadioButton rbRepeatMonthly = ViewBindings.findChildViewById(rootView, id);
      if (rbRepeatMonthly == null) {
        break missingId;
      }

      id = R.id.rb_repeat_monthly_lunar;
      RadioButton rbRepeatMonthlyLunar = ViewBindings.findChildViewById(rootView, id);
      if (rbRepeatMonthlyLunar == null) {
        break missingId;
      }

      id = R.id.rb_repeat_none;
      RadioButton rbRepeatNone = ViewBindings.findChildViewById(rootView, id);
      if (rbRepeatNone == null) {
        break missingId;
      }

      id = R.id.rb_repeat_weekly;
      RadioButton rbRepeatWeekly = ViewBindings.findChildViewById(rootView, id);
      if (rbRepeatWeekly == null) {
        break missingId;
      }

      id = R.id.rb_repeat_yearly;
      RadioButton rbRepeatYearly = ViewBindings.findChildViewById(rootView, id);
      if (rbRepeatYearly == null) {
        break missingId;
      }

      id = R.id.rb_repeat_yearly_lunar;
      RadioButton rbRepeatYearlyLunar = ViewBindings.findChildViewById(rootView, id);
      if (rbRepeatYearlyLunar == null) {
        break missingId;
      }

      id = R.id.rg_repeats;
      RadioGroup rgRepeats = ViewBindings.findChildViewById(rootView, id);
      if (rgRepeats == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, or it throws
      // ClassCastException.
      return new DlgMemoRepeatBinding((LinearLayout) rootView, llCustomize, npCustomUnit,
          npCustomValue, rbRepeatCustomize, rbRepeatMonthly, rbRepeatMonthlyLunar, rbRepeatNone,
          rbRepeatWeekly, rbRepeatYearly, rbRepeatYearlyLunar, rgRepeats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, which has the form
    // package:id/entry, so a missing rg_repeats ends the message with id/rg_repeats.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
