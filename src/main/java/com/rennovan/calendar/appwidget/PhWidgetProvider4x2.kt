/*
 * Builds and pushes the RemoteViews for the 4x2 calendar widget. updateWidget runs the steps below
 * on one RemoteViews: it shows the month grid, hides the settings button, paints backgrounds from
 * the widget theme value, wires the today/prev/next buttons, writes the year.month title and fills
 * the weekday header. It then binds the grid to PhWidgetService and sends everything to
 * AppWidgetManager in a single update. The overridden properties give the base provider its 4x2
 * preference keys and click action. Each key getter reads PhCalendarOptions.isBigWidgetStyle on
 * every access, so a style change takes effect on the next read.
 */
package com.rennovan.calendar.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.rennovan.calendar.PhPreference
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.utils.PhThemeUtils

import org.joda.time.DateTime
import java.util.Calendar

class PhWidgetProvider4x2:PhWidgetProvider() {
    /**
     * Big and small styles store font sizes under separate keys, so the two styles keep their own
     * values.
     */
    override val preferenceSolarText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_SOLAR_FONT_SIZE_4x2 else PhPreference.APP_WIDGET_SMALL_CELL_SOLAR_FONT_SIZE_4x2

    override val preferenceLunarText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_LUNAR_FONT_SIZE_4x2 else PhPreference.APP_WIDGET_SMALL_CELL_LUNAR_FONT_SIZE_4x2

    override val preferenceZodiacText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_ZODIAC_FONT_SIZE_4x2 else PhPreference.APP_WIDGET_SMALL_CELL_ZODIAC_FONT_SIZE_4x2

    override val preferenceMemoTitleText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_MEMO_TITLE_FONT_SIZE_4x2 else PhPreference.APP_WIDGET_SMALL_CELL_MEMO_TITLE_FONT_SIZE_4x2

    override val providerClassName: Class<*> get() {
        return PhWidgetProvider4x2::class.java
    }

    /**
     * Nothing reaches the home screen until the final updateAppWidget call, so every view change
     * must be made on remoteViews before it.
     */
    override fun updateWidget(a_context: Context, a_widgetId: Int) {
        val remoteViews = RemoteViews(a_context.packageName, R.layout.widget) //xml 매칭
        remoteViews.run {
            setViewVisibility(R.id.month_main_gridview, View.VISIBLE)
            // The settings button is hidden for this size only; the other providers do not touch
            // it.
            setViewVisibility(R.id.month_title_ib_setting, View.GONE)
            setWidgetBackgroundColor(a_context)
            setWidgetClickListeners(a_context)
            updateDateText(a_context)
            setDayOfWeekTextsAndColors(a_context)
            // The service gets this widget's id and the 4x2 grid item layout, so it can serve
            // cells sized for this widget.
            val intent = Intent(a_context, PhWidgetService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, a_widgetId)
                putExtra("widget_grid_view_id", R.layout.widget_grid_item_4x2)
                // Intent.filterEquals ignores extras, so putting the intent's own URI form into
                // data makes the intent differ for each widget id. Without it, several 4x2 widgets
                // could be matched to one adapter.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }

            setRemoteAdapter(a_widgetId, R.id.month_main_gridview, intent)
        }
        AppWidgetManager.getInstance(a_context).updateAppWidget(a_widgetId, remoteViews)
    }

    /**
     * The grid and the weekday header strip get separate colours for the same theme value.
     */
    private fun RemoteViews.setWidgetBackgroundColor(a_context: Context) {
        val mainBgColor = getMainBgColor(a_context)
        setInt(R.id.month_main_gridview, "setBackgroundColor", mainBgColor)

        val dayOfWeekBgColor = getDayOfWeekBgColor(a_context)
        setInt(R.id.ll_dayofweek, "setBackgroundColor", dayOfWeekBgColor)
    }

    /**
     * Each button's PendingIntent is keyed by that button's view id, so the handler can tell
     * today, previous and next apart.
     */
    private fun RemoteViews.setWidgetClickListeners(a_context: Context) {
        setOnClickPendingIntent(R.id.month_title_tv_today, getPendingIntent(a_context, R.id.month_title_tv_today))
        setOnClickPendingIntent(R.id.month_title_ib_prev, getPendingIntent(a_context, R.id.month_title_ib_prev))
        setOnClickPendingIntent(R.id.month_title_ib_next, getPendingIntent(a_context, R.id.month_title_ib_next))
    }

    /**
     * monthOfYear is 1-based and not zero-padded, so month 7 shows as "Y.7", not "Y.07".
     * DateTime(long) reads the millis in the default time zone.
     */
    private fun RemoteViews.updateDateText(a_context: Context) {
        val timeInMillis = getTimeInMillis(a_context)
        val dateTime = DateTime(timeInMillis)
        setTextViewText(R.id.month_title_tv_date, "${dateTime.year}.${dateTime.monthOfYear}")
    }

