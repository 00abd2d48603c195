/*
 * Binds the widget_dynamic_month layout, whose only bound view is its root LinearLayout. inflate
 * inflates the layout and calls bind. bind looks up no child views: it checks the root for null
 * and stores it in both rootView and widgetCalendarLlMonth.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rennovan.calendar.R;

public final class WidgetDynamicMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, set from the root by bind.
   */
  @NonNull
  public final LinearLayout widgetCalendarLlMonth;

  private WidgetDynamicMonthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetCalendarLlMonth) {
    this.rootView = rootView;
    this.widgetCalendarLlMonth = widgetCalendarLlMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDynamicMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDynamicMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_dynamic_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDynamicMonthBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose @NonNull fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout; no id is involved, so no
    // missing-view message can arise here.
    LinearLayout widgetCalendarLlMonth = (LinearLayout) rootView;

    return new WidgetDynamicMonthBinding((LinearLayout) rootView, widgetCalendarLlMonth);
  }
}
