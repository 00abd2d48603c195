/*
 * Wraps the content_search_list_item layout, whose root is a RelativeLayout, and hands out its
 * ImageView and two TextViews as final fields. Inflation always goes through bind, which resolves
 * the three views by id in a fixed order and only then calls the private constructor. A missing
 * view stops the build with a NullPointerException instead of leaving a null field.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ContentSearchListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSearchMemo;

  @NonNull
  public final TextView tvSearchMemo;

  @NonNull
  public final TextView tvSearchTitle;

  private ContentSearchListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSearchMemo, @NonNull TextView tvSearchMemo,
      @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.ivSearchMemo = ivSearchMemo;
    this.tvSearchMemo = tvSearchMemo;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the root is added
    // afterwards, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.content_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip straight to the error code with id still
    // holding the id that failed; for example, if iv_search_memo and tv_search_memo are found but
    // tv_search_title is not, the message names tv_search_title.
    missingId: {
      id = R.id.iv_search_memo;
      ImageView ivSearchMemo = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchMemo == null) {
        break missingId;
      }

      id = R.id.tv_search_memo;
      TextView tvSearchMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMemo == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root type
      // throws ClassCastException here, after all three lookups have succeeded.
      return new ContentSearchListItemBinding((RelativeLayout) rootView, ivSearchMemo, tvSearchMemo,
          tvSearchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
