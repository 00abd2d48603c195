/*
 * Turns the content_memo_item_date_count layout into typed references: the ConstraintLayout root,
 * the card, and three labels for the description, subject and title. Both inflate overloads reach
 * bind, which finds the four views by id in the order card, description, subject, title, and
 * throws a NullPointerException naming the first one absent. No included layouts are involved, so
 * every field is a plain view.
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
 * Binds the memo date count item: the label, the chosen count type and its description.
 */
public final class ContentMemoItemDateCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardViewMemoDateCount;

  @NonNull
  public final TextView tvMemoDateCountDescription;

  @NonNull
  public final TextView tvMemoDateCountSubject;

  @NonNull
  public final TextView tvMemoDateCountTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private ContentMemoItemDateCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardViewMemoDateCount, @NonNull TextView tvMemoDateCountDescription,
      @NonNull TextView tvMemoDateCountSubject, @NonNull TextView tvMemoDateCountTitle) {
    this.rootView = rootView;
    this.cardViewMemoDateCount = cardViewMemoDateCount;
    this.tvMemoDateCountDescription = tvMemoDateCountDescription;
    this.tvMemoDateCountSubject = tvMemoDateCountSubject;
    this.tvMemoDateCountTitle = tvMemoDateCountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoItemDateCountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoItemDateCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.content_memo_item_date_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoItemDateCountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The card is checked first, so a layout lacking every view reports
      // card_view_memo_date_count.
      id = R.id.card_view_memo_date_count;
      MaterialCardView cardViewMemoDateCount = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMemoDateCount == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_count_description;
      TextView tvMemoDateCountDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateCountDescription == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_count_subject;
      TextView tvMemoDateCountSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateCountSubject == null) {
        break missingId;
      }

      // The title is looked up last, so its absence is reported only when the other three views
      // are present.
      id = R.id.tv_memo_date_count_title;
      TextView tvMemoDateCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateCountTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a ConstraintLayout.
      return new ContentMemoItemDateCountBinding((ConstraintLayout) rootView, cardViewMemoDateCount,
          tvMemoDateCountDescription, tvMemoDateCountSubject, tvMemoDateCountTitle);
    }
    // Runs only after a break; getResourceName turns the stored int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
