/*
 * Drives PhMainActivity under Robolectric in the Korean locale, much as a user would. Options are
 * written through PhCalendarOptions or PhRuntimeConfig before start(), so the first draw already
 * uses them. The helpers at the end move between months with the same buttons and date dialog a
 * user taps. cell() finds a day's view in the pager's current page, and waitFor polls the main
 * looper while Room loads memos on another thread. The database singleton is dropped after each
 * test.
 */
package com.rennovan.calendar.main

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.GridView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.PhDatabase
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.memo.PhMemoActivity
import com.rennovan.calendar.setting.PhSettingActivity
import com.rennovan.calendar.utils.PhLegacyUtils
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Months
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The main calendar driven through PhMainActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ko-rKR")
class PhMainActivityTest {
    /**
     * Fetched anew on every read.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        PhDatabase.destroyInstance()
    }

    @Test
    fun monthGridShowsLunarDatesHolidaysSolarTermsGanjiAndMemos() {
        // Zodiac detail level 2, under which day 17's second line is checked below.
        PhCalendarOptions.instance.update(app, "calendar_show_zodiac_detail", 2)
        insertMemo(2026, 2, 10, "설 장보기")
        val activity = start()

        activity.goTo(2026, 2)
        // The memo arrives from Room later than the grid, so the test waits for its icon.
        waitFor { activity.cell(10).findViewById<ViewGroup>(R.id.grid_item_ll_memo).childCount == 1 }
        assertEquals("2026 / 2", activity.title())
        assertTrue(activity.findViewById<TextView>(R.id.month_title_tv_zodiac).text.contains("병오년"))
        // The first line shows the holiday name, or the lunar date as month.day. Days 16 and 18
        // show 12.29 and 1.2, so on day 17 the holiday replaces lunar 1.1.
        assertEquals("설날", activity.cell(17).desc1())
        assertEquals("임술", activity.cell(17).findViewById<TextView>(R.id.grid_item_tv_desc2).text.toString())
        assertEquals("12.29", activity.cell(16).desc1())
        assertEquals("1.2", activity.cell(18).desc1())
        // Solar terms also take the first line.
        assertEquals("입춘", activity.cell(4).desc1())
        assertEquals(1, activity.cell(10).findViewById<ViewGroup>(R.id.grid_item_ll_memo).childCount)

        activity.click(R.id.month_main_ib_next)
        assertEquals("2026 / 3", activity.title())
        assertEquals("삼일절", activity.cell(1).desc1())
        // Day 2 carries the substitute holiday for day 1.
        assertEquals("대체공휴일", activity.cell(2).desc1())
        assertEquals("춘분", activity.cell(20).desc1())

        activity.click(R.id.month_main_ib_prev)
        assertEquals("2026 / 2", activity.title())
        // A swipe ends in the pager selecting the next page.
        activity.findViewById<ViewPager>(R.id.month_main_viewpager).apply { currentItem += 1 }
        idle()
        assertEquals("2026 / 3", activity.title())

        activity.goTo(2026, 9)
        assertEquals("추석", activity.cell(25).desc1())
        // Day 24 shows lunar 8.14, the day before the holiday on day 25.
        assertEquals("8.14", activity.cell(24).desc1())
    }

    @Test
    fun smallStyleCellShowsLunarDateAndHoliday() {
        // Theme 2 is the small cell style, with the lunar date and the holiday in views of their
        // own.
        PhRuntimeConfig.setIntPreference(app, "calendar_theme", 2)
        val activity = start()
        activity.goTo(2026, 9)
        val chuseok = activity.cell(25)
        assertEquals("8.15", chuseok.findViewById<TextView>(R.id.grid_item_tv_lunar).text.toString())
        assertEquals("추석", chuseok.findViewById<TextView>(R.id.grid_item_tv_desc).text.toString())
    }

    @Test
    fun cellsFillTheirColumnsAndPagesMadeWhileBrowsingShowTheirFirstCell() {
        // Turns lunar dates off before the previous page is built.
        PhCalendarOptions.instance.update(app, "calendar_show_lunar", false)
        val activity = start()
        activity.click(R.id.month_main_ib_prev)
        var grid = activity.cell(1).parent as GridView
        // Every cell must be exactly as wide as the grid's columns.
        assertEquals(List(grid.childCount) { grid.columnWidth }, List(grid.childCount) { grid.getChildAt(it).width })

        PhCalendarOptions.instance.update(app, "calendar_show_lunar", true)
        // Pages built after lunar dates are turned back on must show the first line on their first
        // cell.
        repeat(2) { activity.click(R.id.month_main_ib_prev) }
        grid = activity.cell(1).parent as GridView
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById<View>(R.id.grid_item_tv_desc1).visibility)
    }

    @Test
    fun farJumpBackShowsThePickedMonthsGrid() {
        val activity = start()
        // Jumps to 2030 first, so the move to 2020 is a long jump back.
        activity.pickDate(2030, 1, 1, false)
        activity.pickDate(2020, 2, 1, false)
        assertEquals("2020 / 2", activity.title())
        assertEquals("1.10", activity.cell(3).desc1())

        // The page before the picked month must also draw correctly.
        activity.click(R.id.month_main_ib_prev)
        assertEquals("2020 / 1", activity.title())
        assertEquals("설날", activity.cell(25).desc1())
    }

    @Test
    fun todayActionReturnsToTodaysMonth() {
        val activity = start()
        val today = LocalDate.now()
        val todayTitle = "${today.year} / ${today.monthOfYear}"
        assertEquals(todayTitle, activity.title())

        activity.click(R.id.month_main_ib_next)
        activity.click(R.id.month_main_ib_next)
        assertNotEquals(todayTitle, activity.title())

        shadowOf(activity).clickMenuItem(R.id.action_today)
        idle()
        assertEquals(todayTitle, activity.title())
        // Today's cell background must come from the today drawable resource.
        assertEquals(R.drawable.shape_calendar_today,
            shadowOf(activity.cell(today.dayOfMonth).background).createdFromResId)
    }

    @Test
    fun datePickerMovesToSolarAndLunarDates() {
        val activity = start()

        // Lunar 2026-01-01 is solar 2026-02-17.
        assertEquals("양력) 2026년 2월 17일", activity.pickDate(2026, 1, 1, true))
        assertEquals("2026 / 2", activity.title())

        // In solar mode the dialog shows the lunar date, and the title follows the solar month.
        assertEquals("음력) 2027년 3월 25일", activity.pickDate(2027, 5, 1, false))
        assertEquals("2027 / 5", activity.title())
    }

    @Test
    fun dayDialogListsTheDaysMemoAndOpensTheEditor() {
        // Keeps the row id, which the editor must later receive.
        val memoId = insertMemo(2026, 2, 10, "설 장보기")
        val activity = start()
        activity.goTo(2026, 2)
        waitFor { activity.cell(10).findViewById<ViewGroup>(R.id.grid_item_ll_memo).childCount == 1 }

        var dialog = activity.openDay(10)
        assertEquals("10", dialog.findViewById<TextView>(R.id.tv_day)!!.text.toString())
        // Day 16 is lunar 12.29, so day 10, six days earlier, is 12.23.
        assertEquals("음력 12.23", dialog.findViewById<TextView>(R.id.tv_right_lunar_desc)!!.text.toString())
        val row = dialog.findViewById<RecyclerView>(R.id.recycler_memo_list)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("설 장보기", row.findViewById<TextView>(R.id.tv_memo_title).text.toString())

        dialog.findViewById<View>(R.id.fab_add)!!.performClick()
        idle()
        val insert = shadowOf(activity).nextStartedActivity
        assertEquals(PhMemoActivity::class.java.name, insert.component!!.className)
        // Adding a memo opens the editor with the chosen day at midnight.
        assertEquals(DateTime(2026, 2, 10, 0, 0).millis, insert.getLongExtra("memo_date", 0))

        dialog = activity.openDay(10)
        // Tapping an existing memo opens the editor with that memo's id.
        dialog.findViewById<RecyclerView>(R.id.recycler_memo_list)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(memoId, shadowOf(activity).nextStartedActivity.getIntExtra("memo_entity_id", -1))
    }

    @Test
    fun drawerOpensSettingsSendsFeedbackAndShowsVersion() {
        val activity = start()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        // The drawer's version item shows the installed versionName.
        assertEquals("버전 $version", menu.findItem(R.id.nav_version).title.toString())

        // Opens the drawer with no animation; settleDrawer lets the close after a menu choice
        // finish.
        drawer.openDrawer(GravityCompat.START, false)
        menu.performIdentifierAction(R.id.nav_setting, 0)
        activity.settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(PhSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        menu.performIdentifierAction(R.id.nav_feedback, 0)
        // Feedback goes through a chooser that wraps a mail send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("message/rfc822", send.type)
        assertArrayEquals(arrayOf("rennovan@example.com"), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("[음양력 달력] 의견 보내기", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun backClosesDrawerThenWarnsThenExits() {
        val activity = start()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)

        // While the drawer is open, back only closes it and shows no toast.
        activity.onBackPressed()
        activity.settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowToast.getTextOfLatestToast())

        activity.onBackPressed()
        // The first back press on the bare screen only warns.
        assertEquals("'뒤로' 버튼을 한 번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // A second press a moment later still falls in the 2 s exit window.
        Thread.sleep(300)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun batteryPromptShowsUntilItsCheckboxStopsIt() {
        // Leaves the battery check on, so the prompt dialog appears.
        val activity = start(a_checkBattery = true)
        val dialog = (activity.supportFragmentManager.findFragmentByTag("PhBatteryDialog") as DialogFragment).dialog as AlertDialog
        assertEquals(app.getString(R.string.msg_permission_battery),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Ticking the checkbox before confirming stops the prompt on later starts, as the next
        // start shows.
        dialog.findViewById<CheckBox>(R.id.cb_ask)!!.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals("package:com.rennovan.calendar", request.dataString)
        assertNull(start(a_checkBattery = true).supportFragmentManager.findFragmentByTag("PhBatteryDialog"))

        // An app that is already exempt is not asked.
        PhRuntimeConfig.setBooleanPreference(app, "check_battery_optimization", true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        assertNull(start(a_checkBattery = true).supportFragmentManager.findFragmentByTag("PhBatteryDialog"))
    }

    @Test
    fun solarHolidaysShowBeforeTheirSubstituteStartYear() {
        val activity = start()
        // The solar holidays must show in 2020 and 2022 as well.
        activity.goTo(2020, 3)
        assertEquals("삼일절", activity.cell(1).desc1())
        activity.goTo(2022, 12)
        assertEquals("성탄절", activity.cell(25).desc1())
    }

    @Test
    fun sambokShowsOnTheLastDaysItCanFallOn() {
        val activity = start()
        // In 1983 초복 is on 7/21, so 중복 is on 7/31.
        activity.pickDate(1983, 7, 1, false)
        assertEquals("중복", activity.cell(31).desc1())
        // In 2035 입추 is on 8/7 and the first 경일 after it on 8/17.
        activity.pickDate(2035, 8, 1, false)
        assertEquals("말복", activity.cell(17).desc1())
    }

    @Test
    fun memosLoadedAgainTakeFreshContinuousRows() {
        // A memo covering 10 to 12 February 2026, with the given id.
        fun memo(a_id: Int) = PhMemoEntity(a_id, "여행", DateTime(2026, 2, 10, 0, 0).millis, DateTime(2026, 2, 12, 0, 0).millis,
            2, 10, "", PhLegacyUtils.getMemoColors()[0], 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val day = PhDayItem().apply { setDate(2026, 2, 10) }
        day.setMemoList(app.resources, listOf(memo(2)), listOf(day))
        // The second call adds memo 1 ahead of memo 2. The expected pairs give memo 1 the value 0
        // and memo 2 the value 1, so the layout from the first call, where memo 2 was alone, is
        // not kept.
        day.setMemoList(app.resources, listOf(memo(1), memo(2)), listOf(day))
        assertEquals(listOf(Pair(1, 0), Pair(2, 1)), day.memoLayoutList)
    }

    @Test
    fun saturdayFirstMonthStartingOnSundayOpensWithTheSaturdayBefore() {
        // Value 7 makes Saturday the first day of the week. March 2026 begins on a Sunday, so the
        // grid opens with Saturday 28 February.
        PhCalendarOptions.instance.update(app, "calendar_first_day_of_week", 7)
        val activity = start()
        activity.goTo(2026, 3)
        val grid = activity.cell(1).parent as GridView
        assertEquals("28", grid.getChildAt(0).findViewById<TextView>(R.id.grid_item_tv_solar).text.toString())
    }

    @Test
    fun okAfterRotatingWithThePickerOpenDoesNotCrash() {
        PhRuntimeConfig.setBooleanPreference(app, "check_battery_optimization", false)
        val controller = Robolectric.buildActivity(PhMainActivity::class.java).setup()
        idle()
        // Opens the date dialog, then recreates the activity while it is shown.
        controller.get().click(R.id.month_ll_day)
        controller.recreate()
        idle()
        // The dialog may not survive recreation, so every step of pressing OK is null-safe; either
        // way the title must stay on the current month.
        val picker = controller.get().supportFragmentManager.findFragmentByTag("PhMainDatePickerDialog") as DialogFragment?
        (picker?.dialog as AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        idle()
        assertEquals("${LocalDate.now().year} / ${LocalDate.now().monthOfYear}", controller.get().title())
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun lunarPickerOrdersTheSolarDateLikeTheSolarPickerOutsideKorean() {
        val activity = start()
        // Outside Korean the opposite date's fields come in the locale's picker order, so the year
        // is written last.
        assertEquals("음력) 3년 25월 2027일", activity.pickDate(2027, 5, 1, false))
        assertEquals("양력) 2년 17월 2026일", activity.pickDate(2026, 1, 1, true))
    }

    private fun start(a_checkBattery: Boolean = false): PhMainActivity {
        if (!a_checkBattery) {
            // Turns the battery check off unless a test asks for it, so no prompt covers the
            // screen.
            PhRuntimeConfig.setBooleanPreference(app, "check_battery_optimization", false)
        }
        val activity = Robolectric.buildActivity(PhMainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The drawer slides on the frames it is drawn in: let its time pass, then draw it once. */
    private fun PhMainActivity.settleDrawer() {
        // Advances the looper clock by one second so the drawer's slide time passes. Drawing the
        // window once onto a 1x1 bitmap then runs its frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        idle()
    }

