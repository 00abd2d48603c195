/*
 * Builds the date item's binding in one of two ways: inflate creates the layout and hands its root
 * to bind, or bind wraps a tree that already exists. bind looks up ten views by id in a fixed
 * order, the card first, then the three rows, then the six texts. It stops at the first id that is
 * absent and throws. Otherwise it returns an object whose final fields all hold views, so callers
 * need no null checks. The binding only keeps references and changes nothing on the views.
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
 * Binds the memo date item: the start row with its lunar line, the end row, and the description
 * shown instead of the end row for a repeating memo.
 */
public final class ContentMemoItemDateBinding implements ViewBinding {
  /**
   * The same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardViewMemoDate;

  @NonNull
  public final ConstraintLayout clMemoDateEnd;

  @NonNull
  public final ConstraintLayout clMemoDateEndDescription;

  @NonNull
  public final ConstraintLayout clMemoDateStart;

  @NonNull
  public final TextView tvMemoDateEnd;

  @NonNull
  public final TextView tvMemoDateEndDescription;

  @NonNull
  public final TextView tvMemoDateEndTitle;

  @NonNull
  public final TextView tvMemoDateLunar;

  @NonNull
  public final TextView tvMemoDateStart;

  @NonNull
  public final TextView tvMemoDateStartTitle;

  /**
   * Private, so an instance exists only after every lookup in bind has succeeded.
   */
  private ContentMemoItemDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardViewMemoDate, @NonNull ConstraintLayout clMemoDateEnd,
      @NonNull ConstraintLayout clMemoDateEndDescription, @NonNull ConstraintLayout clMemoDateStart,
      @NonNull TextView tvMemoDateEnd, @NonNull TextView tvMemoDateEndDescription,
      @NonNull TextView tvMemoDateEndTitle, @NonNull TextView tvMemoDateLunar,
      @NonNull TextView tvMemoDateStart, @NonNull TextView tvMemoDateStartTitle) {
    this.rootView = rootView;
    this.cardViewMemoDate = cardViewMemoDate;
    this.clMemoDateEnd = clMemoDateEnd;
    this.clMemoDateEndDescription = clMemoDateEndDescription;
    this.clMemoDateStart = clMemoDateStart;
    this.tvMemoDateEnd = tvMemoDateEnd;
    this.tvMemoDateEndDescription = tvMemoDateEndDescription;
    this.tvMemoDateEndTitle = tvMemoDateEndTitle;
    this.tvMemoDateLunar = tvMemoDateLunar;
    this.tvMemoDateStart = tvMemoDateStart;
    this.tvMemoDateStartTitle = tvMemoDateStartTitle;
  }

  /**
   * This is the layout root even when inflate attached it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemoItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root have no parent to build layout params
    // for and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemoItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.content_memo_item_date, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemoItemDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the error below; the block is left normally
    // only by that return.
    missingId: {
      id = R.id.card_view_memo_date;
      // The result is typed by this assignment, so a view of another class carrying this id throws
      // ClassCastException here rather than breaking.
      MaterialCardView cardViewMemoDate = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMemoDate == null) {
        break missingId;
      }

      id = R.id.cl_memo_date_end;
      ConstraintLayout clMemoDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (clMemoDateEnd == null) {
        break missingId;
      }

      // The description row must be present in the layout even while hidden, because a null result
      // here aborts the whole bind.
      id = R.id.cl_memo_date_end_description;
      ConstraintLayout clMemoDateEndDescription = ViewBindings.findChildViewById(rootView, id);
      if (clMemoDateEndDescription == null) {
        break missingId;
      }

      id = R.id.cl_memo_date_start;
      ConstraintLayout clMemoDateStart = ViewBindings.findChildViewById(rootView, id);
      if (clMemoDateStart == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_end;
      TextView tvMemoDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateEnd == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_end_description;
      TextView tvMemoDateEndDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateEndDescription == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_end_title;
      TextView tvMemoDateEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateEndTitle == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_lunar;
      TextView tvMemoDateLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateLunar == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_start;
      TextView tvMemoDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateStart == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_start_title;
      TextView tvMemoDateStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateStartTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ContentMemoItemDateBinding((ConstraintLayout) rootView, cardViewMemoDate,
          clMemoDateEnd, clMemoDateEndDescription, clMemoDateStart, tvMemoDateEnd,
          tvMemoDateEndDescription, tvMemoDateEndTitle, tvMemoDateLunar, tvMemoDateStart,
          tvMemoDateStartTitle);
    }
    // getResourceName gives the "package:type/entry" form. For a missing lunar line, the message
    // would end in ":id/tv_memo_date_lunar".
    String missingId = rootView.getResources().getResourceName(id);
    // All absent views end in this one exception type; only the id in the message tells them
    // apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
