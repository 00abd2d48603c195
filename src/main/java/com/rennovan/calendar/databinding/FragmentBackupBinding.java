/*
 * Binds the fragment_backup layout: a CoordinatorLayout root with two Buttons, a LinearLayout
 * container and a RecyclerView. inflate creates the tree and hands it to bind. bind looks up each
 * child by id and builds the holder only if all four are present; otherwise it throws, naming the
 * first one missing.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class FragmentBackupBinding implements ViewBinding {
  /**
   * Reached through getRoot, typed as CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnBackupData;

  @NonNull
  public final Button btnImportDataLocal;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView recyclerViewBackup;

  private FragmentBackupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnBackupData, @NonNull Button btnImportDataLocal,
      @NonNull LinearLayout llContainer, @NonNull RecyclerView recyclerViewBackup) {
    this.rootView = rootView;
    this.btnBackupData = btnBackupData;
    this.btnImportDataLocal = btnImportDataLocal;
    this.llContainer = llContainer;
    this.recyclerViewBackup = recyclerViewBackup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_backup, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, and on a null result the break exits with id still holding
    // that view's id. Example: if btn_backup_data is found but btn_import_data_local is not, the
    // message names btn_import_data_local and ll_container is never searched.
    missingId: {
      id = R.id.btn_backup_data;
      Button btnBackupData = ViewBindings.findChildViewById(rootView, id);
      if (btnBackupData == null) {
        break missingId;
      }

      id = R.id.btn_import_data_local;
      Button btnImportDataLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnImportDataLocal == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_backup;
      RecyclerView recyclerViewBackup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBackup == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a CoordinatorLayout.
      return new FragmentBackupBinding((CoordinatorLayout) rootView, btnBackupData,
          btnImportDataLocal, llContainer, recyclerViewBackup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
