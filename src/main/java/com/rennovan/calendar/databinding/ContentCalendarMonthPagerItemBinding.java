/*
 * Binds the month pager item layout: a LinearLayout root holding a GridView and a TextView. Items
 * are created through inflate, which always ends in bind, or bound from an existing root. bind
 * resolves the grid first and the text view second, and keeps both in final fields.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ContentCalendarMonthPagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView calendarMonthGridview;

  @NonNull
  public final TextView tvTest;

  private ContentCalendarMonthPagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridView calendarMonthGridview, @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.calendarMonthGridview = calendarMonthGridview;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCalendarMonthPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCalendarMonthPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root's layout params to that parent without
    // adding it. The addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_calendar_month_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCalendarMonthPagerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing grid breaks out before tv_test is searched, so the message names
      // calendar_month_gridview even when both are absent.
      id = R.id.calendar_month_gridview;
      GridView calendarMonthGridview = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthGridview == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after both
      // lookups succeed.
      return new ContentCalendarMonthPagerItemBinding((LinearLayout) rootView, calendarMonthGridview,
          tvTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
