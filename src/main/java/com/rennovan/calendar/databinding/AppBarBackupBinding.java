/*
 * Binds the backup app bar layout, a CoordinatorLayout root holding one Toolbar, so the toolbar
 * can be read as a field. Both inflate overloads inflate the layout without attaching and then
 * call bind, which makes the only id lookup. The one-argument overload passes no parent and never
 * attaches.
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

public final class AppBarBackupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbarBackup;

  private AppBarBackupBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbarBackup) {
    this.rootView = rootView;
    this.toolbarBackup = toolbarBackup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the addView below rather than by the inflater, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarBackupBinding bind(@NonNull View rootView) {
    int id;
    // If the toolbar lookup returns null, control breaks out with id still holding
    // R.id.toolbar_backup, and its resource name goes into the exception message.
    missingId: {
      id = R.id.toolbar_backup;
      Toolbar toolbarBackup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackup == null) {
        break missingId;
      }

      return new AppBarBackupBinding((CoordinatorLayout) rootView, toolbarBackup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
