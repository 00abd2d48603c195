/*
 * Draws a month-calendar home-screen widget and handles the broadcasts for its navigation, refresh
 * and settings. Concrete subclasses supply the preference keys, the provider class and the click
 * action string. Each subclass therefore keeps its own displayed month, opacity and font sizes in
 * runtime preferences. Every redraw goes through onUpdate to updateWidget, which fills the header
 * at once, loads all memos on an IO coroutine, then calls buildCalendarView on the main thread to
 * add six week rows of day cells and push the layout. Header buttons and a two-hour alarm send
 * broadcasts back here. onReceive routes them by the widget_pending_action extra, and updateMonth
 * and updateToday may rewrite the stored month before redrawing.
 */
package com.rennovan.calendar.appwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.PhApplication
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.settings.PhWidgetOpacity
import com.rennovan.calendar.appwidget.settings.PhWidgetSettingsActivity
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.PhMemoRepository
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.extensions.bindDescBigStyleWidget
import com.rennovan.calendar.extensions.bindDescSmallStyleWidget
import com.rennovan.calendar.extensions.isFirstDayOfWeek
import com.rennovan.calendar.main.PhMainActivity
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.PhMonthBuilder
import com.rennovan.calendar.main.dayitem.getMemoTextColor
import com.rennovan.calendar.main.dayitem.getSmallStyleLunarTextColor
import com.rennovan.calendar.main.dayitem.getSolarTextColor
import com.rennovan.calendar.main.dayitem.getZodiacTextColor
import com.rennovan.calendar.utils.PhLegacyUtils
import com.rennovan.calendar.utils.PhSdkCompatUtils
import com.rennovan.calendar.utils.PhThemeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import java.util.Calendar

/**
 * All widget instances of one subclass share the month stored under preferenceWidgetTime, so
 * navigating in one redraws them all.
 */
@Suppress("PrivatePropertyName")
abstract class PhWidgetProvider: AppWidgetProvider() {

    /**
     * Preference key that holds the displayed month in epoch millis. A value of 0 means it was
     * never set, and onReceive replaces it with the first day of the current month on the first
     * update broadcast.
     */
    protected abstract val preferenceWidgetTime: String
    /**
     * This key and the next four give the alpha and the four font sizes, read through
     * PhWidgetProviderUtils on every redraw. The alpha goes to ColorUtils.setAlphaComponent, which
     * accepts 0 to 255.
     */
    protected abstract val preferenceOpacity: String
    protected abstract val preferenceSolarText: String
    protected abstract val preferenceLunarText: String
    protected abstract val preferenceZodiacText: String
    protected abstract val preferenceMemoTitleText: String
    /**
     * Target of every broadcast this class builds, and the component whose widget ids updateMonth
     * and updateToday enumerate. It must name the concrete subclass for clicks to come back here.
     */
    protected abstract val providerClassName: Class<*>
    /**
     * Put in the widget_pending_action extra of the today, prev and next buttons. onReceive only
     * navigates when it equals one of the four click strings it matches.
     */
    protected abstract val pendingAction: String
    /**
     * Six rows of seven cells, so buildCalendarView reads 42 entries from the month builder's day
     * list.
     */
    private val WEEKS_OF_MONTH: Int = 6

    /**
     * Created on the first draw and reused for later draws by this provider instance.
     */
    private var monthBuilder: PhMonthBuilder? = null

    companion object {
        /**
         * Finds the smallest n from 2 with 70n - 30 >= size and returns n - 1. Any size up to 110
         * gives 1 and 180 gives 2. For 200, 110 and 180 are below it and 250 is not, so it gives
         * 3.
         */
        fun getCellsForSize(size: Int): Int {

            var n = 2
            while (70 * n - 30 < size) {
                ++n
            }

            return n - 1
        }
    }

