/*
 * Places the calendar widgets under Robolectric and checks what they draw. Each test makes a
 * widget through the shadow AppWidgetManager, then runs the main looper through waitUntil or
 * awaitTitle until the provider's posted work has drawn the month. Only then does it read the
 * rendered views. Memos are stored before the widget is made, so the first draw can show them. The
 * shown month, the click option and the opacity live in PhRuntimeConfig preferences, which link
 * the widget, its settings screen and the refresh alarm.
 */
package com.rennovan.calendar.appwidget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.PhApplication
import com.rennovan.calendar.PhPreference
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.settings.PhWidgetSettingsActivity
import com.rennovan.calendar.database.PhDatabase
import com.rennovan.calendar.database.PhMemoRepository
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.main.PhMainActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PhWidgetProviderTest {
    /**
     * Cast to PhApplication, so the test needs the manifest's application class to be
     * PhApplication.
     */
    private lateinit var app: PhApplication
    /**
     * Shadow of the AppWidgetManager: createWidget places a widget and getViewFor returns the
     * views it last rendered.
     */
    private lateinit var widgets: ShadowAppWidgetManager
    /**
     * First day of the current month, at the current time of day; only its year and month are
     * compared, through title().
     */
    private val thisMonth = DateTime().withDayOfMonth(1)

    @Before
    fun setUp() {
        // Drops the PhDatabase singleton before the application and widgets are used in each test.
        PhDatabase.destroyInstance()
        app = RuntimeEnvironment.getApplication() as PhApplication
        widgets = shadowOf(AppWidgetManager.getInstance(app))
    }

    /** Runs posted work (memos load on Dispatchers.IO) until [done] holds, for at most 10 s. */
    private fun waitUntil(done: () -> Boolean) {
        // After 10000 ms the loop just returns; the assertion after it is what fails.
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The sleep gives the IO thread time to work; idling then runs whatever it posted to
            // the main looper. The check comes first, so nothing sleeps when the condition already
            // holds.
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /** The widget's views once its title reads [title] and its month is drawn. */
    private fun awaitTitle(widgetId: Int, title: String): View {
        // The month counts as drawn if the linear calendar has rows or the grid view is visible,
        // which covers both the 4x4 and the 4x2 layouts.
        waitUntil {
            val root = widgets.getViewFor(widgetId)
            root.findViewById<TextView>(R.id.month_title_tv_date).text == title &&
                (root.findViewById<ViewGroup>(R.id.month_main_ll_calendar).childCount > 0 ||
                    root.findViewById<View>(R.id.month_main_gridview).visibility == View.VISIBLE)
        }
        // Reads the views again rather than keeping the ones seen inside the loop.
        return widgets.getViewFor(widgetId)
    }

    /**
     * Year and month with no zero padding, e.g. March 2026 gives "2026.3", the form the widget
     * title must show.
     */
    private fun title(month: DateTime) = "${month.year}.${month.monthOfYear}"

    /** The day cell of the shown month whose solar day is [day] (15 only occurs once in the grid). */
    private fun dayCell(root: View, day: String): View {
        // Walks the week rows and then each row's cells, and returns the first cell whose solar
        // text matches. Of the 42 cells, at least 28 are the month's own days. That leaves at most
        // 14 trailing days (1 to 14) and at most 6 leading days (23 or later), so 15 and 16 each
        // appear once.
        val month = root.findViewById<ViewGroup>(R.id.widget_calendar_ll_month)
        for (w in 0 until month.childCount) {
            val week = month.getChildAt(w) as ViewGroup
            for (d in 0 until week.childCount) {
                val cell = week.getChildAt(d)
                if (cell.findViewById<TextView>(R.id.widget_calendar_day_tv_solar).text == day) return cell
            }
        }
        // Fails the test and names the day that was not found.
        throw AssertionError("no day $day")
    }

    @Test
    fun placedWidgetDrawsThisMonthWithItsMemo() {
        // Start and end are the same instant, so the memo covers day 15 only.
        val memoDay = thisMonth.withDayOfMonth(15).withTimeAtStartOfDay()
        // runBlocking finishes the insert before the widget exists, so the widget's first load
        // already contains the memo.
        runBlocking {
            PhMemoRepository(app).insert(PhMemoEntity(null, "회의", memoDay.millis, memoDay.millis,
                memoDay.monthOfYear, memoDay.dayOfMonth, "", R.color.memo_default, 0, 0, 0, 0, 0, 0, 0, 0, 0))
        }

        val id = widgets.createWidget(PhWidgetProvider4x4::class.java, R.layout.widget)
        val root = awaitTitle(id, title(thisMonth))

        assertEquals(title(thisMonth), root.findViewById<TextView>(R.id.month_title_tv_date).text.toString())
        // Six week rows of seven cells each must add up to 42.
        assertEquals(42, (0 until 6).sumOf {
            (root.findViewById<ViewGroup>(R.id.widget_calendar_ll_month).getChildAt(it) as ViewGroup).childCount
        })
        // Only the memo's day shows the memo icon; the next day, with no memo, has it gone.
        assertEquals(View.VISIBLE, dayCell(root, "15").findViewById<View>(R.id.widget_calendar_iv_memo).visibility)
        assertEquals(View.GONE, dayCell(root, "16").findViewById<View>(R.id.widget_calendar_iv_memo).visibility)
    }

    @Test
    fun gridWidgetFactoryServesTheMonthsDays() {
        val id = widgets.createWidget(PhWidgetProvider4x2::class.java, R.layout.widget)
        awaitTitle(id, title(thisMonth))
        // The adapter intent PhWidgetProvider4x2.updateWidget hands to its GridView
        val adapterIntent = Intent(app, PhWidgetService::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            .putExtra("widget_grid_view_id", R.layout.widget_grid_item_4x2)

        // The factory is taken from the service directly and driven through onCreate and then
        // onDataSetChanged before count and getViewAt are read.
        val factory = Robolectric.setupService(PhWidgetService::class.java).onGetViewFactory(adapterIntent)
        factory.onCreate()
        factory.onDataSetChanged()

        assertEquals(42, factory.count)
        val days = (0 until factory.count).map {
            // getViewAt returns RemoteViews; apply inflates them so the solar text can be read.
            factory.getViewAt(it)!!.apply(app, null).findViewById<TextView>(R.id.grid_item_tv_solar).text.toString()
        }
        // The first "1" is this month's day 1, because leading cells show days of 23 or later. The
        // days that follow it must then run 1 to monthLength without a gap, e.g. 1 to 30 for a
        // 30-day month.
        val first = days.indexOf("1")
        val monthLength = thisMonth.dayOfMonth().maximumValue
        assertEquals((1..monthLength).map { it.toString() }, days.subList(first, first + monthLength))
    }

    @Test
    fun nextButtonShowsAndStoresTheNextMonth() {
        val id = widgets.createWidget(PhWidgetProvider4x4::class.java, R.layout.widget)
        awaitTitle(id, title(thisMonth)).findViewById<View>(R.id.month_title_ib_next).performClick()

        val nextMonth = thisMonth.plusMonths(1)
        val root = awaitTitle(id, title(nextMonth))
        assertEquals(title(nextMonth), root.findViewById<TextView>(R.id.month_title_tv_date).text.toString())
        // The preference holds the shown month as millis; only its year and month are compared.
        val stored = DateTime(PhRuntimeConfig.getLongPreference(app, PhPreference.CALENDAR_WIDGET_TIMEINMILLIS_4x4, 0L))
        assertEquals(title(nextMonth), title(stored))
    }

    @Test
    fun dayTapOpensTheAppOnlyWhenTheClickOptionIsOn() {
        val id = widgets.createWidget(PhWidgetProvider4x4::class.java, R.layout.widget)
        // performClick returns true only when a click listener is set. With the option at its
        // default, tapping a day starts PhMainActivity.
        assertTrue(dayCell(awaitTitle(id, title(thisMonth)), "15").performClick())
        assertEquals(ComponentName(app, PhMainActivity::class.java), shadowOf(app).nextStartedActivity.component)

        PhRuntimeConfig.setBooleanPreference(app, "calendar_widget_click_action", false)
        // Tapping today makes the widget draw again, so the changed option is read.
        widgets.getViewFor(id).findViewById<View>(R.id.month_title_tv_today).performClick()
        // Waits until the redraw has removed the day cell's click listener.
        waitUntil { !dayCell(widgets.getViewFor(id), "15").hasOnClickListeners() }

        assertFalse(dayCell(widgets.getViewFor(id), "15").performClick())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun enablingSetsTheRefreshAlarmThatFollowsTheMonthAndDisablingCancelsIt() {
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val id = widgets.createWidget(PhWidgetProvider4x4::class.java, R.layout.widget)
        awaitTitle(id, title(thisMonth))

        // single() also asserts that placing the widget scheduled exactly one alarm.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // Repeats every two hours and wakes the device.
        assertEquals(AlarmManager.INTERVAL_HOUR * 2, alarm.intervalMs)

        // The widget still shows last month: the refresh moves it to this month.
        PhRuntimeConfig.setLongPreference(app, PhPreference.CALENDAR_WIDGET_TIMEINMILLIS_4x4, thisMonth.minusMonths(1).millis)
        // Sends the alarm's PendingIntent as if it had fired.
        alarm.operation!!.send()
        assertEquals(title(thisMonth), awaitTitle(id, title(thisMonth)).findViewById<TextView>(R.id.month_title_tv_date).text.toString())

        // The broadcast is addressed to the provider class; the idle that follows delivers it
        // before the alarm list is checked.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, PhWidgetProvider4x4::class.java))
        ShadowLooper.idleMainLooper()
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun settingsFromTheWidgetChangeOpacityAndRedrawItOnLeaving() {
        val id = widgets.createWidget(PhWidgetProvider4x4::class.java, R.layout.widget)
        awaitTitle(id, title(thisMonth)).findViewById<View>(R.id.month_title_ib_setting).performClick()
        // Idling lets the click's activity start be recorded before it is read.
        ShadowLooper.idleMainLooper()
        val settingsIntent = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName(app, PhWidgetSettingsActivity::class.java), settingsIntent.component)

        // Built with the widget's own intent, so the screen knows which widget size it configures;
        // its action bar names the 4x4.
        val settings = Robolectric.buildActivity(PhWidgetSettingsActivity::class.java, settingsIntent).setup()
        assertEquals("4x4 위젯 설정", settings.get().supportActionBar?.title)
        // Moving the seek bar writes APP_WIDGET_OPACITY_4x4 at once; 255 is only the fallback when
        // nothing was stored.
        settings.get().findViewById<SeekBar>(R.id.seekbar_widget_settings_opacity).progress = 100
        assertEquals(100, PhRuntimeConfig.getIntPreference(app, PhPreference.APP_WIDGET_OPACITY_4x4, 255))

        // Leaving the settings screen is what redraws the widget.
        settings.pause().stop()
        // Reads the alpha of the title bar's ColorDrawable, which must reach the stored opacity of
        // 100.
        val titleBarAlpha = {
            Color.alpha((widgets.getViewFor(id).findViewById<View>(R.id.month_rl_title).background as ColorDrawable).color)
        }
        waitUntil { titleBarAlpha() == 100 }
        assertEquals(100, titleBarAlpha())
    }

    @Test
    fun styleSampleDrawsOneIconPerMemoWhenItsCellsAreBoundAgain() {
        val settingsIntent = Intent(app, PhWidgetSettingsActivity::class.java)
            .putExtra("widget_preview_pending_action", "phaction.PENDING_CLICK_4x4")
        val sample = Robolectric.buildActivity(PhWidgetSettingsActivity::class.java, settingsIntent).setup()
            .get().findViewById<RecyclerView>(R.id.recycler_big)
        val icons = {
            sample.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.grid_item_ll_memo).childCount
        }
        // The first sample cell shows two memo icons. Binding every cell again must still leave
        // two, so a rebind replaces the icons rather than adding to them.
        assertEquals(2, icons())
        sample.adapter!!.notifyDataSetChanged()
        // Lets the RecyclerView lay out and bind again before the icons are counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(2, icons())
    }
}
