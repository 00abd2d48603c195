/*
 * Binds the memo alarm item layout: a Material card plus two text views for the alarm and its
 * title. The inflate overloads end in bind, which checks the card and both text views by id and
 * throws on the first one that is absent. The root ConstraintLayout serves as both rootView and
 * memoAlarmRoot, so those two fields and getRoot() are one object. An instance is created only
 * after all three lookups succeed.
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

public final class ContentMemoItemAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardViewMemoAlarm;

  @NonNull
  public final ConstraintLayout memoAlarmRoot;

  @NonNull
  public final TextView tvMemoAlarm;

  @NonNull
  public final TextView tvMemoAlarmTitle;

  private ContentMemoItemAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardViewMemoAlarm, @NonNull ConstraintLayout memoAlarmRoot,
      @NonNull TextView tvMemoAlarm, @NonNull TextView tvMemoAlarmTitle) {
    this.rootView = rootView;
    this.cardViewMemoAlarm = cardViewMemoAlarm;
    this.memoAlarmRoot = memoAlarmRoot;
    this.tvMemoAlarm = tvMemoAlarm;
    this.tvMemoAlarmTitle = tvMemoAlarmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoItemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent used only for layout params; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.content_memo_item_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoItemAlarmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_view_memo_alarm;
      // The lookup starts from the root, not from inside the card, and the text views below are
      // searched the same way under the root.
      MaterialCardView cardViewMemoAlarm = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMemoAlarm == null) {
        break missingId;
      }

      // No id lookup here: the root is taken as memoAlarmRoot, and the cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout memoAlarmRoot = (ConstraintLayout) rootView;

      id = R.id.tv_memo_alarm;
      TextView tvMemoAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoAlarm == null) {
        break missingId;
      }

      id = R.id.tv_memo_alarm_title;
      TextView tvMemoAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoAlarmTitle == null) {
        break missingId;
      }

      return new ContentMemoItemAlarmBinding((ConstraintLayout) rootView, cardViewMemoAlarm,
          memoAlarmRoot, tvMemoAlarm, tvMemoAlarmTitle);
    }
    // Example: with the card present but tv_memo_alarm missing, the message names tv_memo_alarm
    // even if tv_memo_alarm_title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
