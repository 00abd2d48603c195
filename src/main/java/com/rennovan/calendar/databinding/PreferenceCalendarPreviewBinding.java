/*
 * Gives typed access to the views of the preference_calendar_preview layout. A caller either
 * inflates the layout through one of the inflate overloads, both of which end in bind, or hands an
 * already inflated root straight to bind. bind looks up sixteen child views by id in a fixed
 * order. It then passes them, with the root cast to ConstraintLayout, to the private constructor,
 * so every public field is set once and is final. If any lookup fails, no binding is returned and
 * a NullPointerException names the first id that could not be found.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

/**
 * Holds view references only: it sets no listeners and reads no values, so callers set up the seek
 * bars, the recycler and the reset button themselves.
 */
public final class PreferenceCalendarPreviewBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it reaches the constructor only after bind has
   * cast it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCalendarCellStyleReset;

  @NonNull
  public final ConstraintLayout clCalendarCellStyleDefault;

  @NonNull
  public final ConstraintLayout clDesc1FontSize;

  @NonNull
  public final ConstraintLayout clDesc2FontSize;

  @NonNull
  public final ConstraintLayout clMemoTitleFontSize;

  @NonNull
  public final ConstraintLayout clSolarFontSize;

  @NonNull
  public final RecyclerView recyclerPreview;

  /**
   * The four seekbar fields, the four cl font-size containers and the four tv font-size text views
   * match only by name; this class does not link them to one another.
   */
  @NonNull
  public final SeekBar seekbarDesc1FontSize;

  @NonNull
  public final SeekBar seekbarDesc2FontSize;

  @NonNull
  public final SeekBar seekbarMemoTitleFontSize;

  @NonNull
  public final SeekBar seekbarSolarFontSize;

  @NonNull
  public final TextView tvDesc1FontSize;

  @NonNull
  public final TextView tvDesc2FontSize;

  @NonNull
  public final TextView tvMemoTitleFontSize;

  @NonNull
  public final TextView tvPreviewTitle;

  @NonNull
  public final TextView tvSolarFontSize;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null; each
   * argument is stored in the field of the same name.
   */
  private PreferenceCalendarPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCalendarCellStyleReset,
      @NonNull ConstraintLayout clCalendarCellStyleDefault,
      @NonNull ConstraintLayout clDesc1FontSize, @NonNull ConstraintLayout clDesc2FontSize,
      @NonNull ConstraintLayout clMemoTitleFontSize, @NonNull ConstraintLayout clSolarFontSize,
      @NonNull RecyclerView recyclerPreview, @NonNull SeekBar seekbarDesc1FontSize,
      @NonNull SeekBar seekbarDesc2FontSize, @NonNull SeekBar seekbarMemoTitleFontSize,
      @NonNull SeekBar seekbarSolarFontSize, @NonNull TextView tvDesc1FontSize,
      @NonNull TextView tvDesc2FontSize, @NonNull TextView tvMemoTitleFontSize,
      @NonNull TextView tvPreviewTitle, @NonNull TextView tvSolarFontSize) {
    this.rootView = rootView;
    this.btnCalendarCellStyleReset = btnCalendarCellStyleReset;
    this.clCalendarCellStyleDefault = clCalendarCellStyleDefault;
    this.clDesc1FontSize = clDesc1FontSize;
    this.clDesc2FontSize = clDesc2FontSize;
    this.clMemoTitleFontSize = clMemoTitleFontSize;
    this.clSolarFontSize = clSolarFontSize;
    this.recyclerPreview = recyclerPreview;
    this.seekbarDesc1FontSize = seekbarDesc1FontSize;
    this.seekbarDesc2FontSize = seekbarDesc2FontSize;
    this.seekbarMemoTitleFontSize = seekbarMemoTitleFontSize;
    this.seekbarSolarFontSize = seekbarSolarFontSize;
    this.tvDesc1FontSize = tvDesc1FontSize;
    this.tvDesc2FontSize = tvDesc2FontSize;
    this.tvMemoTitleFontSize = tvMemoTitleFontSize;
    this.tvPreviewTitle = tvPreviewTitle;
    this.tvSolarFontSize = tvSolarFontSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params derived
   * from a parent and is left unattached.
   */
  @NonNull
  public static PreferenceCalendarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, since the view is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static PreferenceCalendarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view, which bind needs, rather
    // than the parent; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.preference_calendar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids, whether or not inflate produced it. rootView must
   * itself be a ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static PreferenceCalendarPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource id.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // throw below, with id still holding the lookup that failed. Example: if
    // btn_calendar_cell_style_reset is found but cl_calendar_cell_style_default is not, the second
    // break fires and the message names cl_calendar_cell_style_default.
    missingId: {
      // When several views are missing, this lookup order decides which id is reported: the first
      // one in the sequence.
      id = R.id.btn_calendar_cell_style_reset;
      Button btnCalendarCellStyleReset = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarCellStyleReset == null) {
        break missingId;
      }

      id = R.id.cl_calendar_cell_style_default;
      ConstraintLayout clCalendarCellStyleDefault = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarCellStyleDefault == null) {
        break missingId;
      }

      id = R.id.cl_desc1_font_size;
      ConstraintLayout clDesc1FontSize = ViewBindings.findChildViewById(rootView, id);
      if (clDesc1FontSize == null) {
        break missingId;
      }

      id = R.id.cl_desc2_font_size;
      ConstraintLayout clDesc2FontSize = ViewBindings.findChildViewById(rootView, id);
      if (clDesc2FontSize == null) {
        break missingId;
      }

      id = R.id.cl_memo_title_font_size;
      ConstraintLayout clMemoTitleFontSize = ViewBindings.findChildViewById(rootView, id);
      if (clMemoTitleFontSize == null) {
        break missingId;
      }

      id = R.id.cl_solar_font_size;
      ConstraintLayout clSolarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (clSolarFontSize == null) {
        break missingId;
      }

      id = R.id.recycler_preview;
      RecyclerView recyclerPreview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPreview == null) {
        break missingId;
      }

      id = R.id.seekbar_desc1_font_size;
      SeekBar seekbarDesc1FontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDesc1FontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_desc2_font_size;
      SeekBar seekbarDesc2FontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDesc2FontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_memo_title_font_size;
      SeekBar seekbarMemoTitleFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMemoTitleFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_solar_font_size;
      SeekBar seekbarSolarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSolarFontSize == null) {
        break missingId;
      }

      id = R.id.tv_desc1_font_size;
      TextView tvDesc1FontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1FontSize == null) {
        break missingId;
      }

      id = R.id.tv_desc2_font_size;
      TextView tvDesc2FontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2FontSize == null) {
        break missingId;
      }

      id = R.id.tv_memo_title_font_size;
      TextView tvMemoTitleFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoTitleFontSize == null) {
        break missingId;
      }

      id = R.id.tv_preview_title;
      TextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_solar_font_size;
      TextView tvSolarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarFontSize == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new PreferenceCalendarPreviewBinding((ConstraintLayout) rootView,
          btnCalendarCellStyleReset, clCalendarCellStyleDefault, clDesc1FontSize, clDesc2FontSize,
          clMemoTitleFontSize, clSolarFontSize, recyclerPreview, seekbarDesc1FontSize,
          seekbarDesc2FontSize, seekbarMemoTitleFontSize, seekbarSolarFontSize, tvDesc1FontSize,
          tvDesc2FontSize, tvMemoTitleFontSize, tvPreviewTitle, tvSolarFontSize);
    }
    // id names the failed lookup. getResourceName turns it into text such as
    // com.rennovan.calendar:id/recycler_preview for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
