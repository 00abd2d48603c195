/*
 * Gives typed access to the three child views of the content_memo_item_repeat layout. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up each child by id
 * under that root and builds a new binding only when all three are found. Otherwise it throws a
 * NullPointerException naming the first id that failed. Each binding only holds references to
 * views created elsewhere and keeps no other state.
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

import com.google.android.material.card.MaterialCardView;
import com.rennovan.calendar.R;

/**
 * Binds the memo repeat item: the label and the repeat text.
 */
public final class ContentMemoItemRepeatBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is typed ConstraintLayout because bind casts the
   * view it is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardViewMemoRepeat;

  @NonNull
  public final TextView tvMemoRepeat;

  @NonNull
  public final TextView tvMemoRepeatTitle;

  private ContentMemoItemRepeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardViewMemoRepeat, @NonNull TextView tvMemoRepeat,
      @NonNull TextView tvMemoRepeatTitle) {
    this.rootView = rootView;
    this.cardViewMemoRepeat = cardViewMemoRepeat;
    this.tvMemoRepeat = tvMemoRepeat;
    this.tvMemoRepeatTitle = tvMemoRepeatTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoItemRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, so whoever adds it to
    // a hierarchy later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoItemRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.content_memo_item_repeat, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoItemRepeatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the return and reaches the error path. A
    // successful run always leaves through the return at its end.
    missingId: {
      id = R.id.card_view_memo_repeat;
      MaterialCardView cardViewMemoRepeat = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMemoRepeat == null) {
        break missingId;
      }

      id = R.id.tv_memo_repeat;
      TextView tvMemoRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoRepeat == null) {
        break missingId;
      }

      id = R.id.tv_memo_repeat_title;
      TextView tvMemoRepeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoRepeatTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout. This check comes only after all three lookups have passed.
      return new ContentMemoItemRepeatBinding((ConstraintLayout) rootView, cardViewMemoRepeat,
          tvMemoRepeat, tvMemoRepeatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