    /**
     * Intents built by this class carry no action, so they fall into the else branch and are told
     * apart only by the widget_pending_action extra.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (val action = intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // On the first update ever, seed the stored month so later reads never see 0.
                if (getTimeInMillis(context) == 0L) {
                    val firstDayOfMonth = DateTime().withDayOfMonth(1)
                    PhRuntimeConfig.setLongPreference(
                        context,
                        preferenceWidgetTime,
                        firstDayOfMonth.millis
                    )
                }

                intent.extras?.let {
                    val appWidgetIds = it.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)
                    // Redraws here only when the broadcast names at least one widget. updateToday
                    // itself redraws every instance of this provider.
                    if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                        updateToday(context)
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        onUpdate(
                            context, appWidgetManager, appWidgetIds
                        )
                    }
                }
            }

            else -> {
                // An unknown or missing extra does nothing here beyond the base-class dispatch
                // below.
                when (intent.getStringExtra("widget_pending_action")) {
                    "phaction.PENDING_WIDGET_SETTING" -> {
                        settings(context)
                    }

                    "phaction.PENDING_WIDGET_REFRESH" -> {
                        updateToday(context)
                    }

                    "phaction.PENDING_CLICK_4x2",
                    "phaction.PENDING_CLICK_4x3",
                    "phaction.PENDING_CLICK_4x4",
                    "phaction.PENDING_CLICK_5x5" -> {
                        // The clicked view id carried in the intent decides whether the month
                        // moves back, moves forward or resets.
                        updateMonth(context, intent)
                    }
                }
            }
        }

        // Last, so that its onUpdate already reads the month seeded above.
        super.onReceive(context, intent)
    }

    /**
     * Each id is drawn on its own. The memo load in updateWidget finishes later, so this returns
     * before the cells reach the launcher.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetId)
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        val intent =
            Intent(context, providerClassName).apply {
                putExtra(
                    "widget_pending_action", "phaction.PENDING_WIDGET_REFRESH"
                )
            }

        // Uses request code 0 and an intent equal to the one in onDisabled. Extras take no part in
        // PendingIntent matching, so the cancel there finds this alarm.
        val pendingIntent = PhSdkCompatUtils.getCompatBroadcast(context, 0, intent, 0)

        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The first refresh comes two hours from now and then every two hours. RTC_WAKEUP wakes
        // the device for it.
        mgr.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR * 2,
            AlarmManager.INTERVAL_HOUR * 2,
            pendingIntent
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        val intent =
            Intent(context, providerClassName).apply {
                putExtra(
                    "widget_pending_action",
                    "phaction.PENDING_WIDGET_REFRESH"
                )
            }

        // Rebuilt with the same component and request code as in onEnabled, which is all that
        // matching needs.
        val pendingIntent = PhSdkCompatUtils.getCompatBroadcast(context, 0, intent, 0)

        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        mgr.cancel(pendingIntent)
    }

    /**
     * Sets the header on views right away, then loads memos on an IO coroutine. buildCalendarView
     * fills and publishes the same views object on the main thread, and nothing reaches the
     * launcher before that.
     */
    protected open fun updateWidget(context: Context, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.widget)

        views.setViewVisibility(R.id.month_main_ll_calendar, View.VISIBLE)
        views.setWidgetBackgroundColor(context)
        views.setWidgetClickListeners(context)
        views.updateDateText(context)
        views.setDayOfWeekTextsAndColors(context)

        // Clears the container so that the month view added in buildCalendarView is its only
        // child.
        views.removeAllViews(R.id.month_main_ll_calendar)

        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            val application = context.applicationContext as PhApplication

            val repository = PhMemoRepository(application)

            val memoList = repository.getAllMemo()

