/*
 * Binds the widget_dynamic_small_day layout, whose root is a RelativeLayout, to typed fields.
 * inflate inflates the layout and calls bind. bind finds a LinearLayout and three TextViews by id
 * and takes widgetCalendarDayRlRoot from the root itself. A missing id ends the sequence with a
 * NullPointerException naming it.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class WidgetDynamicSmallDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout widgetCalendarDayLlMemo;

  /**
   * The same object as rootView; bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout widgetCalendarDayRlRoot;

  @NonNull
  public final TextView widgetCalendarDayTvDesc;

  @NonNull
  public final TextView widgetCalendarDayTvLunar;

  @NonNull
  public final TextView widgetCalendarDayTvSolar;

  private WidgetDynamicSmallDayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout widgetCalendarDayLlMemo,
      @NonNull RelativeLayout widgetCalendarDayRlRoot,
      @NonNull TextView widgetCalendarDayTvDesc, @NonNull TextView widgetCalendarDayTvLunar,
      @NonNull TextView widgetCalendarDayTvSolar) {
    this.rootView = rootView;
    this.widgetCalendarDayLlMemo = widgetCalendarDayLlMemo;
    this.widgetCalendarDayRlRoot = widgetCalendarDayRlRoot;
    this.widgetCalendarDayTvDesc = widgetCalendarDayTvDesc;
    this.widgetCalendarDayTvLunar = widgetCalendarDayTvLunar;
    this.widgetCalendarDayTvSolar = widgetCalendarDayTvSolar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDynamicSmallDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDynamicSmallDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is this layout's top view. Attaching on request needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.widget_dynamic_small_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDynamicSmallDayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource id.
    int id;
    missingId: {
      // Checked before the root cast, so if widget_calendar_day_ll_memo is missing, the error
      // names that id even when the root is not a RelativeLayout.
      id = R.id.widget_calendar_day_ll_memo;
      LinearLayout widgetCalendarDayLlMemo = ViewBindings.findChildViewById(rootView, id);
      if (widgetCalendarDayLlMemo == null) {
        break missingId;
      }

      // Runs only after the memo lookup succeeds. A root of another type throws ClassCastException
      // here, before the three TextView lookups.
      RelativeLayout widgetCalendarDayRlRoot = (RelativeLayout) rootView;

      // Example: with the memo layout found but widget_calendar_day_tv_desc missing, the break
      // leaves id equal to R.id.widget_calendar_day_tv_desc, and the throw below names it.
      id = R.id.widget_calendar_day_tv_desc;
      TextView widgetCalendarDayTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (widgetCalendarDayTvDesc == null) {
        break missingId;
      }

      id = R.id.widget_calendar_day_tv_lunar;
      TextView widgetCalendarDayTvLunar = ViewBindings.findChildViewById(rootView, id);
      if (widgetCalendarDayTvLunar == null) {
        break missingId;
      }

      id = R.id.widget_calendar_day_tv_solar;
      TextView widgetCalendarDayTvSolar = ViewBindings.findChildViewById(rootView, id);
      if (widgetCalendarDayTvSolar == null) {
        break missingId;
      }

      return new WidgetDynamicSmallDayBinding((RelativeLayout) rootView, widgetCalendarDayLlMemo,
          widgetCalendarDayRlRoot, widgetCalendarDayTvDesc, widgetCalendarDayTvLunar,
          widgetCalendarDayTvSolar);
    }
    // Reached only by a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
