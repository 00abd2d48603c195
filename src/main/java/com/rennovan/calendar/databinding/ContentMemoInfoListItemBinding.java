/*
 * Binds one memo list entry: an image plus text views for a date count, the memo content and its
 * title. Inflation goes through the inflate overloads into bind, or a caller binds a root it
 * already has. bind resolves the four children by id in a fixed order and builds the object only
 * when each one is present, so callers can use every field without null checks. The root must be a
 * ConstraintLayout.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ContentMemoInfoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMemo;

  @NonNull
  public final TextView tvDateCount;

  @NonNull
  public final TextView tvMemoContent;

  @NonNull
  public final TextView tvMemoTitle;

  private ContentMemoInfoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMemo, @NonNull TextView tvDateCount, @NonNull TextView tvMemoContent,
      @NonNull TextView tvMemoTitle) {
    this.rootView = rootView;
    this.ivMemo = ivMemo;
    this.tvDateCount = tvDateCount;
    this.tvMemoContent = tvMemoContent;
    this.tvMemoTitle = tvMemoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoInfoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params apply while the view stays
    // detached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_memo_info_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoInfoListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is iv_memo, tv_date_count, tv_memo_content, then tv_memo_title, and that
      // order decides which id an error names.
      id = R.id.iv_memo;
      ImageView ivMemo = ViewBindings.findChildViewById(rootView, id);
      if (ivMemo == null) {
        break missingId;
      }

      id = R.id.tv_date_count;
      TextView tvDateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCount == null) {
        break missingId;
      }

      id = R.id.tv_memo_content;
      TextView tvMemoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoContent == null) {
        break missingId;
      }

      id = R.id.tv_memo_title;
      TextView tvMemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoTitle == null) {
        break missingId;
      }

      return new ContentMemoInfoListItemBinding((ConstraintLayout) rootView, ivMemo, tvDateCount,
          tvMemoContent, tvMemoTitle);
    }
    // Example: a layout lacking both tv_memo_content and tv_memo_title fails on tv_memo_content,
    // because it is the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
