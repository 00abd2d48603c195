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

import com.google.android.material.card.MaterialCardView;
import com.rennovan.calendar.R;

/**
 * Binds the memo color item. rgMemoColor is the binding of the included content_color_panel, whose
 * root takes the id rg_memo_color; the six radios and their group are reached through it.
 */
public final class ContentMemoItemColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardViewMemoColor;

  @NonNull
  public final ContentColorPanelBinding rgMemoColor;

  @NonNull
  public final TextView tvMemoColorTitle;

  private ContentMemoItemColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardViewMemoColor, @NonNull ContentColorPanelBinding rgMemoColor,
      @NonNull TextView tvMemoColorTitle) {
    this.rootView = rootView;
    this.cardViewMemoColor = cardViewMemoColor;
    this.rgMemoColor = rgMemoColor;
    this.tvMemoColorTitle = tvMemoColorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.content_memo_item_color, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoItemColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_view_memo_color;
      MaterialCardView cardViewMemoColor = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMemoColor == null) {
        break missingId;
      }

      // The nested bind checks the six radios and rg_colors, and throws its own missing-view error.
      id = R.id.rg_memo_color;
      View rgMemoColor = ViewBindings.findChildViewById(rootView, id);
      if (rgMemoColor == null) {
        break missingId;
      }
      ContentColorPanelBinding binding_rgMemoColor = ContentColorPanelBinding.bind(rgMemoColor);

      id = R.id.tv_memo_color_title;
      TextView tvMemoColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoColorTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ContentMemoItemColorBinding((ConstraintLayout) rootView, cardViewMemoColor,
          binding_rgMemoColor, tvMemoColorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
