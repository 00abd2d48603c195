/*
 * Wraps the backup content layout, whose ConstraintLayout root has no child views looked up by id.
 * bind makes no lookups at all. It rejects a null root and exposes the same root object twice,
 * once through getRoot and once as contentBackup.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rennovan.calendar.R;

public final class ContentBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentBackup;

  private ContentBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentBackup) {
    this.rootView = rootView;
    this.contentBackup = contentBackup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBackupBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the missing-id path used by bindings with child
    // lookups; a null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentBackup is the root itself, so it and rootView always refer to one object. A root of
    // another type throws ClassCastException.
    ConstraintLayout contentBackup = (ConstraintLayout) rootView;

    return new ContentBackupBinding((ConstraintLayout) rootView, contentBackup);
  }
}
