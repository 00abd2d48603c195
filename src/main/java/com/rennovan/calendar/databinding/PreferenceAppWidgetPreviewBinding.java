/*
 * Wraps the preference_app_widget_preview layout, rooted at a ConstraintLayout, and exposes twenty
 * views: one Button, six ConstraintLayouts, one LinearLayout, one RecyclerView, five SeekBars and
 * six TextViews. Five suffixes (lunar font size, memo title font size, opacity, solar font size,
 * zodiac font size) each name a ConstraintLayout, SeekBar and TextView group. The cell style
 * default row, the preview background, the RecyclerView, the reset button and the preview title
 * stand alone. Both inflate methods end in bind, which resolves all twenty ids in field order and
 * builds the instance only if every one is found.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

// 위젯 셀 미리보기 스타일 설정 뷰 바인딩
public final class PreferenceAppWidgetPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the layout root to ConstraintLayout, so the layout must use
   * that root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is non-null once bind succeeds, because any missing view
   * makes bind throw before the constructor runs.
   */
  @NonNull
  public final Button btnWidgetSettingsCellStyleReset;

  /**
   * cl_widget_settings_cell_style_default is the only one of the six ConstraintLayouts whose
   * suffix matches no SeekBar or TextView.
   */
  @NonNull
  public final ConstraintLayout clWidgetSettingsCellStyleDefault;

  @NonNull
  public final ConstraintLayout clWidgetSettingsLunarFontSize;

  @NonNull
  public final ConstraintLayout clWidgetSettingsMemoTitleFontSize;

  @NonNull
  public final ConstraintLayout clWidgetSettingsOpacity;

  @NonNull
  public final ConstraintLayout clWidgetSettingsSolarFontSize;

  @NonNull
  public final ConstraintLayout clWidgetSettingsZodiacFontSize;

  /**
   * ll_widget_preview_bg and recycler_widget_preview are looked up after the six rows and before
   * any SeekBar.
   */
  @NonNull
  public final LinearLayout llWidgetPreviewBg;

  @NonNull
  public final RecyclerView recyclerWidgetPreview;

  /**
   * The five SeekBars share suffixes with the rows above and the TextViews below, and they appear
   * in the same alphabetical suffix order in both.
   */
  @NonNull
  public final SeekBar seekbarWidgetSettingsLunarFontSize;

  @NonNull
  public final SeekBar seekbarWidgetSettingsMemoTitleFontSize;

  @NonNull
  public final SeekBar seekbarWidgetSettingsOpacity;

  @NonNull
  public final SeekBar seekbarWidgetSettingsSolarFontSize;

  @NonNull
  public final SeekBar seekbarWidgetSettingsZodiacFontSize;

  @NonNull
  public final TextView tvWidgetSettingsLunarFontSize;

  @NonNull
  public final TextView tvWidgetSettingsMemoTitleFontSize;

  @NonNull
  public final TextView tvWidgetSettingsOpacity;

  /**
   * tv_widget_settings_preview_title is the only TextView without a matching row or SeekBar. In
   * bind it is checked between the opacity and solar TextViews.
   */
  @NonNull
  public final TextView tvWidgetSettingsPreviewTitle;

  @NonNull
  public final TextView tvWidgetSettingsSolarFontSize;

  @NonNull
  public final TextView tvWidgetSettingsZodiacFontSize;

  /**
   * Parameters come in the same order as the fields and as the lookups in bind. Several share a
   * type (six ConstraintLayouts, five SeekBars, six TextViews), so two same-typed arguments
   * swapped in the call would still compile but wire views to the wrong fields.
   */
  private PreferenceAppWidgetPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnWidgetSettingsCellStyleReset,
      @NonNull ConstraintLayout clWidgetSettingsCellStyleDefault,
      @NonNull ConstraintLayout clWidgetSettingsLunarFontSize,
      @NonNull ConstraintLayout clWidgetSettingsMemoTitleFontSize,
      @NonNull ConstraintLayout clWidgetSettingsOpacity,
      @NonNull ConstraintLayout clWidgetSettingsSolarFontSize,
      @NonNull ConstraintLayout clWidgetSettingsZodiacFontSize,
      @NonNull LinearLayout llWidgetPreviewBg, @NonNull RecyclerView recyclerWidgetPreview,
      @NonNull SeekBar seekbarWidgetSettingsLunarFontSize,
      @NonNull SeekBar seekbarWidgetSettingsMemoTitleFontSize,
      @NonNull SeekBar seekbarWidgetSettingsOpacity,
      @NonNull SeekBar seekbarWidgetSettingsSolarFontSize,
      @NonNull SeekBar seekbarWidgetSettingsZodiacFontSize,
      @NonNull TextView tvWidgetSettingsLunarFontSize,
      @NonNull TextView tvWidgetSettingsMemoTitleFontSize,
      @NonNull TextView tvWidgetSettingsOpacity,
      @NonNull TextView tvWidgetSettingsPreviewTitle,
      @NonNull TextView tvWidgetSettingsSolarFontSize,
      @NonNull TextView tvWidgetSettingsZodiacFontSize) {
    this.rootView = rootView;
    this.btnWidgetSettingsCellStyleReset = btnWidgetSettingsCellStyleReset;
    this.clWidgetSettingsCellStyleDefault = clWidgetSettingsCellStyleDefault;
    this.clWidgetSettingsLunarFontSize = clWidgetSettingsLunarFontSize;
    this.clWidgetSettingsMemoTitleFontSize = clWidgetSettingsMemoTitleFontSize;
    this.clWidgetSettingsOpacity = clWidgetSettingsOpacity;
    this.clWidgetSettingsSolarFontSize = clWidgetSettingsSolarFontSize;
    this.clWidgetSettingsZodiacFontSize = clWidgetSettingsZodiacFontSize;
    this.llWidgetPreviewBg = llWidgetPreviewBg;
    this.recyclerWidgetPreview = recyclerWidgetPreview;
    this.seekbarWidgetSettingsLunarFontSize = seekbarWidgetSettingsLunarFontSize;
    this.seekbarWidgetSettingsMemoTitleFontSize = seekbarWidgetSettingsMemoTitleFontSize;
    this.seekbarWidgetSettingsOpacity = seekbarWidgetSettingsOpacity;
    this.seekbarWidgetSettingsSolarFontSize = seekbarWidgetSettingsSolarFontSize;
    this.seekbarWidgetSettingsZodiacFontSize = seekbarWidgetSettingsZodiacFontSize;
    this.tvWidgetSettingsLunarFontSize = tvWidgetSettingsLunarFontSize;
    this.tvWidgetSettingsMemoTitleFontSize = tvWidgetSettingsMemoTitleFontSize;
    this.tvWidgetSettingsOpacity = tvWidgetSettingsOpacity;
    this.tvWidgetSettingsPreviewTitle = tvWidgetSettingsPreviewTitle;
    this.tvWidgetSettingsSolarFontSize = tvWidgetSettingsSolarFontSize;
    this.tvWidgetSettingsZodiacFontSize = tvWidgetSettingsZodiacFontSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. attachToRoot
    // stays false because with true, inflate would return the parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.preference_app_widget_preview, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceAppWidgetPreviewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Twenty lookups run in field order: button, six rows, background, RecyclerView, five
    // SeekBars, six TextViews. The first miss breaks out, so with both cl_widget_settings_opacity
    // and tv_widget_settings_opacity absent, only the row's id reaches the message.
    missingId: {
      id = R.id.btn_widget_settings_cell_style_reset;
      // findChildViewById's result is assigned straight to the declared type. A view of a
      // different class under this id throws ClassCastException here instead of taking the
      // missing-id path.
      Button btnWidgetSettingsCellStyleReset = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetSettingsCellStyleReset == null) {
        break missingId;
      }

      id = R.id.cl_widget_settings_cell_style_default;
      ConstraintLayout clWidgetSettingsCellStyleDefault = ViewBindings.findChildViewById(rootView, id);
      if (clWidgetSettingsCellStyleDefault == null) {
        break missingId;
      }

      id = R.id.cl_widget_settings_lunar_font_size;
      ConstraintLayout clWidgetSettingsLunarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (clWidgetSettingsLunarFontSize == null) {
        break missingId;
      }

      id = R.id.cl_widget_settings_memo_title_font_size;
      ConstraintLayout clWidgetSettingsMemoTitleFontSize = ViewBindings.findChildViewById(rootView, id);
      if (clWidgetSettingsMemoTitleFontSize == null) {
        break missingId;
      }

      id = R.id.cl_widget_settings_opacity;
      ConstraintLayout clWidgetSettingsOpacity = ViewBindings.findChildViewById(rootView, id);
      if (clWidgetSettingsOpacity == null) {
        break missingId;
      }

      id = R.id.cl_widget_settings_solar_font_size;
      ConstraintLayout clWidgetSettingsSolarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (clWidgetSettingsSolarFontSize == null) {
        break missingId;
      }

      id = R.id.cl_widget_settings_zodiac_font_size;
      ConstraintLayout clWidgetSettingsZodiacFontSize = ViewBindings.findChildViewById(rootView, id);
      if (clWidgetSettingsZodiacFontSize == null) {
        break missingId;
      }

      id = R.id.ll_widget_preview_bg;
      LinearLayout llWidgetPreviewBg = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetPreviewBg == null) {
        break missingId;
      }

      id = R.id.recycler_widget_preview;
      RecyclerView recyclerWidgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWidgetPreview == null) {
        break missingId;
      }

      // SeekBar lookups start only after the button, all six rows, the background and the
      // RecyclerView have been found.
      id = R.id.seekbar_widget_settings_lunar_font_size;
      SeekBar seekbarWidgetSettingsLunarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWidgetSettingsLunarFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_widget_settings_memo_title_font_size;
      SeekBar seekbarWidgetSettingsMemoTitleFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWidgetSettingsMemoTitleFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_widget_settings_opacity;
      SeekBar seekbarWidgetSettingsOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWidgetSettingsOpacity == null) {
        break missingId;
      }

      id = R.id.seekbar_widget_settings_solar_font_size;
      SeekBar seekbarWidgetSettingsSolarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWidgetSettingsSolarFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_widget_settings_zodiac_font_size;
      SeekBar seekbarWidgetSettingsZodiacFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWidgetSettingsZodiacFontSize == null) {
        break missingId;
      }

      // TextView lookups come last, so a missing TextView is reported only when every earlier view
      // exists.
      id = R.id.tv_widget_settings_lunar_font_size;
      TextView tvWidgetSettingsLunarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSettingsLunarFontSize == null) {
        break missingId;
      }

      id = R.id.tv_widget_settings_memo_title_font_size;
      TextView tvWidgetSettingsMemoTitleFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSettingsMemoTitleFontSize == null) {
        break missingId;
      }

      id = R.id.tv_widget_settings_opacity;
      TextView tvWidgetSettingsOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSettingsOpacity == null) {
        break missingId;
      }

      id = R.id.tv_widget_settings_preview_title;
      TextView tvWidgetSettingsPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSettingsPreviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_widget_settings_solar_font_size;
      TextView tvWidgetSettingsSolarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSettingsSolarFontSize == null) {
        break missingId;
      }

      id = R.id.tv_widget_settings_zodiac_font_size;
      TextView tvWidgetSettingsZodiacFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSettingsZodiacFontSize == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root cast throws ClassCastException
      // unless the root is a ConstraintLayout, and the arguments must keep constructor order.
      return new PreferenceAppWidgetPreviewBinding((ConstraintLayout) rootView,
          btnWidgetSettingsCellStyleReset, clWidgetSettingsCellStyleDefault,
          clWidgetSettingsLunarFontSize, clWidgetSettingsMemoTitleFontSize,
          clWidgetSettingsOpacity, clWidgetSettingsSolarFontSize, clWidgetSettingsZodiacFontSize,
          llWidgetPreviewBg, recyclerWidgetPreview, seekbarWidgetSettingsLunarFontSize,
          seekbarWidgetSettingsMemoTitleFontSize, seekbarWidgetSettingsOpacity,
          seekbarWidgetSettingsSolarFontSize, seekbarWidgetSettingsZodiacFontSize,
          tvWidgetSettingsLunarFontSize, tvWidgetSettingsMemoTitleFontSize, tvWidgetSettingsOpacity,
          tvWidgetSettingsPreviewTitle, tvWidgetSettingsSolarFontSize, tvWidgetSettingsZodiacFontSize);
    }
    // id holds the failing lookup; getResourceName gives the package:type/entry form, e.g.
    // com.rennovan.calendar:id/tv_widget_settings_opacity.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw happens before any binding object exists, so a caller gets either a fully
    // populated binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
