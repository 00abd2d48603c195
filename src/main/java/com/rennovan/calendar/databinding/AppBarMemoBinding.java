/*
 * Binds the memo app bar, a CoordinatorLayout root with a single Toolbar. The inflate overloads
 * inflate without attaching and then hand off to bind. bind can also be used on a root inflated
 * elsewhere, as long as that root is a CoordinatorLayout containing toolbar_memo.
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

public final class AppBarMemoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbarMemo;

  private AppBarMemoBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbarMemo) {
    this.rootView = rootView;
    this.toolbarMemo = toolbarMemo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches here with a null parent and false, so the root comes back
    // detached and without parent-derived layout params.
    View root = inflater.inflate(R.layout.app_bar_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMemoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_memo;
      Toolbar toolbarMemo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMemo == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout throws ClassCastException if bind is given a root of another
      // type that still contains the toolbar.
      return new AppBarMemoBinding((CoordinatorLayout) rootView, toolbarMemo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
