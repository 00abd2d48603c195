/*
 * Binds the search app bar so the Toolbar under its CoordinatorLayout root can be read as
 * toolbarSearch. Inflating and binding are split. inflate creates the view tree and optionally
 * attaches it. bind does the single id lookup and builds the holder with final fields.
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

public final class AppBarSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbarSearch;

  private AppBarSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbarSearch) {
    this.rootView = rootView;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is appended to
    // parent with addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.app_bar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip construction and fall through to the shared
    // error path with id set to toolbar_search.
    missingId: {
      id = R.id.toolbar_search;
      Toolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      return new AppBarSearchBinding((CoordinatorLayout) rootView, toolbarSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
