/*
 * Binds the parts of a calendar day cell: it sets the solar and lunar day text, color and size on
 * TextViews, and fills a LinearLayout with one row per memo. Font sizes come from one of two
 * places. Settings indexes in PhCalendarOptions map onto dimension resources, which are applied in
 * pixels; a widget font size from PhWidgetProviderUtils is applied in scaled pixels. Memo binding
 * runs from the public bindMemo or bindAppWidgetPreviewMemo, through the private bindMemo, into
 * makeSingularMemoLayout or makePluralMemoLayout, and the a_isAppWidgetPreview flag carried along
 * that path picks the size unit. The object keeps no state; every call reads PhCalendarOptions
 * afresh, so a settings change shows up on the next bind.
 */
package com.rennovan.calendar.main

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.PhWidgetProviderUtils
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.ContentCalendarMonthMemoBinding
import com.rennovan.calendar.extensions.isFirstDayOfWeek
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.getMemoTextColor
import com.rennovan.calendar.main.dayitem.getSmallStyleLunarTextColor
import com.rennovan.calendar.main.dayitem.getSolarTextColor
import com.rennovan.calendar.utils.PhLegacyUtils
import org.joda.time.DateTime

/**
 * Stateless helpers shared by the month calendar cells and the widget previews; every function
 * works only on the views and day item passed in.
 */
object PhCalendarViewUtils {
    /**
     * 공통으로 쓰이는 Solar 스타일 정의
     */
    enum class SolarStyle {
        /**
         * NONE sets only the text and color and leaves the TextView's current size untouched.
         */
        NONE,
        BIG_MONTH,
        SMALL_MONTH,
        BIG_WIDGET_PREVIEW,
        SMALL_WIDGET_PREVIEW
    }

    /**
     * 공통으로 쓰이는 Lunar 스타일 정의
     */
    enum class LunarStyle {
        /**
         * NONE sets only the text; unlike SMALL_MONTH it changes neither color, size nor
         * visibility.
         */
        NONE,
        SMALL_MONTH,
        SMALL_WIDGET_PREVIEW
    }

    /**
     * 공통으로 쓰이는 Memo Title 스타일 정의
     */
    enum class MemoTitleStyle {
        /**
         * NONE resolves to a font size of 0, and the memo builders treat that as "keep the
         * layout's own size".
         */
        NONE,
        SMALL_STYLE,
        SMALL_DEFAULT,
        BIG_STYLE
    }

    /**
     * Sets the day number and its color for every style, then applies a size that depends on the
     * style: resource pixels for the month styles, scaled widget size for the previews, nothing
     * for NONE.
     */
    fun bindSolar(
        a_textView: TextView,
        a_dayItem: PhDayItem,
        a_style: SolarStyle,
        a_widgetPreferenceKey: String = ""
    ) {
        when (a_style) {
            SolarStyle.BIG_MONTH, SolarStyle.SMALL_MONTH -> {
                a_textView.text = a_dayItem.solarDay
                a_textView.setTextColor(a_dayItem.getSolarTextColor(a_textView.context))
                a_textView.setTextSize(
                    /* unit = */ TypedValue.COMPLEX_UNIT_PX,
                    /* size = */ if (a_style == SolarStyle.BIG_MONTH) {
                        getBigStyleSolarFontSize(a_textView.context)
                    } else {
                        getSmallStyleSolarFontSize(a_textView.context)
                    }
                )
            }

            SolarStyle.BIG_WIDGET_PREVIEW, SolarStyle.SMALL_WIDGET_PREVIEW -> {
                a_textView.text = a_dayItem.solarDay
                a_textView.setTextColor(a_dayItem.getSolarTextColor(a_textView.context))
                // The textSize setter takes scaled pixels, and the widget size is shrunk by 1.2
                // for the day number; for example, a widget size of 12 becomes 10sp.
                // a_widgetPreferenceKey must be the preview's widget key, since the default empty
                // key is just passed on as it is.
                a_textView.textSize = PhWidgetProviderUtils.getFontTextSize(a_textView.context, a_widgetPreferenceKey)/1.2F
            }

            SolarStyle.NONE -> {
                a_textView.text = a_dayItem.solarDay
                a_textView.setTextColor(a_dayItem.getSolarTextColor(a_textView.context))
            }
        }
    }

