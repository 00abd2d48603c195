/*
 * Wraps the fragment_memo layout, rooted at a LinearLayout, and exposes seven included sections
 * (alarm, color, content, date, date count, repeat, title), each as its own binding object.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * root to bind. Both paths end in bind, which looks up each section by id in a fixed order and
 * builds the instance only when all seven are present. Every field is final and set once in the
 * private constructor, so an instance keeps the views it was built from.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

// 메모 레이아웃 뷰 바인딩
public final class FragmentMemoBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the binding of one included section, found by its memo_item_* id
   * and bound in bind before construction.
   */
  @NonNull
  public final ContentMemoItemAlarmBinding memoItemAlarm;

  @NonNull
  public final ContentMemoItemColorBinding memoItemColor;

  @NonNull
  public final ContentMemoItemContentBinding memoItemContent;

  @NonNull
  public final ContentMemoItemDateBinding memoItemDate;

  @NonNull
  public final ContentMemoItemDateCountBinding memoItemDateCount;

  @NonNull
  public final ContentMemoItemRepeatBinding memoItemRepeat;

  @NonNull
  public final ContentMemoItemTitleBinding memoItemTitle;

  private FragmentMemoBinding(@NonNull LinearLayout rootView,
      @NonNull ContentMemoItemAlarmBinding memoItemAlarm,
      @NonNull ContentMemoItemColorBinding memoItemColor,
      @NonNull ContentMemoItemContentBinding memoItemContent,
      @NonNull ContentMemoItemDateBinding memoItemDate,
      @NonNull ContentMemoItemDateCountBinding memoItemDateCount,
      @NonNull ContentMemoItemRepeatBinding memoItemRepeat,
      @NonNull ContentMemoItemTitleBinding memoItemTitle) {
    this.rootView = rootView;
    this.memoItemAlarm = memoItemAlarm;
    this.memoItemColor = memoItemColor;
    this.memoItemContent = memoItemContent;
    this.memoItemDate = memoItemDate;
    this.memoItemDateCount = memoItemDateCount;
    this.memoItemRepeat = memoItemRepeat;
    this.memoItemTitle = memoItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params. attachToRoot stays
    // false because with true, inflate would return the parent instead of the new root, so
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_memo, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in the order alarm, color, content, date, date count, repeat, title, and the
    // first miss ends the block. If both memo_item_date and memo_item_title are absent, only
    // memo_item_date is reported.
    missingId: {
      id = R.id.memo_item_alarm;
      View memoItemAlarm = ViewBindings.findChildViewById(rootView, id);
      if (memoItemAlarm == null) {
        break missingId;
      }
      ContentMemoItemAlarmBinding binding_memoItemAlarm = ContentMemoItemAlarmBinding.bind(memoItemAlarm);

      id = R.id.memo_item_color;
      View memoItemColor = ViewBindings.findChildViewById(rootView, id);
      if (memoItemColor == null) {
        break missingId;
      }
      ContentMemoItemColorBinding binding_memoItemColor = ContentMemoItemColorBinding.bind(memoItemColor);

      id = R.id.memo_item_content;
      View memoItemContent = ViewBindings.findChildViewById(rootView, id);
      if (memoItemContent == null) {
        break missingId;
      }
      ContentMemoItemContentBinding binding_memoItemContent = ContentMemoItemContentBinding.bind(memoItemContent);

      id = R.id.memo_item_date;
      View memoItemDate = ViewBindings.findChildViewById(rootView, id);
      if (memoItemDate == null) {
        break missingId;
      }
      ContentMemoItemDateBinding binding_memoItemDate = ContentMemoItemDateBinding.bind(memoItemDate);

      id = R.id.memo_item_date_count;
      View memoItemDateCount = ViewBindings.findChildViewById(rootView, id);
      if (memoItemDateCount == null) {
        break missingId;
      }
      ContentMemoItemDateCountBinding binding_memoItemDateCount = ContentMemoItemDateCountBinding.bind(memoItemDateCount);

      id = R.id.memo_item_repeat;
      View memoItemRepeat = ViewBindings.findChildViewById(rootView, id);
      if (memoItemRepeat == null) {
        break missingId;
      }
      ContentMemoItemRepeatBinding binding_memoItemRepeat = ContentMemoItemRepeatBinding.bind(memoItemRepeat);

      id = R.id.memo_item_title;
      View memoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (memoItemTitle == null) {
        break missingId;
      }
      ContentMemoItemTitleBinding binding_memoItemTitle = ContentMemoItemTitleBinding.bind(memoItemTitle);

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new FragmentMemoBinding((LinearLayout) rootView, binding_memoItemAlarm,
          binding_memoItemColor, binding_memoItemContent, binding_memoItemDate,
          binding_memoItemDateCount, binding_memoItemRepeat, binding_memoItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
