/*
 * Binds one backup list row: a RelativeLayout root holding a date TextView and a title TextView. A
 * row can be inflated into a parent with the three-argument inflate or bound from an existing root
 * with bind. Either way, bind finds both text views once and stores them in final fields. A row
 * layout that lacks either view fails at bind time.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ContentBackupListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvBackupDate;

  @NonNull
  public final TextView tvBackupTitle;

  private ContentBackupListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvBackupDate, @NonNull TextView tvBackupTitle) {
    this.rootView = rootView;
    this.tvBackupDate = tvBackupDate;
    this.tvBackupTitle = tvBackupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBackupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBackupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the row layout params for that
    // parent without adding it. addView is called only when attachToParent is true.
    View root = inflater.inflate(R.layout.content_backup_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBackupListItemBinding bind(@NonNull View rootView) {
    int id;
    // The date is checked before the title, so if both are missing the exception names
    // tv_backup_date.
    missingId: {
      id = R.id.tv_backup_date;
      TextView tvBackupDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupDate == null) {
        break missingId;
      }

      id = R.id.tv_backup_title;
      TextView tvBackupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ContentBackupListItemBinding((RelativeLayout) rootView, tvBackupDate,
          tvBackupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
