/*
 * Binds the widget layout, whose root is a LinearLayout, to three typed fields found by id: a
 * GridView, a LinearLayout and a RelativeLayout. inflate inflates R.layout.widget and passes the
 * root to bind. bind looks up the three ids in order, casts the root and builds the binding, or
 * throws a NullPointerException naming the first missing id.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView monthMainGridview;

  @NonNull
  public final LinearLayout monthMainLlCalendar;

  @NonNull
  public final RelativeLayout monthRlMain;

  /**
   * Called only from bind, after all three lookups return non-null views.
   */
  private WidgetBinding(@NonNull LinearLayout rootView, @NonNull GridView monthMainGridview,
      @NonNull LinearLayout monthMainLlCalendar, @NonNull RelativeLayout monthRlMain) {
    this.rootView = rootView;
    this.monthMainGridview = monthMainGridview;
    this.monthMainLlCalendar = monthMainLlCalendar;
    this.monthRlMain = monthRlMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the layout's top view. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource id.
    int id;
    // A break here leaves id set to the lookup that failed. For example, if month_main_gridview is
    // found but month_main_ll_calendar is missing, the message names month_main_ll_calendar.
    missingId: {
      id = R.id.month_main_gridview;
      GridView monthMainGridview = ViewBindings.findChildViewById(rootView, id);
      if (monthMainGridview == null) {
        break missingId;
      }

      id = R.id.month_main_ll_calendar;
      LinearLayout monthMainLlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthMainLlCalendar == null) {
        break missingId;
      }

      id = R.id.month_rl_main;
      RelativeLayout monthRlMain = ViewBindings.findChildViewById(rootView, id);
      if (monthRlMain == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new WidgetBinding((LinearLayout) rootView, monthMainGridview, monthMainLlCalendar,
          monthRlMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
