package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rennovan.calendar.R;

/**
 * Binds the memo title item: the TextInputLayout and its TextInputEditText. Both are non-null once
 * bind returns.
 */
public final class ContentMemoItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout tiMemoTitle;

  @NonNull
  public final TextInputEditText tietMemoTitle;

  private ContentMemoItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout tiMemoTitle, @NonNull TextInputEditText tietMemoTitle) {
    this.rootView = rootView;
    this.tiMemoTitle = tiMemoTitle;
    this.tietMemoTitle = tietMemoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.content_memo_item_title, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoItemTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ti_memo_title;
      TextInputLayout tiMemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tiMemoTitle == null) {
        break missingId;
      }

      id = R.id.tiet_memo_title;
      TextInputEditText tietMemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tietMemoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ContentMemoItemTitleBinding((ConstraintLayout) rootView, tiMemoTitle,
          tietMemoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