    /** Room answers on Dispatchers.IO, so the main looper is run until the check holds (5 s at most). */
    private fun waitFor(a_check: () -> Boolean) {
        // Gives up after 5000 ms, leaving the failure to the assertion that follows.
        val end = System.currentTimeMillis() + 5000
        while (!a_check() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Inserts through the DAO directly and returns the new row id as an Int.
     */
    private fun insertMemo(a_year: Int, a_month: Int, a_day: Int, a_title: String): Int {
        val millis = DateTime(a_year, a_month, a_day, 0, 0).millis
        return runBlocking {
            PhDatabase.getInstance(app)!!.memoDao().insert(
                PhMemoEntity(null, a_title, millis, millis, a_month, a_day, "",
                    PhLegacyUtils.getMemoColors()[0], 0, 0, 0, 0, 0, 0, 0, 0, 0)
            ).toInt()
        }
    }

    private fun PhMainActivity.title() = findViewById<TextView>(R.id.month_title_tv_year_month).text.toString()

    private fun PhMainActivity.click(a_id: Int) {
        findViewById<View>(a_id).performClick()
        idle()
    }

    /** Presses previous or next until the title shows the month. */
    private fun PhMainActivity.goTo(a_year: Int, a_month: Int) {
        // Parses the "year / month" title. A move from 2026 / 5 to 2026 / 2 gives a gap of -3,
        // which means three presses of the previous button.
        val (year, month) = title().split(" / ").map { it.toInt() }
        val gap = Months.monthsBetween(LocalDate(year, month, 1), LocalDate(a_year, a_month, 1)).months
        repeat(Math.abs(gap)) {
            // The presses are not idled one by one; a single idle follows all of them.
            findViewById<View>(if (gap > 0) R.id.month_main_ib_next else R.id.month_main_ib_prev).performClick()
        }
        idle()
    }

    /** The shown month's cell of the given day: the grid starts with days of the previous month. */
    private fun PhMainActivity.cell(a_day: Int): View {
        val pager = findViewById<ViewPager>(R.id.month_main_viewpager)
        // The grid comes from the fragment of the pager's current page, not from whichever page
        // was drawn last.
        val grid = (pager.adapter as PhCalendarPagerAdapter).getFragment(pager.currentItem)!!
            .requireView().findViewById<GridView>(R.id.calendar_month_gridview)
        // The first "1" in the grid is the month's own day 1, because the leading cells show days
        // of 23 or later.
        val first = (0 until grid.childCount).first {
            grid.getChildAt(it).findViewById<TextView>(R.id.grid_item_tv_solar).text.toString() == "1"
        }
        // Day 1 at index 3 puts day 10 at index 12.
        return grid.getChildAt(first + a_day - 1)
    }

    private fun View.desc1() = findViewById<TextView>(R.id.grid_item_tv_desc1).text.toString()

    private fun PhMainActivity.openDay(a_day: Int): AlertDialog {
        cell(a_day).performClick()
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Opens the date picker from the month title, sets the date and presses OK; returns the opposite date it showed. */
    private fun PhMainActivity.pickDate(a_year: Int, a_month: Int, a_day: Int, a_isLunar: Boolean): String {
        click(R.id.month_ll_day)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        if (a_isLunar) {
            dialog.findViewById<RadioButton>(R.id.rb_lunar)!!.performClick()
        }
        // DatePicker months count from zero, so one is taken off.
        dialog.findViewById<DatePicker>(R.id.dp_date)!!.updateDate(a_year, a_month - 1, a_day)
        // Reads the opposite date before OK closes the dialog.
        val opposite = dialog.findViewById<TextView>(R.id.tv_opposition_date)!!.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return opposite
    }
}
