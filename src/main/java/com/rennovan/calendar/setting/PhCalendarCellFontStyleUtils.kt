/*
 * Maps font size steps to text sizes for the views of a calendar cell, with one function per text
 * role in the big and small cell styles. Each function resolves a step from 0 to 10 to a dimension
 * resource from its own family and applies it to the given TextView. Any other step falls back to
 * that family's step 5 resource. The two solar functions read their step from PhCalendarOptions,
 * while the others take it from the caller.
 */
package com.rennovan.calendar.setting

import android.util.TypedValue
import android.widget.TextView

import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions

object PhCalendarCellFontStyleUtils {

    /**
     * This is the middle step and matches the step each else branch falls back to. The branches
     * name step 5 directly, so changing this value alone does not move the fallback.
     */
    const val FONT_SIZE_DEFAULT = 5
    /**
     * This is the highest step with its own resource in every function. Steps above it, and
     * negative steps, take the step 5 size.
     */
    const val FONT_MAX = 10

    /**
     * Reads PhCalendarOptions.bigStyleSolarFontSizeIndex at call time, so the view only reflects a
     * changed option after this runs again.
     */
    fun updateBigThemeSolarFontSize(a_view: TextView) {
        val res = a_view.resources
        // For example, a stored index of 3 selects the _size_3 resource, while 11 or -1 selects
        // the _size_5 resource.
        val fontSize = when(PhCalendarOptions.bigStyleSolarFontSizeIndex) {
            0 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_0)
            1 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_1)
            2 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_2)
            3 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_3)
            4 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_4)
            5 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_5)
            6 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_6)
            7 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_7)
            8 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_8)
            9 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_9)
            10 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_10)
            else -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_5)
        }
        // getDimension already returns pixels scaled for screen density, so the size is set in
        // COMPLEX_UNIT_PX. The default sp unit of setTextSize(float) would scale it a second time.
        a_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    /**
     * Same lookup as the big style solar function, but it reads smallStyleSolarFontSizeIndex and
     * uses the small style resources, so the two styles are sized independently.
     */
    fun updateSmallThemeSolarFontSize(a_view: TextView) {
        val res = a_view.resources
        val fontSize = when(PhCalendarOptions.smallStyleSolarFontSizeIndex) {
            0 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_0)
            1 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_1)
            2 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_2)
            3 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_3)
            4 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_4)
            5 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_5)
            6 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_6)
            7 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_7)
            8 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_8)
            9 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_9)
            10 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_10)
            else -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_5)
        }
        a_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    /**
     * Takes the step from a_value rather than from PhCalendarOptions, so the caller decides which
     * setting or live value drives the size.
     */
    fun updateBigThemeDesc1FontSize(a_view: TextView, a_value: Int) {
        val res = a_view.resources
        // a_value 10 (FONT_MAX) selects the desc1 _size_10 resource. An out of range value such as
        // 15 selects the desc1 _size_5 resource.
        val fontSize = when(a_value) {
            0 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_0)
            1 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_1)
            2 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_2)
            3 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_3)
            4 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_4)
            5 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_5)
            6 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_6)
            7 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_7)
            8 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_8)
            9 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_9)
            10 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_10)
            else -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_5)
        }
        a_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    /**
     * Sizes the second description line of the big style from its own desc2 resources, so it can
     * differ from the first line at the same step.
     */
    fun updateBigThemeDesc2FontSize(a_view: TextView, a_value: Int) {
        val res = a_view.resources
        // Step 5 is reached both by a_value 5 and by every out of range value, so a bad value
        // looks the same as the default.
        val fontSize = when(a_value) {
            0 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_0)
            1 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_1)
            2 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_2)
            3 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_3)
            4 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_4)
            5 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_5)
            6 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_6)
            7 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_7)
            8 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_8)
            9 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_9)
            10 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_10)
            else -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_5)
        }
        a_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    /**
     * Lunar text has only a small style function here. Its step comes from a_value, unlike the
     * small style solar text.
     */
    fun updateSmallThemeLunarFontSize(a_view: TextView, a_value: Int) {
        val res = a_view.resources
        // A step of 0 selects the lunar _size_0 resource, while -3 falls through to the lunar
        // _size_5 resource.
        val fontSize = when(a_value) {
            0 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_0)
            1 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_1)
            2 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_2)
            3 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_3)
            4 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_4)
            5 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_5)
            6 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_6)
            7 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_7)
            8 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_8)
            9 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_9)
            10 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_10)
            else -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_5)
        }
        // Only the text size changes; typeface, color and other TextView settings are left as they
        // are.
        a_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    /**
     * Small style description text uses its own resource family. The same step given to a big
     * style desc function selects a different family, so equal steps need not give equal sizes.
     */
    fun updateSmallThemeDescFontSize(a_view: TextView, a_value: Int) {
        val res = a_view.resources
        val fontSize = when(a_value) {
            0 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_0)
            1 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_1)
            2 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_2)
            3 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_3)
            4 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_4)
            5 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_5)
            6 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_6)
            7 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_7)
            8 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_8)
            9 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_9)
            10 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_10)
            else -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_5)
        }
        // Each call overwrites any size set earlier on the view, including one from its layout,
        // since setTextSize is applied unconditionally.
        a_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    /**
     * Memo titles in big style cells use their own resource family, separate from both big style
     * description lines.
     */
    fun updateBigThemeMemoTitleFontSize(a_view: TextView, a_value: Int) {
        val res = a_view.resources
        // Branches are checked top to bottom, so else catches only values outside 0 to 10.
        val fontSize = when(a_value) {
            0 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_0)
            1 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_1)
            2 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_2)
            3 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_3)
            4 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_4)
            5 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_5)
            6 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_6)
            7 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_7)
            8 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_8)
            9 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_9)
            10 -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_10)
            else -> res.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_5)
        }
        // Sizes come from the view's own resources, so the resource qualifiers that apply to the
        // view's context pick the dimension value.
        a_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    /**
     * Neither memo title function checks the cell's style. Callers must pick this one or
     * updateBigThemeMemoTitleFontSize to match the style being shown.
     */
    fun updateSmallThemeMemoTitleFontSize(a_view: TextView, a_value: Int) {
        val res = a_view.resources
        // As in the other lookups, 0 to 10 each pick their own resource, and anything else picks
        // the small style memo title _size_5 resource.
        val fontSize = when(a_value) {
            0 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_0)
            1 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_1)
            2 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_2)
            3 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_3)
            4 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_4)
            5 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_5)
            6 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_6)
            7 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_7)
            8 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_8)
            9 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_9)
            10 -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_10)
            else -> res.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_5)
        }
        a_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }
}
