/*
 * Binds the dlg_memo_alarm layout, a ConstraintLayout root, to public final fields for seven
 * MaterialButtons, three MaterialButtonToggleGroups, a Guideline and a TextView. inflate builds
 * the tree and hands it to bind. bind resolves the twelve views one by one in the order written
 * and either passes them all to the private constructor or throws a NullPointerException naming
 * the first absent id. The binding only holds references; it attaches no listeners and keeps no
 * selection state, so any toggle logic over the groups has to be done by the code that uses these
 * fields.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.rennovan.calendar.R;

public final class DlgMemoAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btn10daysLeft;

  @NonNull
  public final MaterialButton btn1dayLeft;

  @NonNull
  public final MaterialButton btn2daysLeft;

  @NonNull
  public final MaterialButton btn5daysLeft;

  @NonNull
  public final MaterialButton btn7daysLeft;

  @NonNull
  public final MaterialButton btnNone;

  @NonNull
  public final MaterialButton btnTheVeryDay;

  /**
   * The toggle groups are fields of their own, found by id from the root like the buttons; which
   * buttons sit in which group is set by the layout, not here.
   */
  @NonNull
  public final MaterialButtonToggleGroup btnToggleGroup1;

  @NonNull
  public final MaterialButtonToggleGroup btnToggleGroup2;

  @NonNull
  public final MaterialButtonToggleGroup btnToggleGroupNone;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing, yet it is looked up like any
   * other view and must exist in the layout or bind fails.
   */
  @NonNull
  public final Guideline guideLineBtnToggle;

  @NonNull
  public final TextView tvMsgLongClick;

  /**
   * Only bind calls this private constructor, and only after every argument was found, so the
   * NonNull markings hold for each field.
   */
  private DlgMemoAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btn10daysLeft, @NonNull MaterialButton btn1dayLeft,
      @NonNull MaterialButton btn2daysLeft, @NonNull MaterialButton btn5daysLeft,
      @NonNull MaterialButton btn7daysLeft, @NonNull MaterialButton btnNone,
      @NonNull MaterialButton btnTheVeryDay,
      @NonNull MaterialButtonToggleGroup btnToggleGroup1,
      @NonNull MaterialButtonToggleGroup btnToggleGroup2,
      @NonNull MaterialButtonToggleGroup btnToggleGroupNone,
      @NonNull Guideline guideLineBtnToggle, @NonNull TextView tvMsgLongClick) {
    this.rootView = rootView;
    this.btn10daysLeft = btn10daysLeft;
    this.btn1dayLeft = btn1dayLeft;
    this.btn2daysLeft = btn2daysLeft;
    this.btn5daysLeft = btn5daysLeft;
    this.btn7daysLeft = btn7daysLeft;
    this.btnNone = btnNone;
    this.btnTheVeryDay = btnTheVeryDay;
    this.btnToggleGroup1 = btnToggleGroup1;
    this.btnToggleGroup2 = btnToggleGroup2;
    this.btnToggleGroupNone = btnToggleGroupNone;
    this.guideLineBtnToggle = guideLineBtnToggle;
    this.tvMsgLongClick = tvMsgLongClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgMemoAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgMemoAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters suited to
    // that parent; the root is added by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dlg_memo_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgMemoAlarmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Buttons are checked first, then groups, guideline and text. For example, if all seven
    // buttons and btn_toggle_group1 are found but btn_toggle_group2 is missing, id is
    // R.id.btn_toggle_group2 at the break and the message names it, while btn_toggle_group_none,
    // guide_line_btn_toggle and tv_msg_long_click are not checked.
    missingId: {
      id = R.id.btn_10days_left;
      MaterialButton btn10daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (btn10daysLeft == null) {
        break missingId;
      }

      id = R.id.btn_1day_left;
      MaterialButton btn1dayLeft = ViewBindings.findChildViewById(rootView, id);
      if (btn1dayLeft == null) {
        break missingId;
      }

      id = R.id.btn_2days_left;
      MaterialButton btn2daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (btn2daysLeft == null) {
        break missingId;
      }

      id = R.id.btn_5days_left;
      MaterialButton btn5daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (btn5daysLeft == null) {
        break missingId;
      }

      id = R.id.btn_7days_left;
      MaterialButton btn7daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (btn7daysLeft == null) {
        break missingId;
      }

      id = R.id.btn_none;
      MaterialButton btnNone = ViewBindings.findChildViewById(rootView, id);
      if (btnNone == null) {
        break missingId;
      }

      id = R.id.btn_the_very_day;
      MaterialButton btnTheVeryDay = ViewBindings.findChildViewById(rootView, id);
      if (btnTheVeryDay == null) {
        break missingId;
      }

      id = R.id.btn_toggle_group1;
      MaterialButtonToggleGroup btnToggleGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleGroup1 == null) {
        break missingId;
      }

      id = R.id.btn_toggle_group2;
      MaterialButtonToggleGroup btnToggleGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleGroup2 == null) {
        break missingId;
      }

      id = R.id.btn_toggle_group_none;
      MaterialButtonToggleGroup btnToggleGroupNone = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleGroupNone == null) {
        break missingId;
      }

      id = R.id.guide_line_btn_toggle;
      Guideline guideLineBtnToggle = ViewBindings.findChildViewById(rootView, id);
      if (guideLineBtnToggle == null) {
        break missingId;
      }

      id = R.id.tv_msg_long_click;
      TextView tvMsgLongClick = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgLongClick == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still requires the root to be a
      // ConstraintLayout.
      return new DlgMemoAlarmBinding((ConstraintLayout) rootView, btn10daysLeft, btn1dayLeft,
          btn2daysLeft, btn5daysLeft, btn7daysLeft, btnNone, btnTheVeryDay, btnToggleGroup1,
          btnToggleGroup2, btnToggleGroupNone, guideLineBtnToggle, tvMsgLongClick);
    }
    // Only the first missing id is reported; once that view is restored, a later missing view
    // shows up on the next call to bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
