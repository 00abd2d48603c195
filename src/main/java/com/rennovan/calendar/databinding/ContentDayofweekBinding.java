/*
 * Binds the day-of-week header row, a LinearLayout holding seven TextViews, to typed fields. Both
 * inflate overloads inflate the layout detached, add it to the parent only on request, and end in
 * bind; bind can also take a root that is already inflated. The root doubles as llDayofweek, and
 * the seven labels are resolved by id, so an instance exists only when all seven were found.
 * Fields and lookups follow alphabetical order of their names, not position in the week, so
 * tvDayFifth comes before tvDayFirst.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ContentDayofweekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout llDayofweek;

  @NonNull
  public final TextView tvDayFifth;

  @NonNull
  public final TextView tvDayFirst;

  @NonNull
  public final TextView tvDayFourth;

  @NonNull
  public final TextView tvDaySecond;

  @NonNull
  public final TextView tvDaySeventh;

  @NonNull
  public final TextView tvDaySixth;

  @NonNull
  public final TextView tvDayThird;

  /**
   * Parameters follow the alphabetical field order, so swapping two TextView arguments still
   * compiles but binds labels to the wrong days.
   */
  private ContentDayofweekBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDayofweek, @NonNull TextView tvDayFifth,
      @NonNull TextView tvDayFirst, @NonNull TextView tvDayFourth, @NonNull TextView tvDaySecond,
      @NonNull TextView tvDaySeventh, @NonNull TextView tvDaySixth, @NonNull TextView tvDayThird) {
    this.rootView = rootView;
    this.llDayofweek = llDayofweek;
    this.tvDayFifth = tvDayFifth;
    this.tvDayFirst = tvDayFirst;
    this.tvDayFourth = tvDayFourth;
    this.tvDaySecond = tvDaySecond;
    this.tvDaySeventh = tvDaySeventh;
    this.tvDaySixth = tvDaySixth;
    this.tvDayThird = tvDayThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDayofweekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDayofweekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, because attachment is done by addView below.
    // That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_dayofweek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDayofweekBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if all seven labels exist.
      LinearLayout llDayofweek = (LinearLayout) rootView;

      id = R.id.tv_day_fifth;
      TextView tvDayFifth = ViewBindings.findChildViewById(rootView, id);
      if (tvDayFifth == null) {
        break missingId;
      }

      id = R.id.tv_day_first;
      TextView tvDayFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvDayFirst == null) {
        break missingId;
      }

      id = R.id.tv_day_fourth;
      TextView tvDayFourth = ViewBindings.findChildViewById(rootView, id);
      if (tvDayFourth == null) {
        break missingId;
      }

      id = R.id.tv_day_second;
      TextView tvDaySecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySecond == null) {
        break missingId;
      }

      id = R.id.tv_day_seventh;
      TextView tvDaySeventh = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySeventh == null) {
        break missingId;
      }

      id = R.id.tv_day_sixth;
      TextView tvDaySixth = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySixth == null) {
        break missingId;
      }

      id = R.id.tv_day_third;
      TextView tvDayThird = ViewBindings.findChildViewById(rootView, id);
      if (tvDayThird == null) {
        break missingId;
      }

      return new ContentDayofweekBinding((LinearLayout) rootView, llDayofweek, tvDayFifth,
          tvDayFirst, tvDayFourth, tvDaySecond, tvDaySeventh, tvDaySixth, tvDayThird);
    }
    // Example: if tv_day_first and tv_day_fifth are both missing, tv_day_fifth is checked first
    // and is the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