    /**
     * Pairs the header labels for the chosen first day with a 7-slot colour array. For a Sunday
     * start, slot 0 is Sunday and slot 6 is Saturday. For a Monday start, slots 5 and 6 are
     * Saturday and Sunday. For a Saturday start, slots 0 and 1 are Saturday and Sunday. Any other
     * firstDayOfWeek throws.
     */
    private fun RemoteViews.setDayOfWeekTextsAndColors(a_context: Context) {
        val saturdayColor = ContextCompat.getColor(a_context, R.color.calendar_day_sat_text)
        val sundayColor = ContextCompat.getColor(a_context, R.color.calendar_day_sun_text)
        val dayOfWeekColor = ContextCompat.getColor(a_context, R.color.calendar_dayofweek_days)

        val (daysOfWeek, colors) = when (PhCalendarOptions.firstDayOfWeek) {
            Calendar.SUNDAY -> { // 일요일 시작
                val daysOfWeek = a_context.resources.getStringArray(R.array.first_day_of_week_from_sunday)
                val colors = IntArray(7).apply {
                    this[0] = sundayColor
                    setColors(1, 6, dayOfWeekColor)
                    this[6] = saturdayColor
                }
                Pair(daysOfWeek, colors)
            }
            Calendar.MONDAY -> { // 월요일 시작
                val daysOfWeek = a_context.resources.getStringArray(R.array.first_day_of_week_from_monday)
                val colors = IntArray(7).apply {
                    // setColors fills slot 5 here, and the next line overwrites it, so the
                    // Saturday colour must be set after this call.
                    setColors(0, 5, dayOfWeekColor)
                    this[5] = saturdayColor
                    this[6] = sundayColor
                }
                Pair(daysOfWeek, colors)
            }
            Calendar.SATURDAY -> { // 토요일 시작
                val daysOfWeek = a_context.resources.getStringArray(R.array.first_day_of_week_from_saturday)
                val colors = IntArray(7).apply {
                    this[0] = saturdayColor
                    this[1] = sundayColor
                    setColors(2,6, dayOfWeekColor)
                }
                Pair(daysOfWeek, colors)
            }
            else -> throw IllegalStateException("Invalid firstDayOfWeek option")
        }

        // The string array is expected to hold seven labels. An eighth label throws, and fewer
        // labels leave the remaining header views unchanged.
        daysOfWeek.forEachIndexed { index, label ->
            val textViewId = when (index) {
                0 -> R.id.tv_day_first
                1 -> R.id.tv_day_second
                2 -> R.id.tv_day_third
                3 -> R.id.tv_day_fourth
                4 -> R.id.tv_day_fifth
                5 -> R.id.tv_day_sixth
                6 -> R.id.tv_day_seventh
                else -> throw IllegalStateException("Invalid day index")
            }
            setTextViewText(textViewId, label)
            setTextColor(textViewId, colors[index])
        }
    }

    /**
     * The range is inclusive at both ends, so (1, 5) writes five slots.
     */
    private fun IntArray.setColors(a_startIndex: Int,a_endIndex: Int, a_color: Int){
        for(i in a_startIndex .. a_endIndex) this[i] = a_color
    }

    /**
     * A theme value of 2 picks the light resource and 3 picks the dark resource. Any other value
     * falls back to the default widget background.
     */
    private fun getMainBgColor(a_context: Context): Int{
        val mainBgColorId = when(PhThemeUtils.getAppWidgetThemeValue(a_context)){
            2 -> R.color.app_widget_main_bg_light
            3 -> R.color.app_widget_main_bg_dark
            else -> R.color.app_widget_bg
        }
        return ContextCompat.getColor(a_context, mainBgColorId)
    }

    private fun getDayOfWeekBgColor(a_context: Context): Int{
        val dayOfWeekBgColorId = when(PhThemeUtils.getAppWidgetThemeValue(a_context)){
            2 -> R.color.app_widget_head_bg_light
            3 -> R.color.app_widget_head_bg_dark
            else -> R.color.colorDefaultPrimary
        }
        return ContextCompat.getColor(a_context, dayOfWeekBgColorId)
    }

    /**
     * Each size uses its own action string, so a click is handled only by the provider for that
     * size.
     */
    override val pendingAction get() = "phaction.PENDING_CLICK_4x2"

    /**
     * Opacity and the displayed month are stored per size, so widgets of different sizes can show
     * different months.
     */
    override val preferenceOpacity: String get() = PhPreference.APP_WIDGET_OPACITY_4x2

    override val preferenceWidgetTime: String get() = PhPreference.CALENDAR_WIDGET_TIMEINMILLIS_4x2

}