    /**
     * Binds the lunar date text; only SMALL_MONTH also sets color, pixel size and visibility, so
     * the other styles keep whatever those were before.
     */
    fun bindLunar(
        a_textView: TextView,
        a_dayItem: PhDayItem,
        a_style: LunarStyle,
        a_widgetPreferenceKey: String = ""
    ) {
        when (a_style) {
            LunarStyle.SMALL_MONTH -> {
                a_textView.text = a_dayItem.lunarDay
                a_textView.setTextColor(a_dayItem.getSmallStyleLunarTextColor(a_textView.context))
                a_textView.setTextSize(
                    /* unit = */ TypedValue.COMPLEX_UNIT_PX,
                    /* size = */ getSmallStyleLunarFontSize(a_textView.context)
                )
                // Visibility follows the global lunar option on each bind, so a recycled cell is
                // shown or hidden again to match the current setting.
                a_textView.isVisible = PhCalendarOptions.isShowingLunar
            }

            LunarStyle.SMALL_WIDGET_PREVIEW -> {
                a_textView.text = a_dayItem.lunarDay
                // Same 1.2 reduction as the solar preview; no color is set here, so the preview's
                // lunar text keeps its layout color.
                a_textView.textSize = PhWidgetProviderUtils.getFontTextSize(a_textView.context, a_widgetPreferenceKey)/1.2F
            }

            LunarStyle.NONE -> {
                a_textView.text = a_dayItem.lunarDay
            }
        }
    }

    /**
     * Month-view entry point: the style becomes a pixel font size read from settings, and the
     * preview flag is false, so sizes are applied in pixels.
     */
    fun bindMemo(
        a_llMemoRoot: LinearLayout,
        a_dayItem: PhDayItem,
        a_memoTitleStyle: MemoTitleStyle
    ){
        bindMemo(
            a_llMemoRoot = a_llMemoRoot,
            a_dayItem = a_dayItem,
            a_fontSize = getMemoTitleFontSize(
                a_llMemoRoot.context,
                a_memoTitleStyle
            ),
            a_isAppWidgetPreview = false
        )
    }

    /**
     * Widget-preview entry point: the caller gives the size directly, and because the preview flag
     * is true it is applied in sp, not pixels.
     */
    fun bindAppWidgetPreviewMemo(
        a_llMemoRoot: LinearLayout,
        a_dayItem: PhDayItem,
        a_fontSize: Float
    ) {
        bindMemo(
            a_llMemoRoot = a_llMemoRoot,
            a_dayItem = a_dayItem,
            a_fontSize = a_fontSize,
            a_isAppWidgetPreview = true
        )
    }

    /**
     * Builds one standalone single-day memo row, for example outside a day cell;
     * MemoTitleStyle.NONE yields 0, so the inflated layout keeps its own text size.
     */
    fun makeSingularMemoLayout(
        a_context: Context,
        a_dayItem: PhDayItem,
        a_memoEntity: PhMemoEntity,
        a_memoTitleStyle: MemoTitleStyle
    ): LinearLayout {
        return makeSingularMemoLayout(
            a_context = a_context,
            a_dayItem = a_dayItem,
            a_memoEntity = a_memoEntity,
            a_fontSize = getMemoTitleFontSize(a_context, a_memoTitleStyle)
        )
    }

    /**
     * Rebuilds the memo rows of a day cell from a_dayItem.memoList; every row is created fresh on
     * each call, and none is reused.
     */
    private fun bindMemo(
        a_llMemoRoot: LinearLayout,
        a_dayItem: PhDayItem,
        a_fontSize: Float,
        a_isAppWidgetPreview: Boolean
    ) {
        // With no memos, views are removed only if some exist, which avoids a needless layout pass
        // on cells that are already empty.
        if (a_dayItem.memoList.isEmpty()) {
            if (a_llMemoRoot.childCount > 0) {
                a_llMemoRoot.removeAllViews()
            }
        } else {
            // Clearing before adding keeps a rebound or recycled cell from piling up rows from an
            // earlier bind.
            a_llMemoRoot.removeAllViews()
            // continuous (multi-day) memos come first
            a_dayItem.memoList.sortedBy { !it.isContinuousDay }
                .forEachIndexed { index, phMemoEntity ->
                    if (phMemoEntity.isContinuousDay) {
                        // index is the position in the sorted list, so only a continuous memo at
                        // position 0 can get the blank alignment rows in makePluralMemoLayout.
                        a_llMemoRoot.addView(
                            makePluralMemoLayout(
                                a_context = a_llMemoRoot.context,
                                a_dayItem = a_dayItem,
                                a_memoEntity = phMemoEntity,
                                a_fontSize = a_fontSize,
                                a_loopIndex = index,
                                a_isAppWidgetPreview = a_isAppWidgetPreview
                            )
                        )
                    } else {
                        a_llMemoRoot.addView(
                            makeSingularMemoLayout(
                                a_context = a_llMemoRoot.context,
                                a_dayItem = a_dayItem,
                                a_memoEntity = phMemoEntity,
                                a_fontSize = a_fontSize,
                                a_isAppWidgetPreview = a_isAppWidgetPreview
                            )
                        )
                    }
                }
        }
    }

