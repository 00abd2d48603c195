package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

/**
 * Binds activity_backup, which includes app_bar_backup and content_backup; each include is
 * wrapped in its own binding. The included content_backup keeps its id, so it is also the fragment
 * container.
 */
public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBackupBinding appbarBackup;

  @NonNull
  public final ContentBackupBinding contentBackup;

  @NonNull
  public final ViewStub stubAdview;

  private ActivityBackupBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarBackupBinding appbarBackup, @NonNull ContentBackupBinding contentBackup,
      @NonNull ViewStub stubAdview) {
    this.rootView = rootView;
    this.appbarBackup = appbarBackup;
    this.contentBackup = contentBackup;
    this.stubAdview = stubAdview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it, not the parent.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error names the first absent view; the order is app bar,
    // content, ad stub.
    missingId: {
      id = R.id.appbar_backup;
      View appbarBackup = ViewBindings.findChildViewById(rootView, id);
      if (appbarBackup == null) {
        break missingId;
      }
      // The nested bind checks its own children and throws its own missing-view error, naming an
      // ID inside the included layout.
      AppBarBackupBinding binding_appbarBackup = AppBarBackupBinding.bind(appbarBackup);

      id = R.id.content_backup;
      View contentBackup = ViewBindings.findChildViewById(rootView, id);
      if (contentBackup == null) {
        break missingId;
      }
      ContentBackupBinding binding_contentBackup = ContentBackupBinding.bind(contentBackup);

      id = R.id.stub_adview;
      ViewStub stubAdview = ViewBindings.findChildViewById(rootView, id);
      if (stubAdview == null) {
        break missingId;
      }

      // This cast fails unless the root is a LinearLayout.
      return new ActivityBackupBinding((LinearLayout) rootView, binding_appbarBackup,
          binding_contentBackup, stubAdview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
