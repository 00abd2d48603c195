/*
 * Wraps an inflated content_month_title layout so callers reach its five children through fields
 * instead of repeated lookups. inflate inflates the layout against an optional parent and hands
 * the layout's root to bind. bind can also be called directly on a root that is already in a
 * hierarchy. bind checks the children in a fixed order and then does one of two things. It either
 * returns a new binding holding the cast RelativeLayout root and all five views, or it throws. No
 * state is shared between calls.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

/**
 * Binds content_month_title: the previous/next buttons and the clickable year-month block with
 * its zodiac line. The root is a RelativeLayout with no id of its own; an include's id replaces it.
 */
public final class ContentMonthTitleBinding implements ViewBinding {
  /**
   * getRoot returns this same instance unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout monthLlDay;

  @NonNull
  public final ImageButton monthMainIbNext;

  @NonNull
  public final ImageButton monthMainIbPrev;

  @NonNull
  public final TextView monthTitleTvYearMonth;

  @NonNull
  public final TextView monthTitleTvZodiac;

  private ContentMonthTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout monthLlDay, @NonNull ImageButton monthMainIbNext,
      @NonNull ImageButton monthMainIbPrev, @NonNull TextView monthTitleTvYearMonth,
      @NonNull TextView monthTitleTvZodiac) {
    this.rootView = rootView;
    this.monthLlDay = monthLlDay;
    this.monthMainIbNext = monthMainIbNext;
    this.monthMainIbPrev = monthMainIbPrev;
    this.monthTitleTvYearMonth = monthTitleTvYearMonth;
    this.monthTitleTvZodiac = monthTitleTvZodiac;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMonthTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller must place the root and give it layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMonthTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root; attaching, if asked, happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.content_month_title, parent, false);
    // Asking to attach with a null parent fails at addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMonthTitleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read only after a break, when it names the
    // view that was not found.
    int id;
    // id is set before each lookup, so the error names the first missing view in this order.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself.
      id = R.id.month_ll_day;
      LinearLayout monthLlDay = ViewBindings.findChildViewById(rootView, id);
      if (monthLlDay == null) {
        break missingId;
      }

      id = R.id.month_main_ib_next;
      ImageButton monthMainIbNext = ViewBindings.findChildViewById(rootView, id);
      if (monthMainIbNext == null) {
        break missingId;
      }

      // Example: if month_main_ib_next is missing, the break happens with id set to that view. The
      // message names it even if month_main_ib_prev is missing too, since that lookup never runs.
      id = R.id.month_main_ib_prev;
      ImageButton monthMainIbPrev = ViewBindings.findChildViewById(rootView, id);
      if (monthMainIbPrev == null) {
        break missingId;
      }

      id = R.id.month_title_tv_year_month;
      TextView monthTitleTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleTvYearMonth == null) {
        break missingId;
      }

      id = R.id.month_title_tv_zodiac;
      TextView monthTitleTvZodiac = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleTvZodiac == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five lookups
      // have succeeded.
      return new ContentMonthTitleBinding((RelativeLayout) rootView, monthLlDay, monthMainIbNext,
          monthMainIbPrev, monthTitleTvYearMonth, monthTitleTvZodiac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the package:type/entry resource
    // name produced by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
