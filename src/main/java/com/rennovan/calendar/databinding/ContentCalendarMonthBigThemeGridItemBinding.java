/*
 * Binds one grid item of the big-theme month layout: a RelativeLayout root with an ImageView, two
 * LinearLayouts and three TextViews. bind looks up six children by id in a fixed order. It also
 * records the root itself as gridItemRlRoot, so holders of the binding can reach every part of the
 * item, the root included, through named fields. Any missing child stops binding with a
 * NullPointerException that names the first absent id.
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

public final class ContentCalendarMonthBigThemeGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gridItemIvHome;

  @NonNull
  public final LinearLayout gridItemLlInlineMemo;

  @NonNull
  public final LinearLayout gridItemLlMemo;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final RelativeLayout gridItemRlRoot;

  @NonNull
  public final TextView gridItemTvDesc1;

  @NonNull
  public final TextView gridItemTvDesc2;

  @NonNull
  public final TextView gridItemTvSolar;

  private ContentCalendarMonthBigThemeGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gridItemIvHome, @NonNull LinearLayout gridItemLlInlineMemo,
      @NonNull LinearLayout gridItemLlMemo, @NonNull RelativeLayout gridItemRlRoot,
      @NonNull TextView gridItemTvDesc1, @NonNull TextView gridItemTvDesc2,
      @NonNull TextView gridItemTvSolar) {
    this.rootView = rootView;
    this.gridItemIvHome = gridItemIvHome;
    this.gridItemLlInlineMemo = gridItemLlInlineMemo;
    this.gridItemLlMemo = gridItemLlMemo;
    this.gridItemRlRoot = gridItemRlRoot;
    this.gridItemTvDesc1 = gridItemTvDesc1;
    this.gridItemTvDesc2 = gridItemTvDesc2;
    this.gridItemTvSolar = gridItemTvSolar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCalendarMonthBigThemeGridItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCalendarMonthBigThemeGridItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached, with parent only supplying layout params. attachToParent true
    // appends it with addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_calendar_month_big_theme_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCalendarMonthBigThemeGridItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run home image, inline memo, memo, then the three texts. The first one that returns
    // null decides which id appears in the error message.
    missingId: {
      id = R.id.grid_item_iv_home;
      ImageView gridItemIvHome = ViewBindings.findChildViewById(rootView, id);
      if (gridItemIvHome == null) {
        break missingId;
      }

      id = R.id.grid_item_ll_inline_memo;
      LinearLayout gridItemLlInlineMemo = ViewBindings.findChildViewById(rootView, id);
      if (gridItemLlInlineMemo == null) {
        break missingId;
      }

      id = R.id.grid_item_ll_memo;
      LinearLayout gridItemLlMemo = ViewBindings.findChildViewById(rootView, id);
      if (gridItemLlMemo == null) {
        break missingId;
      }

      // No lookup is made for the root, so id is left unchanged here. If the root is not a
      // RelativeLayout, the cast throws ClassCastException after the first three lookups have
      // passed.
      RelativeLayout gridItemRlRoot = (RelativeLayout) rootView;

      id = R.id.grid_item_tv_desc1;
      TextView gridItemTvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTvDesc1 == null) {
        break missingId;
      }

      id = R.id.grid_item_tv_desc2;
      TextView gridItemTvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTvDesc2 == null) {
        break missingId;
      }

      id = R.id.grid_item_tv_solar;
      TextView gridItemTvSolar = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTvSolar == null) {
        break missingId;
      }

      // rootView and gridItemRlRoot are passed as two arguments but are the same view.
      return new ContentCalendarMonthBigThemeGridItemBinding((RelativeLayout) rootView,
          gridItemIvHome, gridItemLlInlineMemo, gridItemLlMemo, gridItemRlRoot, gridItemTvDesc1,
          gridItemTvDesc2, gridItemTvSolar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
