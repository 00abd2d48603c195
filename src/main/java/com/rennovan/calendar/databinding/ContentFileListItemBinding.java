/*
 * Binds one row of a file list layout to typed fields for its icon and the file's name, date and
 * size text. The inflate overloads inflate the row detached, attach it only on request, and hand
 * it to bind; bind can also wrap a row inflated elsewhere. bind resolves the four children by id
 * in a fixed order and throws on the first one that is absent, so every field of a returned
 * instance is non-null. The root must be a LinearLayout.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ContentFileListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileListIvIcon;

  @NonNull
  public final TextView fileListTvFileDate;

  @NonNull
  public final TextView fileListTvFileName;

  @NonNull
  public final TextView fileListTvFileSize;

  private ContentFileListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileListIvIcon, @NonNull TextView fileListTvFileDate,
      @NonNull TextView fileListTvFileName, @NonNull TextView fileListTvFileSize) {
    this.rootView = rootView;
    this.fileListIvIcon = fileListIvIcon;
    this.fileListTvFileDate = fileListTvFileDate;
    this.fileListTvFileName = fileListTvFileName;
    this.fileListTvFileSize = fileListTvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToParent true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.content_file_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFileListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.file_list_iv_icon;
      ImageView fileListIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileListIvIcon == null) {
        break missingId;
      }

      id = R.id.file_list_tv_file_date;
      TextView fileListTvFileDate = ViewBindings.findChildViewById(rootView, id);
      if (fileListTvFileDate == null) {
        break missingId;
      }

      id = R.id.file_list_tv_file_name;
      TextView fileListTvFileName = ViewBindings.findChildViewById(rootView, id);
      if (fileListTvFileName == null) {
        break missingId;
      }

      id = R.id.file_list_tv_file_size;
      TextView fileListTvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileListTvFileSize == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast here throws ClassCastException
      // if the root is not a LinearLayout.
      return new ContentFileListItemBinding((LinearLayout) rootView, fileListIvIcon,
          fileListTvFileDate, fileListTvFileName, fileListTvFileSize);
    }
    // Example: a row missing only file_list_tv_file_size passes the first three lookups and fails
    // here, naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
