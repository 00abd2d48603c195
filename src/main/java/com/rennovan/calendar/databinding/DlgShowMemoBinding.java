/*
 * Binds the views of the dlg_show_memo layout into one holder. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up fifteen TextViews by id and passes
 * them, with the root, to the private constructor. bind can also be called on a tree inflated
 * elsewhere, as long as its root is a LinearLayout that holds every required id. The fields are
 * final and set once, so a holder stays tied to the tree it was built from, and a new tree needs a
 * new bind call.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class DlgShowMemoBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public TextView below is the child found under the id of the matching snake_case name,
   * e.g. tvAlarm for R.id.tv_alarm. bind never stores null in them, because a missing id aborts
   * binding with an exception.
   */
  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDateCount;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLeftDesc;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final TextView tvMemoDateCount;

  @NonNull
  public final TextView tvMemoDateTitle;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvRightLunarDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvZodiacDesc;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DlgShowMemoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlarm,
      @NonNull TextView tvCancel, @NonNull TextView tvDateCount, @NonNull TextView tvDay,
      @NonNull TextView tvDelete, @NonNull TextView tvLeftDesc, @NonNull TextView tvMemo,
      @NonNull TextView tvMemoDateCount, @NonNull TextView tvMemoDateTitle,
      @NonNull TextView tvModify, @NonNull TextView tvRepeat, @NonNull TextView tvRightLunarDesc,
      @NonNull TextView tvTitle, @NonNull TextView tvWeek, @NonNull TextView tvZodiacDesc) {
    this.rootView = rootView;
    this.tvAlarm = tvAlarm;
    this.tvCancel = tvCancel;
    this.tvDateCount = tvDateCount;
    this.tvDay = tvDay;
    this.tvDelete = tvDelete;
    this.tvLeftDesc = tvLeftDesc;
    this.tvMemo = tvMemo;
    this.tvMemoDateCount = tvMemoDateCount;
    this.tvMemoDateTitle = tvMemoDateTitle;
    this.tvModify = tvModify;
    this.tvRepeat = tvRepeat;
    this.tvRightLunarDesc = tvRightLunarDesc;
    this.tvTitle = tvTitle;
    this.tvWeek = tvWeek;
    this.tvZodiacDesc = tvZodiacDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, typed narrowly so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static DlgShowMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached for the caller to place, for instance as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgShowMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build the root's layout params from parent's
    // type, while attachment stays under this method's control.
    View root = inflater.inflate(R.layout.dlg_show_memo, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DlgShowMemoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single failure exit. Each lookup stores its id in id first, so
    // when a lookup returns null, the break leaves id naming exactly the view that was not found,
    // and later ids are never checked. Only the first missing id in this order is reported.
    missingId: {
      id = R.id.tv_alarm;
      // findChildViewById searches the views beneath rootView, and the result type comes from the
      // assignment. A view with this id but an incompatible type fails with ClassCastException
      // rather than the missing-id error.
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_date_count;
      TextView tvDateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCount == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_left_desc;
      TextView tvLeftDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDesc == null) {
        break missingId;
      }

      id = R.id.tv_memo;
      TextView tvMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemo == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_count;
      TextView tvMemoDateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateCount == null) {
        break missingId;
      }

      id = R.id.tv_memo_date_title;
      TextView tvMemoDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_right_lunar_desc;
      TextView tvRightLunarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLunarDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_zodiac_desc;
      TextView tvZodiacDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvZodiacDesc == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new DlgShowMemoBinding((LinearLayout) rootView, tvAlarm, tvCancel, tvDateCount, tvDay,
          tvDelete, tvLeftDesc, tvMemo, tvMemoDateCount, tvMemoDateTitle, tvModify, tvRepeat,
          tvRightLunarDesc, tvTitle, tvWeek, tvZodiacDesc);
    }
    // Example: if tv_alarm through tv_day are found but tv_delete is absent, id still holds
    // R.id.tv_delete here, and getResourceName turns it into the full package:type/name string
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