    /**
     * Inflates the memo row layout, colors its side bar with the memo color, and fills the title;
     * the binding object is dropped and only its root is returned.
     */
    private fun makeSingularMemoLayout(
        a_context: Context,
        a_dayItem: PhDayItem,
        a_memoEntity: PhMemoEntity,
        a_fontSize: Float = 0f,
        a_isAppWidgetPreview: Boolean = false
    ): LinearLayout {
        return ContentCalendarMonthMemoBinding.inflate(LayoutInflater.from(a_context)).run {
            calendarMemoIvColor.setBackgroundColor(
                a_memoEntity.getMemoColor(calendarMemoIvColor.context)
            )
            // The color bar gets a fixed width from calendar_memo_inline_width, the parent's full
            // height, and the same calendar_memo_inline_margin on all four sides.
            LinearLayout.LayoutParams(
                calendarMemoIvColor.resources.getDimension(R.dimen.calendar_memo_inline_width).toInt(),
                LinearLayout.LayoutParams.MATCH_PARENT
            ).run {
                calendarMemoIvColor.resources.getDimension(R.dimen.calendar_memo_inline_margin).toInt().run {
                    setMargins(this, this, this, this)
                }
                calendarMemoIvColor.layoutParams = this
            }
            calendarMemoTvText.run {
                text = a_memoEntity.strTitle
                setTextColor(a_dayItem.getMemoTextColor(context))
                // A size of 0 or less, such as from MemoTitleStyle.NONE or the default argument,
                // leaves the text size set in the layout XML. Otherwise the preview flag picks
                // between sp and pixels.
                if(a_fontSize > 0F){
                    if(a_isAppWidgetPreview){
                        setTextSize(a_fontSize)
                    }else{
                        setTextSize(TypedValue.COMPLEX_UNIT_PX,a_fontSize)
                    }
                }
            }
            this.root
        }
    }

