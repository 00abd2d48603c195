/*
 * Binds the fragment_folder_picker layout: a ConstraintLayout root containing a RelativeLayout, a
 * ProgressBar, a RecyclerView and a TextView. inflate builds the tree and passes it to bind. bind
 * collects the four children by id and builds the holder, or throws naming the first id it could
 * not find. This layout shares the file_list_progress and recycler_view_file_list ids with
 * FragmentFilePickerBinding, but each bind searches only its own tree.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class FragmentFolderPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to file_list_path. tvFileListPath is a separate view under tv_file_list_path, searched
   * in the same tree.
   */
  @NonNull
  public final RelativeLayout fileListPath;

  @NonNull
  public final ProgressBar fileListProgress;

  @NonNull
  public final RecyclerView recyclerViewFileList;

  @NonNull
  public final TextView tvFileListPath;

  private FragmentFolderPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fileListPath, @NonNull ProgressBar fileListProgress,
      @NonNull RecyclerView recyclerViewFileList, @NonNull TextView tvFileListPath) {
    this.rootView = rootView;
    this.fileListPath = fileListPath;
    this.fileListProgress = fileListProgress;
    this.recyclerViewFileList = recyclerViewFileList;
    this.tvFileListPath = tvFileListPath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFolderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so it carries no container layout params and must be
    // attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_folder_picker, parent, false);
    // parent has to be non-null in this branch, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for any null lookup, and because id is assigned before each
    // search, it names the view that failed. Example: with file_list_path and file_list_progress
    // present but recycler_view_file_list absent, the exception names recycler_view_file_list and
    // tv_file_list_path is never checked.
    missingId: {
      id = R.id.file_list_path;
      RelativeLayout fileListPath = ViewBindings.findChildViewById(rootView, id);
      if (fileListPath == null) {
        break missingId;
      }

      id = R.id.file_list_progress;
      ProgressBar fileListProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileListProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view_file_list;
      RecyclerView recyclerViewFileList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFileList == null) {
        break missingId;
      }

      id = R.id.tv_file_list_path;
      TextView tvFileListPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFileListPath == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentFolderPickerBinding((ConstraintLayout) rootView, fileListPath,
          fileListProgress, recyclerViewFileList, tvFileListPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
