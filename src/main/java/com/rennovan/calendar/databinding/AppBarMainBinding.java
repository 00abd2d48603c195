/*
 * Binds the main app bar, whose CoordinatorLayout root holds two included sub-layouts and a
 * Toolbar. Unlike the single-toolbar bars, bind wraps each included view in its own binding by
 * calling ContentDayofweekBinding.bind and ContentMonthTitleBinding.bind. Callers therefore reach
 * the day-of-week and month title views through nested binding fields. Lookups run in a fixed
 * order, and the first missing id ends binding with a NullPointerException.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentDayofweekBinding appbarDayofweek;

  @NonNull
  public final ContentMonthTitleBinding appbarMonthTitle;

  @NonNull
  public final Toolbar toolbarMain;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentDayofweekBinding appbarDayofweek,
      @NonNull ContentMonthTitleBinding appbarMonthTitle, @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.appbarDayofweek = appbarDayofweek;
    this.appbarMonthTitle = appbarMonthTitle;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. The addView below attaches it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_dayofweek;
      // The included layout is found as a plain View by its include id, then handed to that
      // layout's own bind, so the field holds a typed binding rather than the raw view.
      View appbarDayofweek = ViewBindings.findChildViewById(rootView, id);
      if (appbarDayofweek == null) {
        break missingId;
      }
      ContentDayofweekBinding binding_appbarDayofweek = ContentDayofweekBinding.bind(appbarDayofweek);

      id = R.id.appbar_month_title;
      View appbarMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (appbarMonthTitle == null) {
        break missingId;
      }
      ContentMonthTitleBinding binding_appbarMonthTitle = ContentMonthTitleBinding.bind(appbarMonthTitle);

      // If the toolbar is missing, the two nested bindings already built are dropped and the error
      // names toolbar_main.
      id = R.id.toolbar_main;
      Toolbar toolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMain == null) {
        break missingId;
      }

      return new AppBarMainBinding((CoordinatorLayout) rootView, binding_appbarDayofweek,
          binding_appbarMonthTitle, toolbarMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
