/*
 * Wraps the widget_dynamic_weeks layout, whose root is the only view the binding exposes. Callers
 * either inflate the layout, which hands the new view to bind, or pass an already inflated view
 * straight to bind.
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

public final class WidgetDynamicWeeksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout widgetCalendarLlWeek;

  private WidgetDynamicWeeksBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetCalendarLlWeek) {
    this.rootView = rootView;
    this.widgetCalendarLlWeek = widgetCalendarLlWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDynamicWeeksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDynamicWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dynamic_weeks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDynamicWeeksBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup here: the week row is the root itself, so both fields hold the same
    // object. A root that is not a LinearLayout fails this cast.
    LinearLayout widgetCalendarLlWeek = (LinearLayout) rootView;

    return new WidgetDynamicWeeksBinding((LinearLayout) rootView, widgetCalendarLlWeek);
  }
}