    /**
     * Builds a vertical stack: zero or more blank TextViews first, then one colored bar for a memo
     * that spans several days.
     */
    private fun makePluralMemoLayout(
        a_context: Context,
        a_dayItem: PhDayItem,
        a_memoEntity: PhMemoEntity,
        a_fontSize: Float,
        a_loopIndex: Int,
        a_isAppWidgetPreview: Boolean = false
    ): View {
        val layoutList = ArrayList<TextView>()
        // blank rows keep the continuous memo aligned with its row on previous days
        a_dayItem.memoLayoutList.firstOrNull { it.first == a_memoEntity.id }?.run {
            val id = this.first
            // The second value of the matching memoLayoutList pair is the row this memo should sit
            // in within the cell.
            val index = this.second
            // Spacers are added only when this memo is first in the sorted list and its stored row
            // is below the top. For example, with a_loopIndex 0 and a stored row of 2, two blank
            // TextViews are added. If no pair matches, no spacers are added at all.
            if (a_loopIndex == 0 && a_loopIndex < index) {
                for (i in a_loopIndex until index) {
                    layoutList.add(
                        TextView(a_context).apply {
                            // Each spacer gets the same font size as the memo text, so its height
                            // matches one memo row and the bar lines up across days.
                            if(a_fontSize > 0F){
                                if(a_isAppWidgetPreview){
                                    setTextSize(a_fontSize)
                                }else{
                                    setTextSize(TypedValue.COMPLEX_UNIT_PX,a_fontSize)
                                }
                            }
                        }
                    )
                }
            }
        }
        layoutList.add(
            TextView(a_context).apply {
                // The title stays on one line, and with no ellipsize mode any overflow is simply
                // cut off rather than ending in an ellipsis.
                isSingleLine = true
                ellipsize = null
                // The leading space keeps the title from touching the edge of the colored
                // background.
                text = " " + a_memoEntity.strTitle
                setBackgroundColor(a_memoEntity.getMemoColor(context))
                // The title is readable only on the memo's start date or on the first day of a
                // week; on other days the text is transparent, so the colored bar carries on
                // without repeating the title.
                setTextColor(
                    if (DateTime(a_memoEntity.startTime).toLocalDate() == a_dayItem.dayLocalDate ||
                        a_dayItem.dayLocalDate.isFirstDayOfWeek
                    ) {
                        a_dayItem.getMemoTextColor(
                            context,
                            PhLegacyUtils.getContinuousMemoTextColor(a_memoEntity.memoColor!!)
                        )
                    } else {
                        ContextCompat.getColor(context, com.rennovan.adbaseframe.R.color.transparent)
                    }
                )
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // On today's cell the bar is inset on both sides by calendar_today_bg_width;
                    // other days keep margins of 0 and span the full width.
                    if (a_dayItem.isToday) {
                        resources.getDimension(R.dimen.calendar_today_bg_width).toInt().run {
                            marginStart = this
                            marginEnd = this
                        }
                    }
                }
                // Same sizing rule as the single-day row: a size of 0 or less keeps the TextView
                // default, and the preview flag picks sp or pixels.
                if(a_fontSize > 0F){
                    if(a_isAppWidgetPreview){
                        setTextSize(a_fontSize)
                    }else{
                        setTextSize(TypedValue.COMPLEX_UNIT_PX,a_fontSize)
                    }
                }
            }
        )
        // Blank rows are added before the bar, so the bar sits below them in the vertical stack.
        return LinearLayout(a_context).apply {
            orientation = LinearLayout.VERTICAL
            layoutList.forEach {
                this.addView(it)
            }
        }
    }

    /**
     * Turns a memo title style into a pixel size. BIG_STYLE and SMALL_STYLE read the user's saved
     * indexes, SMALL_DEFAULT always uses index 5 whatever the settings say, and NONE returns 0.
     */
    private fun getMemoTitleFontSize(
        a_context: Context,
        a_memoTitleStyle: MemoTitleStyle
    ): Float {
        return when (a_memoTitleStyle) {
            MemoTitleStyle.BIG_STYLE -> getBigStyleMemoTitleFontSize(
                a_context = a_context,
                a_value = PhCalendarOptions.bigStyleMemoFontSizeIndex
            )

            MemoTitleStyle.SMALL_STYLE -> getSmallStyleMemoTitleFontSize(
                a_context = a_context,
                a_value = PhCalendarOptions.smallStyleMemoFontSizeIndex
            )

            MemoTitleStyle.SMALL_DEFAULT -> getSmallStyleMemoTitleFontSize(
                a_context = a_context,
                a_value = 5
            )
            MemoTitleStyle.NONE ->{0F}
        }
    }

    /**
     * Indexes 0 to 10 each pick their own dimension resource, and any other value, negative or too
     * large, falls back to index 5; the result is in pixels.
     */
    private fun getBigStyleSolarFontSize(
        a_context: Context
    ): Float {
        return when (PhCalendarOptions.bigStyleSolarFontSizeIndex) {
            0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_0)
            1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_1)
            2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_2)
            3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_3)
            4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_4)
            5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_5)
            6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_6)
            7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_7)
            8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_8)
            9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_9)
            10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_10)
            else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_5)
        }
    }

    /**
     * Same index-to-dimension mapping for the small-style solar number, read from
     * smallStyleSolarFontSizeIndex, with index 5 as the fallback.
     */
    private fun getSmallStyleSolarFontSize(
        a_context: Context
    ): Float {
        return when (PhCalendarOptions.smallStyleSolarFontSizeIndex) {
            0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_0)
            1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_1)
            2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_2)
            3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_3)
            4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_4)
            5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_5)
            6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_6)
            7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_7)
            8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_8)
            9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_9)
            10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_10)
            else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_5)
        }
    }

    /**
     * Lunar counterpart of the small solar lookup; only bindLunar with SMALL_MONTH calls it, and
     * an index outside 0 to 10 falls back to 5.
     */
    private fun getSmallStyleLunarFontSize(
        a_context: Context
    ): Float {
        return when (PhCalendarOptions.smallStyleLunarFontSizeIndex) {
            0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_0)
            1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_1)
            2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_2)
            3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_3)
            4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_4)
            5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_5)
            6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_6)
            7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_7)
            8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_8)
            9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_9)
            10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_10)
            else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_5)
        }
    }

    /**
     * Takes the index as a parameter rather than reading settings, so SMALL_DEFAULT can pass a
     * fixed 5 while SMALL_STYLE passes the saved index.
     */
    private fun getSmallStyleMemoTitleFontSize(
        a_context: Context,
        a_value: Int
    ): Float {
        return when (a_value) {
            0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_0)
            1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_1)
            2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_2)
            3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_3)
            4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_4)
            5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_5)
            6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_6)
            7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_7)
            8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_8)
            9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_9)
            10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_10)
            else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_5)
        }
    }

    /**
     * Big-style memo title lookup with the same 0 to 10 range and the same fallback to 5 for any
     * other value; the result is in pixels.
     */
    private fun getBigStyleMemoTitleFontSize(
        a_context: Context,
        a_value: Int
    ): Float {
        return when (a_value) {
            0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_0)
            1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_1)
            2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_2)
            3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_3)
            4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_4)
            5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_5)
            6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_6)
            7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_7)
            8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_8)
            9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_9)
            10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_10)
            else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_5)
        }
    }
}
