/*
 * Binds the widget_dynamic_big_day layout, whose root is a RelativeLayout, to typed fields.
 * inflate inflates the layout and calls bind. bind exposes the root twice, as rootView and as
 * widgetCalendarDayRlRoot, and finds three TextViews and one ImageView by id. The first missing id
 * aborts binding with a NullPointerException naming it.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class WidgetDynamicBigDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout widgetCalendarDayRlRoot;

  @NonNull
  public final TextView widgetCalendarDayTvLunar;

  @NonNull
  public final TextView widgetCalendarDayTvSolar;

  @NonNull
  public final TextView widgetCalendarDayTvZodiac;

  @NonNull
  public final ImageView widgetCalendarIvMemo;

  /**
   * Private; bind passes the cast root as both the first and the second argument.
   */
  private WidgetDynamicBigDayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout widgetCalendarDayRlRoot,
      @NonNull TextView widgetCalendarDayTvLunar, @NonNull TextView widgetCalendarDayTvSolar,
      @NonNull TextView widgetCalendarDayTvZodiac, @NonNull ImageView widgetCalendarIvMemo) {
    this.rootView = rootView;
    this.widgetCalendarDayRlRoot = widgetCalendarDayRlRoot;
    this.widgetCalendarDayTvLunar = widgetCalendarDayTvLunar;
    this.widgetCalendarDayTvSolar = widgetCalendarDayTvSolar;
    this.widgetCalendarDayTvZodiac = widgetCalendarDayTvZodiac;
    this.widgetCalendarIvMemo = widgetCalendarIvMemo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDynamicBigDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDynamicBigDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is this layout's own top view. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_dynamic_big_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDynamicBigDayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child id is present.
      RelativeLayout widgetCalendarDayRlRoot = (RelativeLayout) rootView;

      // Only these four lookups can break out of the block. Example: if
      // widget_calendar_day_tv_solar is absent, id holds R.id.widget_calendar_day_tv_solar when
      // the throw below runs.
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

      id = R.id.widget_calendar_day_tv_zodiac;
      TextView widgetCalendarDayTvZodiac = ViewBindings.findChildViewById(rootView, id);
      if (widgetCalendarDayTvZodiac == null) {
        break missingId;
      }

      id = R.id.widget_calendar_iv_memo;
      ImageView widgetCalendarIvMemo = ViewBindings.findChildViewById(rootView, id);
      if (widgetCalendarIvMemo == null) {
        break missingId;
      }

      return new WidgetDynamicBigDayBinding((RelativeLayout) rootView, widgetCalendarDayRlRoot,
          widgetCalendarDayTvLunar, widgetCalendarDayTvSolar, widgetCalendarDayTvZodiac,
          widgetCalendarIvMemo);
    }
    // Reached only by a break, so id names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
