/*
 * Binds the views of the dlg_show_memo_info layout: a ConstraintLayout root holding a floating
 * action button, a nested button area, a date-info row, a RecyclerView and six TextViews. inflate
 * builds the tree from the resource and delegates to bind. bind finds each child by id, stops at
 * the first absent one with an exception, and otherwise passes all ten to the private constructor.
 * bind can be reused on any tree whose root is a ConstraintLayout and that contains every id.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rennovan.calendar.R;

public final class DlgShowMemoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * A ConstraintLayout found beneath the root, distinct from rootView itself. The two share a
   * type, so getRoot and this field are easy to confuse.
   */
  @NonNull
  public final ConstraintLayout layoutButtonArea;

  @NonNull
  public final LinearLayout llDateInfo;

  /**
   * Only the RecyclerView widget is bound here; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerMemoList;

  /**
   * The ids tv_day, tv_left_desc, tv_right_lunar_desc, tv_week and tv_zodiac_desc are also bound
   * by DlgShowMemoBinding. Each bind searches only its own tree, so the two holders do not clash.
   */
  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLeftDesc;

  @NonNull
  public final TextView tvRightLunarDesc;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvZodiacDesc;

  private DlgShowMemoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull ConstraintLayout layoutButtonArea,
      @NonNull LinearLayout llDateInfo, @NonNull RecyclerView recyclerMemoList,
      @NonNull TextView tvDay, @NonNull TextView tvEmpty, @NonNull TextView tvLeftDesc,
      @NonNull TextView tvRightLunarDesc, @NonNull TextView tvWeek,
      @NonNull TextView tvZodiacDesc) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.layoutButtonArea = layoutButtonArea;
    this.llDateInfo = llDateInfo;
    this.recyclerMemoList = recyclerMemoList;
    this.tvDay = tvDay;
    this.tvEmpty = tvEmpty;
    this.tvLeftDesc = tvLeftDesc;
    this.tvRightLunarDesc = tvRightLunarDesc;
    this.tvWeek = tvWeek;
    this.tvZodiacDesc = tvZodiacDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgShowMemoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgShowMemoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only to get layout params. Attachment happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_show_memo_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgShowMemoInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id before searching, so a break leaves id set to the first missing
    // view. The ten ids are checked in the order listed, and later ones are skipped.
    missingId: {
      id = R.id.fab_add;
      // The FloatingActionButton type comes from the variable, so a view under fab_add of another
      // type throws ClassCastException instead of the missing-id error.
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.layout_button_area;
      ConstraintLayout layoutButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonArea == null) {
        break missingId;
      }

      id = R.id.ll_date_info;
      LinearLayout llDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDateInfo == null) {
        break missingId;
      }

      id = R.id.recycler_memo_list;
      RecyclerView recyclerMemoList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMemoList == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_left_desc;
      TextView tvLeftDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDesc == null) {
        break missingId;
      }

      id = R.id.tv_right_lunar_desc;
      TextView tvRightLunarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLunarDesc == null) {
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

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new DlgShowMemoInfoBinding((ConstraintLayout) rootView, fabAdd, layoutButtonArea,
          llDateInfo, recyclerMemoList, tvDay, tvEmpty, tvLeftDesc, tvRightLunarDesc, tvWeek,
          tvZodiacDesc);
    }
    // getResourceName gives the full resource name for the message. For example, if
    // recycler_memo_list is absent after the first three lookups succeed, the message names
    // recycler_memo_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
