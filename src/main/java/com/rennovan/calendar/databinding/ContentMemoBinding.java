/*
 * Wraps the memo content layout and binds only its root ConstraintLayout, under the name
 * contentEdit. No child is looked up; bind rejects a null root, casts it, and passes the same
 * object in as both rootView and contentEdit.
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

public final class ContentMemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentEdit;

  private ContentMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentEdit) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached; the parent only lends layout params. addView attaches
    // the view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException is thrown here if the layout's root is not a ConstraintLayout.
    ConstraintLayout contentEdit = (ConstraintLayout) rootView;

    return new ContentMemoBinding((ConstraintLayout) rootView, contentEdit);
  }
}
