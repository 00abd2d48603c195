/*
 * Binds the widget_month_title layout: a RelativeLayout header row with next, previous and
 * settings image buttons and date and today text views. inflate builds the view and hands it to
 * bind, which looks up all five children by ID and fails on the first one missing. The root is
 * exposed both by getRoot and as monthRlTitle.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class WidgetMonthTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout monthRlTitle;

  @NonNull
  public final ImageButton monthTitleIbNext;

  @NonNull
  public final ImageButton monthTitleIbPrev;

  @NonNull
  public final ImageButton monthTitleIbSetting;

  @NonNull
  public final TextView monthTitleTvDate;

  @NonNull
  public final TextView monthTitleTvToday;

  private WidgetMonthTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout monthRlTitle, @NonNull ImageButton monthTitleIbNext,
      @NonNull ImageButton monthTitleIbPrev, @NonNull ImageButton monthTitleIbSetting,
      @NonNull TextView monthTitleTvDate, @NonNull TextView monthTitleTvToday) {
    this.rootView = rootView;
    this.monthRlTitle = monthRlTitle;
    this.monthTitleIbNext = monthTitleIbNext;
    this.monthTitleIbPrev = monthTitleIbPrev;
    this.monthTitleIbSetting = monthTitleIbSetting;
    this.monthTitleTvDate = monthTitleTvDate;
    this.monthTitleTvToday = monthTitleTvToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMonthTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMonthTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards, so the same bind path runs
    // whether or not a parent is given. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.widget_month_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMonthTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The title row is the root itself, not a child, so it needs no lookup. This cast throws
      // ClassCastException if the layout root is some other view type.
      RelativeLayout monthRlTitle = (RelativeLayout) rootView;

      // Lookups run in a fixed order: next, prev, setting, date, today, and each one overwrites id
      // first. If both prev and today are missing, the exception names month_title_ib_prev.
      id = R.id.month_title_ib_next;
      ImageButton monthTitleIbNext = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleIbNext == null) {
        break missingId;
      }

      id = R.id.month_title_ib_prev;
      ImageButton monthTitleIbPrev = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleIbPrev == null) {
        break missingId;
      }

      id = R.id.month_title_ib_setting;
      ImageButton monthTitleIbSetting = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleIbSetting == null) {
        break missingId;
      }

      id = R.id.month_title_tv_date;
      TextView monthTitleTvDate = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleTvDate == null) {
        break missingId;
      }

      id = R.id.month_title_tv_today;
      TextView monthTitleTvToday = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleTvToday == null) {
        break missingId;
      }

      return new WidgetMonthTitleBinding((RelativeLayout) rootView, monthRlTitle, monthTitleIbNext,
          monthTitleIbPrev, monthTitleIbSetting, monthTitleTvDate, monthTitleTvToday);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
