/*
 * Binds one memo entry of the month calendar layout: a LinearLayout root with a color ImageView
 * and a text TextView. bind exposes the root twice, through getRoot and as calendarLlMemo. It
 * looks up the two children by id and fails with a NullPointerException that names the first
 * missing one.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ContentCalendarMonthMemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout calendarLlMemo;

  @NonNull
  public final ImageView calendarMemoIvColor;

  @NonNull
  public final TextView calendarMemoTvText;

  private ContentCalendarMonthMemoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarLlMemo, @NonNull ImageView calendarMemoIvColor,
      @NonNull TextView calendarMemoTvText) {
    this.rootView = rootView;
    this.calendarLlMemo = calendarLlMemo;
    this.calendarMemoIvColor = calendarMemoIvColor;
    this.calendarMemoTvText = calendarMemoTvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCalendarMonthMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCalendarMonthMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. addView attaches it only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.content_calendar_month_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCalendarMonthMemoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of another type throws ClassCastException
      // even if both children exist. id is still unassigned here, which is allowed because every
      // break below follows an assignment.
      LinearLayout calendarLlMemo = (LinearLayout) rootView;

      id = R.id.calendar_memo_iv_color;
      ImageView calendarMemoIvColor = ViewBindings.findChildViewById(rootView, id);
      if (calendarMemoIvColor == null) {
        break missingId;
      }

      // This is checked after the color image, so with both missing the error names
      // calendar_memo_iv_color.
      id = R.id.calendar_memo_tv_text;
      TextView calendarMemoTvText = ViewBindings.findChildViewById(rootView, id);
      if (calendarMemoTvText == null) {
        break missingId;
      }

      return new ContentCalendarMonthMemoBinding((LinearLayout) rootView, calendarLlMemo,
          calendarMemoIvColor, calendarMemoTvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
