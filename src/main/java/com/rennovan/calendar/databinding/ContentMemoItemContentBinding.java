/*
 * Turns the content_memo_item_content layout into typed references to its ConstraintLayout root,
 * the text input layout, its edit text and the title label. Both inflate overloads reach bind,
 * which looks the three views up by id in a fixed order and stops at the first one absent,
 * throwing a NullPointerException with that id's resource name. No included layouts are involved,
 * so every field is a plain view.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rennovan.calendar.R;

/**
 * Binds the memo content item: its label, the TextInputLayout and its TextInputEditText.
 */
public final class ContentMemoItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout tiMemoContent;

  @NonNull
  public final TextInputEditText tietMemoContent;

  @NonNull
  public final TextView tvMemoContentTitle;

  /**
   * Private; instances come only from bind, after each view has been found.
   */
  private ContentMemoItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout tiMemoContent, @NonNull TextInputEditText tietMemoContent,
      @NonNull TextView tvMemoContentTitle) {
    this.rootView = rootView;
    this.tiMemoContent = tiMemoContent;
    this.tietMemoContent = tietMemoContent;
    this.tvMemoContentTitle = tvMemoContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.content_memo_item_content, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoItemContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ti_memo_content;
      TextInputLayout tiMemoContent = ViewBindings.findChildViewById(rootView, id);
      if (tiMemoContent == null) {
        break missingId;
      }

      // The edit text is found from the root like the others, since findChildViewById searches
      // below each child of the root, not only the root's direct children.
      id = R.id.tiet_memo_content;
      TextInputEditText tietMemoContent = ViewBindings.findChildViewById(rootView, id);
      if (tietMemoContent == null) {
        break missingId;
      }

      id = R.id.tv_memo_content_title;
      TextView tvMemoContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoContentTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException.
      return new ContentMemoItemContentBinding((ConstraintLayout) rootView, tiMemoContent,
          tietMemoContent, tvMemoContentTitle);
    }
    // Reached only after a break, with id still set to the failed lookup; if the text input layout
    // is present but tiet_memo_content is not, the message names tiet_memo_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