            withContext(Dispatchers.Main) {
                buildCalendarView(context, views, appWidgetId, memoList)
            }


        }
    }

    private fun RemoteViews.setWidgetBackgroundColor(context: Context) {
        // Theme value 2 selects the light header color and 3 the dark one; any other value gives
        // the default primary.
        val widgetBgResId = when (PhThemeUtils.getAppWidgetThemeValue(context)) {
            2 -> {
                R.color.app_widget_head_bg_light
            }

            3 -> {
                R.color.app_widget_head_bg_dark
            }

            else -> {
                R.color.colorDefaultPrimary
            }
        }

        val widgetBgColor = ContextCompat.getColor(context, widgetBgResId)
        val opacity = PhWidgetProviderUtils.getWidgetOpacity(context, preferenceOpacity)
        // The title bar and the weekday row get the same alpha, so both fade together. For
        // example, opacity 128 on an opaque color gives about half transparency.
        val widgetTitleBgColor = ColorUtils.setAlphaComponent(widgetBgColor, opacity)

        setInt(R.id.month_rl_title, "setBackgroundColor", widgetTitleBgColor)
        setInt(R.id.ll_dayofweek, "setBackgroundColor", widgetTitleBgColor)
    }

    private fun RemoteViews.setWidgetClickListeners(context: Context) {
        setOnClickPendingIntent(
            R.id.month_title_tv_today,
            getPendingIntent(context, R.id.month_title_tv_today)
        )
        setOnClickPendingIntent(
            R.id.month_title_ib_prev,
            getPendingIntent(context, R.id.month_title_ib_prev)
        )
        setOnClickPendingIntent(
            R.id.month_title_ib_next,
            getPendingIntent(context, R.id.month_title_ib_next)
        )
        setOnClickPendingIntent(
            R.id.month_title_ib_setting,
            getSettingsPendingIntent(context, R.id.month_title_ib_setting)
        )
    }

    private fun RemoteViews.updateDateText(context: Context) {
        val timeInMillis = getTimeInMillis(context)
        val time = DateTime(timeInMillis)
        val text = "${time.year}.${time.monthOfYear}"
        setTextViewText(R.id.month_title_tv_date, text)
    }

    /**
     * Colors are laid out by position. From Sunday gives [Sun, weekday x5, Sat], from Monday
     * [weekday x5, Sat, Sun], and from Saturday [Sat, Sun, weekday x5].
     */
    private fun RemoteViews.setDayOfWeekTextsAndColors(context: Context) {
        val saturdayColor = ContextCompat.getColor(context, R.color.calendar_day_sat_text)
        val sundayColor = ContextCompat.getColor(context, R.color.calendar_day_sun_text)
        val dayColor = ContextCompat.getColor(context, R.color.calendar_dayofweek_days)

        val dayColors: IntArray = IntArray(7)
        // Any first day other than Sunday, Monday or Saturday throws IllegalStateException.
        val days: Array<String> = when (PhCalendarOptions.firstDayOfWeek) {
            Calendar.SUNDAY -> {
                dayColors[0] = sundayColor
                // This also writes index 6, which the next line then overwrites with the Saturday
                // color.
                dayColors.setColors(1, 6, dayColor)
                dayColors[6] = saturdayColor

                context.resources.getStringArray(R.array.first_day_of_week_from_sunday)
            }

            Calendar.MONDAY -> {
                dayColors.setColors(0, 5, dayColor)
                dayColors[5] = saturdayColor
                dayColors[6] = sundayColor

                context.resources.getStringArray(R.array.first_day_of_week_from_monday)
            }

            Calendar.SATURDAY -> {
                dayColors[0] = saturdayColor
                dayColors[1] = sundayColor
                dayColors.setColors(2, 6, dayColor)

                context.resources.getStringArray(R.array.first_day_of_week_from_saturday)
            }

            else -> error("Invalid firstDayOfWeek option")
        }

        // The string array may hold at most seven entries; an eighth would reach the error branch.
        for ((index, day) in days.withIndex()) {
            val id = when (index) {
                0 -> R.id.tv_day_first
                1 -> R.id.tv_day_second
                2 -> R.id.tv_day_third
                3 -> R.id.tv_day_fourth
                4 -> R.id.tv_day_fifth
                5 -> R.id.tv_day_sixth
                6 -> R.id.tv_day_seventh
                else -> error("Invalid day index")
            }
            setTextViewText(id, day)
            setTextColor(id, dayColors[index])
        }
    }

    /**
     * Both bounds are inclusive, so (1, 6) writes six entries.
     */
    private fun IntArray.setColors(startIndex: Int, endIndex: Int, color: Int) {
        for (index in startIndex..endIndex) {
            this[index] = color
        }
    }

    private fun updateMonth(context: Context, intent: Intent) {
        val crtTimeInMillis = getTimeInMillis(context)
        // Gives 0 when the extra is missing, which falls to the else branch.
        val viewId = intent.getIntExtra("widget_pending_view_id", 0)
        // Prev and next shift the stored month by one. The today button, or any other id, resets
        // it to the current instant rather than the first of the month.
        val dateTime = when (viewId) {
            R.id.month_title_ib_prev -> DateTime(crtTimeInMillis).minusMonths(1)
            R.id.month_title_ib_next -> DateTime(crtTimeInMillis).plusMonths(1)
            else -> DateTime()
        }
        setTimeInMillis(context, dateTime.millis)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetType = ComponentName(context, providerClassName)
        // All instances of this provider share the stored month, so all of them are redrawn.
        val ids = appWidgetManager.getAppWidgetIds(widgetType)

        onUpdate(context, AppWidgetManager.getInstance(context), ids)
        AppWidgetManager.getInstance(context)
            .notifyAppWidgetViewDataChanged(ids, R.id.month_main_gridview)
    }

    /**
     * Returns 0L while no month has been stored, which onReceive checks.
     */
    protected fun getTimeInMillis(context: Context): Long =
        PhRuntimeConfig.getLongPreference(context, preferenceWidgetTime, 0L)

    /**
     * The view id doubles as the request code. Extras take no part in PendingIntent matching, so
     * with one code the today, prev and next buttons would share a PendingIntent.
     * FLAG_UPDATE_CURRENT would then leave all three with the last view id.
     */
    protected fun getPendingIntent(context: Context, id: Int): PendingIntent {
        val intent = Intent(context, providerClassName)
        intent.putExtra("widget_pending_view_id", id)
        intent.putExtra("widget_pending_action", pendingAction)
        return PhSdkCompatUtils.getCompatBroadcast(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Takes the settings button id as request code, which keeps this intent distinct from the
     * three navigation intents.
     */
    private fun getSettingsPendingIntent(context: Context, id: Int): PendingIntent {
        val intent =
            Intent(context, providerClassName).apply {
                putExtra(
                    "widget_pending_action",
                    "phaction.PENDING_WIDGET_SETTING"
                )
            }
        return PhSdkCompatUtils.getCompatBroadcast(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Redraws every instance. First it advances the stored month when it is exactly one month
     * behind the current one: a widget left on the current month follows when the month turns,
     * while one navigated further away stays put.
     */
    private fun updateToday(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetType = ComponentName(context, providerClassName)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(widgetType)
        appWidgetIds?.let {
            val oldCalendar = Calendar.getInstance()
            val oldYear = oldCalendar[Calendar.YEAR]
            val oldMonth = oldCalendar[Calendar.MONTH]

            val widgetTimeInMillis = getTimeInMillis(context)
            val widgetCalendar = Calendar.getInstance()
            widgetCalendar.timeInMillis = widgetTimeInMillis
            val widgetYear = widgetCalendar[Calendar.YEAR]
            val widgetMonth = widgetCalendar[Calendar.MONTH]

            // Follow the month change when the widget still shows the previous month
            if ((widgetYear - oldYear) * 12 + (widgetMonth - oldMonth) == -1) {
                // Example: current year Y month 0 and stored year Y-1 month 11 give (-1)*12 + 11 =
                // -1, so the month advances; two months behind gives -2 and nothing changes. It
                // stores the current instant, not the first of the month.
                val crtTimeInMillis = oldCalendar.timeInMillis
                setTimeInMillis(context, crtTimeInMillis)
            }

            onUpdate(context, appWidgetManager, appWidgetIds)
            AppWidgetManager.getInstance(context)
                .notifyAppWidgetViewDataChanged(it, R.id.month_main_gridview)
        }
    }

    /**
     * The whole rootView replaces the widget's layout each time, which is why every part is
     * rebuilt.
     */
    internal fun buildCalendarView(
        context: Context,
        rootView: RemoteViews,
        appWidgetId: Int,
        memoList: List<PhMemoEntity>,
    ) {
        if (monthBuilder == null) {
            monthBuilder = PhMonthBuilder(context, true)
        }

        // The grid uses the same opacity as the header so its background matches the title bar.
        val opacity = PhWidgetProviderUtils.getWidgetOpacity(context, preferenceOpacity)
        val monthView = RemoteViews(context.packageName, R.layout.widget_dynamic_month)

        // Themes 2 and 3 pick the light and dark grid backgrounds, as in setWidgetBackgroundColor.
        val monthBgResId = when (PhThemeUtils.getAppWidgetThemeValue(context)) {
            2 -> R.color.app_widget_main_bg_light
            3 -> R.color.app_widget_main_bg_dark
            else -> R.color.app_widget_bg
        }

        val monthBg = ContextCompat.getColor(context, monthBgResId)
        val monthBgColor = ColorUtils.setAlphaComponent(monthBg, opacity)
        monthView.setInt(R.id.widget_calendar_ll_month, "setBackgroundColor", monthBgColor)

        rootView.addView(R.id.month_main_ll_calendar, monthView)

        monthBuilder?.let { monthBuilder ->
            val crtMonthLongTime = getTimeInMillis(context)
            val crtMonth = DateTime(crtMonthLongTime)
            // Keeps the current time of day but takes the stored date, so the builder gets an
            // instant inside the displayed month.
            val today = DateTime().withDate(crtMonth.year, crtMonth.monthOfYear, crtMonth.dayOfMonth)
            monthBuilder.setTimeInMillis(today.millis)
            // The time is set before the memos, and dayItemList is read only after both.
            monthBuilder.setMemo(memoList)

            // Must hold at least 42 items, since the loops below index 0 through 41.
            val dayList = monthBuilder.dayItemList
            val solarSize = PhWidgetProviderUtils.getFontTextSize(context, preferenceSolarText)
            val lunarSize = PhWidgetProviderUtils.getFontTextSize(context, preferenceLunarText)
            val zodiacSize = PhWidgetProviderUtils.getFontTextSize(context, preferenceZodiacText)
            val memoSize = PhWidgetProviderUtils.getFontTextSize(context, preferenceMemoTitleText)

            // By default tapping a cell opens the app and the zodiac stays hidden.
            val isMovingApp = PhRuntimeConfig.getBooleanPreference(context, "calendar_widget_click_action", true)
            val isShowingZodiac = PhRuntimeConfig.getBooleanPreference(context, "calendar_widget_show_zodiac_action", false)
            val startAppIntent = Intent(context, PhMainActivity::class.java)
            // All 42 cells share this one PendingIntent with request code 0, each opening the main
            // activity.
            val pendingIntent = PhSdkCompatUtils.getCompatActivity(context, 0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val widgetTheme = PhThemeUtils.getAppWidgetThemeValue(context)

            var index = 0
            for (i in 0 until WEEKS_OF_MONTH) {
                val weekView = RemoteViews(context.packageName, R.layout.widget_dynamic_weeks)
                monthView.addView(R.id.widget_calendar_ll_month, weekView)

                for (j in 0 until 7) {
                    val dayItem = dayList[index++]
                    // The style is checked per cell but comes from one global option, so the whole
                    // grid uses the same style.
                    val dayView = if (PhCalendarOptions.isBigWidgetStyle) {
                        buildCalendarBigDayView(context, pendingIntent, dayItem, solarSize, lunarSize, zodiacSize, opacity, widgetTheme, isMovingApp, isShowingZodiac)
                    } else {
                        buildCalendarSmallDayView(context, pendingIntent, dayItem, solarSize, lunarSize, zodiacSize, memoSize, opacity, widgetTheme, isMovingApp ,isShowingZodiac)
                    }
                    weekView.addView(R.id.widget_calendar_ll_week, dayView)
                }
            }
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Sends the layout only to the id passed in.
        appWidgetManager.updateAppWidget(appWidgetId, rootView)
    }

    /**
     * Builds one big cell. Its background depends on opacity, the today flag and the theme, and
     * the lunar text and color come from bindDescBigStyleWidget. Memos appear only as an icon
     * tinted with the first memo's color.
     */
    private fun buildCalendarBigDayView(
        context: Context,
        pendingIntent: PendingIntent,
        dayItem: PhDayItem,
        solarSize: Float,
        lunarSize: Float,
        zodiacSize: Float,
        opacity: Int,
        widgetTheme: Int,
        shouldMovingApp: Boolean,
        isShowingZodiac: Boolean,
    ): RemoteViews {
        val dayView = RemoteViews(context.packageName, R.layout.widget_dynamic_big_day)
        val backgroundRes = PhWidgetOpacity.getWidgetCellBackgroundResourceId(opacity, dayItem.isToday, widgetTheme)
        dayView.setInt(R.id.widget_calendar_day_rl_root, "setBackgroundResource", backgroundRes)

        dayView.setTextViewText(R.id.widget_calendar_day_tv_solar, dayItem.solarDay)
        dayView.setTextColor(R.id.widget_calendar_day_tv_solar, dayItem.getSolarTextColor(context, widgetTheme))
        dayView.setFloat(R.id.widget_calendar_day_tv_solar, "setTextSize", solarSize)

        val (lunarDayText, lunarDayColor) = dayView.bindDescBigStyleWidget(context, dayItem, widgetTheme)
        dayView.setTextViewText(R.id.widget_calendar_day_tv_lunar, lunarDayText)
        dayView.setTextColor(R.id.widget_calendar_day_tv_lunar, lunarDayColor)
        dayView.setFloat(R.id.widget_calendar_day_tv_lunar, "setTextSize", lunarSize)

        if (dayItem.memoList.isEmpty()) {
            dayView.setViewVisibility(R.id.widget_calendar_iv_memo, View.GONE)
        } else {
            dayView.setInt(R.id.widget_calendar_iv_memo, "setColorFilter", dayItem.memoList[0].getMemoColor(context))
            dayView.setViewVisibility(R.id.widget_calendar_iv_memo, View.VISIBLE)
        }

        // Only visibility changes here; the zodiac text, color and size below are set in either
        // case.
        if (isShowingZodiac) {
            dayView.setViewVisibility(R.id.widget_calendar_day_tv_zodiac, View.VISIBLE)
        } else {
            dayView.setViewVisibility(R.id.widget_calendar_day_tv_zodiac, View.GONE)
        }

        dayView.setTextViewText(R.id.widget_calendar_day_tv_zodiac, dayItem.zodiac)
        dayView.setTextColor(R.id.widget_calendar_day_tv_zodiac, dayItem.getZodiacTextColor(context))
        dayView.setFloat(R.id.widget_calendar_day_tv_zodiac, "setTextSize", zodiacSize)

        // Without the click option the cell gets no click handler at all.
        if (shouldMovingApp) {
            dayView.setOnClickPendingIntent(R.id.widget_calendar_day_rl_root, pendingIntent)
        }

        return dayView
    }

    /**
     * Unlike the big cell, lunarDay gets its own row, and the description row from
     * bindDescSmallStyleWidget uses the zodiac size. Memos are listed as rows.
     */
    private fun buildCalendarSmallDayView(
        context: Context,
        pendingIntent: PendingIntent,
        dayItem: PhDayItem,
        solarSize: Float,
        lunarSize: Float,
        zodiacSize: Float,
        memoSize: Float,
        opacity: Int,
        widgetTheme: Int,
        shouldMovingApp: Boolean,
        isShowingZodiac: Boolean,
    ): RemoteViews {
        val dayView = RemoteViews(context.packageName, R.layout.widget_dynamic_small_day)
        val backgroundRes = PhWidgetOpacity.getWidgetCellBackgroundResourceId(opacity, dayItem.isToday, widgetTheme)
        dayView.setInt(R.id.widget_calendar_day_rl_root, "setBackgroundResource", backgroundRes)

        dayView.setTextViewText(R.id.widget_calendar_day_tv_solar, dayItem.solarDay)
        dayView.setTextColor(R.id.widget_calendar_day_tv_solar, dayItem.getSolarTextColor(context, widgetTheme))
        dayView.setFloat(R.id.widget_calendar_day_tv_solar, "setTextSize", solarSize)

        dayView.setTextViewText(R.id.widget_calendar_day_tv_lunar, dayItem.lunarDay)
        dayView.setTextColor(R.id.widget_calendar_day_tv_lunar, dayItem.getSmallStyleLunarTextColor(context))
        dayView.setFloat(R.id.widget_calendar_day_tv_lunar, "setTextSize", lunarSize)

        // Passes isShowingZodiac on, so bindDescSmallStyleWidget makes the zodiac choice for this
        // row.
        val (lunarText, lunarTextColor) = dayView.bindDescSmallStyleWidget(context, dayItem, isShowingZodiac, widgetTheme)
        dayView.setTextViewText(R.id.widget_calendar_day_tv_desc, lunarText)
        dayView.setTextColor(R.id.widget_calendar_day_tv_desc, lunarTextColor)
        dayView.setFloat(R.id.widget_calendar_day_tv_desc, "setTextSize", zodiacSize)

        bindCalendarSmallDayMemo(context, dayView, dayItem, memoSize)

        if (shouldMovingApp) {
            dayView.setOnClickPendingIntent(R.id.widget_calendar_day_rl_root, pendingIntent)
        }

        return dayView
    }

    /**
     * Adds one row per memo to the cell's memo container; an empty list only hides the memo icon.
     */
    private fun bindCalendarSmallDayMemo(
        context: Context,
        dayView: RemoteViews,
        dayItem: PhDayItem,
        memoSize: Float,
    ) {
        if (dayItem.memoList.isEmpty()) {
            dayView.setViewVisibility(R.id.widget_calendar_iv_memo, View.GONE)
        } else {
            // false sorts before true, so continuous memos come first. sortedBy is stable, so each
            // group keeps its order, and the index below counts continuous memos from 0.
            val sortMemoList: List<PhMemoEntity> = dayItem.memoList.sortedBy { !it.isContinuousDay }
            sortMemoList.forEachIndexed { index, memo ->
                val memoChildView: RemoteViews
                if (memo.isContinuousDay) {
                    // May add placeholder rows to dayView itself before this row is added below.
                    memoChildView = makePluralMemoLayout(context, dayView, dayItem, memo, index, memoSize)
                } else {
                    memoChildView = makeSingularMemoLayout(context, dayItem, memo, memoSize)
                }
                dayView.addView(R.id.widget_calendar_day_ll_memo, memoChildView)
            }
        }
    }

    /**
     * Builds a single-day memo row: color chip, title, memo text size and the cell's memo text
     * color.
     */
    private fun makeSingularMemoLayout(context: Context, dayItem: PhDayItem, memo: PhMemoEntity, memoSize: Float): RemoteViews = RemoteViews(context.packageName, R.layout.content_calendar_month_memo).apply {
        setInt(R.id.calendar_memo_iv_color, "setBackgroundColor", memo.getMemoColor(context))
        setTextViewText(R.id.calendar_memo_tv_text, memo.strTitle)
        setFloat(R.id.calendar_memo_tv_text, "setTextSize", memoSize)
        setTextColor(R.id.calendar_memo_tv_text, dayItem.getMemoTextColor(context))
    }

    /**
     * Builds a multi-day memo row, drawn as this cell's segment of a colored bar.
     */
    private fun makePluralMemoLayout(
        context: Context,
        dayView: RemoteViews,
        dayItem: PhDayItem,
        memo: PhMemoEntity,
        index: Int,
        memoSize: Float,
    ): RemoteViews {
        val pluralViewList = arrayListOf<RemoteViews>()
        // Looks up this memo's layout count in the day's (id, count) list; a memo with a null id
        // never matches.
        val memoLayoutPair = dayItem.memoLayoutList.firstOrNull { memo.id != null && it.first == memo.id }
        memoLayoutPair?.let { (_, layoutCount) ->
            if (index == 0 && index < layoutCount) {
                repeat(layoutCount - index) {
                    pluralViewList.add(
                        RemoteViews(context.packageName, R.layout.widget_plural_memo),
                    )
                }
            }
        }
        // These are added straight to dayView, so they come before the row the caller adds next.
        pluralViewList.forEach { pluralMemoView ->
            dayView.addView(R.id.widget_calendar_day_ll_memo, pluralMemoView)
        }

        val memoRView = RemoteViews(context.packageName, R.layout.widget_plural_memo)
        // Today cells use a separate text view, and only the chosen one is made visible.
        val textViewId = if (dayItem.isToday) R.id.tv_plural_memo_today else R.id.tv_plural_memo
        if (dayItem.isToday) {
            memoRView.setViewVisibility(R.id.tv_plural_memo, View.GONE)
            memoRView.setViewVisibility(R.id.tv_plural_memo_today, View.VISIBLE)
        } else {
            memoRView.setViewVisibility(R.id.tv_plural_memo_today, View.GONE)
            memoRView.setViewVisibility(R.id.tv_plural_memo, View.VISIBLE)
        }
        memoRView.setInt(textViewId, "setBackgroundColor", memo.getMemoColor(context))
        memoRView.setTextViewText(textViewId, memo.strTitle)
        memoRView.setFloat(textViewId, "setTextSize", memoSize)

        val memoStartLocalDate = DateTime(memo.startTime)

        // The title shows only on the memo's start day and on each first-day-of-week cell.
        // Elsewhere the text is transparent, so only the colored bar shows: a memo starting on the
        // 3rd shows its title on the 3rd, and on the 4th just the bar.
        if (memoStartLocalDate.dayOfMonth != dayItem.day && !dayItem.dayLocalDate.isFirstDayOfWeek) {
            memoRView.setTextColor(textViewId, ContextCompat.getColor(context, com.rennovan.adbaseframe.R.color.transparent))
        } else {
            // memoColor must be non-null here, or the !! throws.
            memoRView.setTextColor(
                textViewId,
                dayItem.getMemoTextColor(
                    context,
                    PhLegacyUtils.getContinuousMemoTextColor(memo.memoColor!!),
                ),
            )
        }

        return memoRView
    }

    private fun settings(context: Context) {
        val intent = Intent(context, PhWidgetSettingsActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP brings back
        // an existing settings activity in its task and closes any above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Passes this provider's click action string under widget_preview_pending_action.
        intent.putExtra("widget_preview_pending_action", pendingAction)
        context.startActivity(intent)
    }

    /**
     * Stored per provider subclass under preferenceWidgetTime and read back by getTimeInMillis on
     * every draw.
     */
    private fun setTimeInMillis(context: Context, timeByMillis: Long) {
        PhRuntimeConfig.setLongPreference(context, preferenceWidgetTime, timeByMillis)
    }

}
