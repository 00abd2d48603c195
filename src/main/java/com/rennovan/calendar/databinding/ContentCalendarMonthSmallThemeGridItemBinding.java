/*
 * Binds the small-theme month grid cell layout to typed fields, so callers reach its home icon,
 * memo container and three text views without repeated lookups. Both inflate overloads end in
 * bind, and bind can also take a root that was inflated elsewhere. bind resolves every child by id
 * before it constructs the object, so an instance exists only when all five children were found.
 * The fields cannot change after that. The root must be a RelativeLayout, and it is exposed twice:
 * through getRoot() and as gridItemRlRoot.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ContentCalendarMonthSmallThemeGridItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView gridItemIvHome;

  public final LinearLayout gridItemLlMemo;

  /**
   * Same object as rootView; bind takes it from the root itself rather than looking it up by id.
   */
  public final RelativeLayout gridItemRlRoot;

  public final TextView gridItemTvDesc;

  public final TextView gridItemTvLunar;

  public final TextView gridItemTvSolar;

  private ContentCalendarMonthSmallThemeGridItemBinding(RelativeLayout rootView,
      ImageView gridItemIvHome, LinearLayout gridItemLlMemo, RelativeLayout gridItemRlRoot,
      TextView gridItemTvDesc, TextView gridItemTvLunar, TextView gridItemTvSolar) {
    this.rootView = rootView;
    this.gridItemIvHome = gridItemIvHome;
    this.gridItemLlMemo = gridItemLlMemo;
    this.gridItemRlRoot = gridItemRlRoot;
    this.gridItemTvDesc = gridItemTvDesc;
    this.gridItemTvLunar = gridItemTvLunar;
    this.gridItemTvSolar = gridItemTvSolar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCalendarMonthSmallThemeGridItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_* attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCalendarMonthSmallThemeGridItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached; the parent is passed only so that its layout params
    // apply. Attachment happens through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_calendar_month_small_theme_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCalendarMonthSmallThemeGridItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.grid_item_iv_home;
      ImageView gridItemIvHome = ViewBindings.findChildViewById(rootView, id);
      if (gridItemIvHome == null) {
        break missingId;
      }

      id = R.id.grid_item_ll_memo;
      LinearLayout gridItemLlMemo = ViewBindings.findChildViewById(rootView, id);
      if (gridItemLlMemo == null) {
        break missingId;
      }

      // The root itself is the RelativeLayout; a root of another type fails this cast with
      // ClassCastException.
      RelativeLayout gridItemRlRoot = (RelativeLayout) rootView;

      id = R.id.grid_item_tv_desc;
      TextView gridItemTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTvDesc == null) {
        break missingId;
      }

      id = R.id.grid_item_tv_lunar;
      TextView gridItemTvLunar = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTvLunar == null) {
        break missingId;
      }

      id = R.id.grid_item_tv_solar;
      TextView gridItemTvSolar = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTvSolar == null) {
        break missingId;
      }

      return new ContentCalendarMonthSmallThemeGridItemBinding((RelativeLayout) rootView,
          gridItemIvHome, gridItemLlMemo, gridItemRlRoot, gridItemTvDesc, gridItemTvLunar,
          gridItemTvSolar);
    }
    // Worked case: if both grid_item_ll_memo and grid_item_tv_desc are absent, the memo lookup
    // runs first, so the message names grid_item_ll_memo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
