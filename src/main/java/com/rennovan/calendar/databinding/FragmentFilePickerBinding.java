/*
 * Binds the fragment_file_picker layout, whose ConstraintLayout root holds a ProgressBar, a
 * RelativeLayout and a RecyclerView. Both inflate overloads end in bind. bind resolves the three
 * children by id in a fixed order and throws at the first one it cannot find.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class FragmentFilePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other fields, set once by the constructor and never null after a successful bind.
   */
  @NonNull
  public final ProgressBar fileListProgress;

  @NonNull
  public final RelativeLayout fileListType;

  @NonNull
  public final RecyclerView recyclerViewFileList;

  private FragmentFilePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fileListProgress, @NonNull RelativeLayout fileListType,
      @NonNull RecyclerView recyclerViewFileList) {
    this.rootView = rootView;
    this.fileListProgress = fileListProgress;
    this.fileListType = fileListType;
    this.recyclerViewFileList = recyclerViewFileList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the addView
    // below is the only place the root joins parent. A null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.fragment_file_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order file_list_progress, file_list_type, recycler_view_file_list. The
    // break on the first null leaves that view's id in id for the message below.
    missingId: {
      id = R.id.file_list_progress;
      ProgressBar fileListProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileListProgress == null) {
        break missingId;
      }

      id = R.id.file_list_type;
      RelativeLayout fileListType = ViewBindings.findChildViewById(rootView, id);
      if (fileListType == null) {
        break missingId;
      }

      id = R.id.recycler_view_file_list;
      RecyclerView recyclerViewFileList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFileList == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root and throws ClassCastException otherwise.
      return new FragmentFilePickerBinding((ConstraintLayout) rootView, fileListProgress,
          fileListType, recyclerViewFileList);
    }
    // Turns the numeric id into its resource name so the error names the view, e.g. file_list_type
    // when only the progress bar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
