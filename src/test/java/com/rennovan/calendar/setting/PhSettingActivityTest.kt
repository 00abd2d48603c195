/*
 * Exercises the settings screen end to end under Robolectric. openSettings builds the main
 * activity, opens Settings through the drawer's menu item, captures the started intent and builds
 * PhSettingActivity from it. backToMain finishes Settings, hands its result code and intent to the
 * main activity and restarts it so the calendar redraws. grid and cells read the month grid of the
 * pager's current page, pairing each visible cell view with its PhDayItem. The main controller and
 * the captured intent are fields shared by these steps, so openSettings must run before backToMain
 * or any grid read.
 */
package com.rennovan.calendar.setting

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.ColorUtils
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rennovan.calendar.R
import com.rennovan.calendar.main.PhCalendarPagerAdapter
import com.rennovan.calendar.main.PhMainActivity
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.PhDayType
import com.rennovan.calendar.setting.backup.PhBackupActivity
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Each test opens Settings from the main screen's drawer, changes one preference the way a user
 * does and, where the calendar must follow, returns to the main screen and reads it.
 */
@RunWith(RobolectricTestRunner::class)
class PhSettingActivityTest {

    private lateinit var main: ActivityController<PhMainActivity>
    private lateinit var settingIntent: Intent

    /** Runs posted work and lets pending layout passes happen. */
    private fun idle() {
        // Advancing 100 ms of looper time also runs work posted with a short delay, not only work
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun openSettings(): PhSettingActivity {
        main = Robolectric.buildActivity(PhMainActivity::class.java).setup()
        idle()
        // Calls the drawer menu action directly; the activity it starts is only recorded by the
        // shadow, which is why the next line fetches the intent.
        main.get().viewBinding.navView.menu.performIdentifierAction(R.id.nav_setting, 0)
        settingIntent = shadowOf(main.get()).nextStartedActivity
        assertEquals(PhSettingActivity::class.java.name, settingIntent.component!!.className)
        // Pausing and stopping main mirrors it going to the background while Settings is on top,
        // so backToMain can restart it.
        main.pause().stop()
        val setting = Robolectric.buildActivity(PhSettingActivity::class.java, settingIntent).setup().get()
        idle()
        return setting
    }

    private fun backToMain(a_setting: PhSettingActivity) {
        a_setting.finish()
        // Delivers Settings' result code and intent to main's result handling explicitly, taking
        // the place of the platform's return after finish.
        shadowOf(main.get()).receiveResult(settingIntent, shadowOf(a_setting).resultCode, shadowOf(a_setting).resultIntent)
        // restart then resume runs onRestart, onStart and onResume, the lifecycle path of a return
        // from Settings.
        main.restart().resume()
        idle()
    }

    private fun preferences(a_setting: PhSettingActivity) =
        (a_setting.supportFragmentManager.findFragmentByTag(PhSettingFragment.TAG) as PhSettingFragment)

    /** Opens the list preference's dialog and taps the entry holding a_value. */
    private fun choose(a_setting: PhSettingActivity, a_key: String, a_value: String) {
        val list = preferences(a_setting).findPreference<ListPreference>(a_key)!!
        list.performClick()
        idle()
        // a_value must be one of the list's entry values; its index is also the row of the
        // dialog's list to tap.
        val index = list.findIndexOfValue(a_value)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        idle()
    }

    /** The grid of the month the main screen shows. */
    private fun grid(): GridView {
        val pager = main.get().findViewById<ViewPager>(R.id.month_main_viewpager)
        // getFragment may return null for a page not yet created; the !! then fails the test.
        return (pager.adapter as PhCalendarPagerAdapter).getFragment(pager.currentItem)!!
            .requireView().findViewById(R.id.calendar_month_gridview)
    }

    /**
     * Only rendered children are paired, child i with adapter position firstVisiblePosition + i,
     * so the list covers the visible cells, 42 when six full weeks are shown.
     */
    private fun cells(): List<Pair<PhDayItem, View>> = grid().let { grid ->
        (0 until grid.childCount).map { grid.adapter.getItem(grid.firstVisiblePosition + it) as PhDayItem to grid.getChildAt(it) }
    }

    /** The calendar's weekday header and grid both start on Monday. */
    private fun assertMondayFirst(a_setting: PhSettingActivity) {
        val header = main.get().viewBinding.appbarMain.appbarDayofweek.llDayofweek
        assertEquals(a_setting.getString(R.string.calendar_monday), (header.getChildAt(0) as TextView).text)
        val first = cells()[0].first
        // The first cell's date is rebuilt as a LocalDate so Joda computes its weekday, separately
        // from how the grid labels it.
        assertEquals(DateTimeConstants.MONDAY, LocalDate(first.year, first.month, first.day).dayOfWeek)
    }

    @Test
    fun styleSwitchChangesGridCells() {
        val setting = openSettings()
        // The big style's cell layout has a desc1 view; its presence is the baseline that the
        // switch to small must remove.
        assertNotNull(cells()[0].second.findViewById(R.id.grid_item_tv_desc1))

        setting.findViewById<RadioButton>(R.id.rb_small).performClick()
        // rb_big being unchecked shows the radio group registered the click on rb_small.
        assertFalse(setting.findViewById<RadioButton>(R.id.rb_big).isChecked)
        backToMain(setting)

        // 42 is six weeks of seven days, the full month grid.
        assertEquals(42, cells().size)
        cells().forEach { (_, cell) ->
            assertNotNull(cell.findViewById(R.id.grid_item_tv_lunar))
            assertNull(cell.findViewById(R.id.grid_item_tv_desc1))
        }
    }

    @Test
    fun fontStepChangesPreviewAndResetRestores() {
        val setting = openSettings()
        val preview = setting.findViewById<RecyclerView>(R.id.recycler_preview)
        // textSize is in pixels, the same unit as getDimension's results below.
        fun previewSolarSize() = preview.getChildAt(0).findViewById<TextView>(R.id.grid_item_tv_solar).textSize
        fun stored() = PreferenceManager.getDefaultSharedPreferences(setting).getInt("calendar_cell_solar_font_size", -1)
        val size5 = setting.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_5)
        val size8 = setting.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_8)
        // The preview starts at step 5, the size the reset below must return to.
        assertEquals(size5, previewSolarSize())

        // Setting progress from code still calls the change listener, which both resizes the
        // preview and stores the step.
        setting.findViewById<SeekBar>(R.id.seekbar_solar_font_size).progress = 8
        idle()
        assertEquals(size8, previewSolarSize())
        assertEquals(8, stored())

        // Reset must restore the preview, the stored preference and the seek bar alike; the three
        // asserts below check each.
        setting.findViewById<View>(R.id.btn_calendar_cell_style_reset).performClick()
        idle()
        assertEquals(size5, previewSolarSize())
        assertEquals(5, stored())
        assertEquals(5, setting.findViewById<SeekBar>(R.id.seekbar_solar_font_size).progress)
    }

    @Test
    fun themeModeSetsNightMode() {
        val setting = openSettings()
        // MODE_NIGHT_NO is the starting state this test compares against.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        // Entry value "3" gives MODE_NIGHT_YES, and the same 3 is stored as an integer.
        choose(setting, "key_app_theme_mode", "3")

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // PhApplication applies this stored value on the next start.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(setting).getInt("calendar_app_theme_mode", -1))

        // The calendar drawn in the dark theme: a weekday's number reads on its dark cell (3:1)
        main = Robolectric.buildActivity(PhMainActivity::class.java).setup()
        idle()
        // Picks the first weekday cell that is not today, so the check uses ordinary weekday
        // colors rather than today's.
        val (_, cell) = cells().first { !it.first.isToday && it.first.type == PhDayType.WEEK_DAY }
        // calculateContrast returns the luminance ratio, between 1 and 21. The cell background
        // must be a GradientDrawable with a color state list, or the cast and !! fail.
        assertTrue(ColorUtils.calculateContrast(cell.findViewById<TextView>(R.id.grid_item_tv_solar).currentTextColor,
            (cell.background as GradientDrawable).color!!.defaultColor) >= 3.0)
    }

    @Test
    fun mondayFirstReordersWeekdayHeader() {
        val setting = openSettings()
        // "2" is the entry value for Monday; with it Sunday moves to the end of the header, index
        // 6.
        choose(setting, "key_first_day_of_week", "2")
        backToMain(setting)

        // The finished setting activity is used here only for string lookups.
        assertMondayFirst(setting)
        val header = main.get().viewBinding.appbarMain.appbarDayofweek.llDayofweek
        assertEquals(setting.getString(R.string.calendar_sunday), (header.getChildAt(6) as TextView).text)
    }

    @Test
    fun twoChangesInOneVisitBothReachTheCalendar() {
        val setting = openSettings()
        choose(setting, "key_first_day_of_week", "2")
        // Both choices are made in one visit; Monday-first still holding on return shows the later
        // zodiac choice did not drop the earlier one.
        choose(setting, "key_calendar_show_zodiac_detail", "2")
        backToMain(setting)

        assertMondayFirst(setting)
    }

    @Test
    fun koreanZodiacShowsGanji() {
        val setting = openSettings()
        val title = main.get().findViewById<TextView>(R.id.month_title_tv_zodiac)
        // The zodiac title starts hidden before the setting is changed.
        assertEquals(View.GONE, title.visibility)

        choose(setting, "key_calendar_show_zodiac_detail", "2")
        backToMain(setting)

        // The pattern pairs one syllable of the first set with one of the second. The title must
        // show such a pair followed by the year suffix, and the first cell's desc2 must contain
        // one.
        val ganji = Regex("[갑을병정무기경신임계][자축인묘진사오미신유술해]")
        assertEquals(View.VISIBLE, title.visibility)
        assertTrue(title.text.toString(), title.text.contains(Regex(ganji.pattern + "년")))
        val desc2 = cells()[0].second.findViewById<TextView>(R.id.grid_item_tv_desc2)
        assertEquals(View.VISIBLE, desc2.visibility)
        assertTrue(desc2.text.toString(), desc2.text.contains(ganji))
    }

    @Test
    fun lunarOffHidesLunarDates() {
        val setting = openSettings()
        // A cell counts as showing lunar only if desc1 is visible and its text equals the day
        // item's lunarDay, so blank or hidden views do not count.
        fun showsLunar(a_cell: Pair<PhDayItem, View>) = a_cell.second.findViewById<TextView>(R.id.grid_item_tv_desc1)
            .let { it.visibility == View.VISIBLE && it.text.toString() == a_cell.first.lunarDay }
        assertTrue(cells().any { showsLunar(it) })

        val lunar = preferences(setting).findPreference<SwitchPreference>("key_calendar_show_lunar")!!
        // performClick toggles and persists the SwitchPreference, as a tap does.
        lunar.performClick()
        assertFalse(lunar.isChecked)
        backToMain(setting)

        // The grid keeps its 42 cells; only their lunar text goes.
        assertEquals(42, cells().size)
        assertTrue(cells().none { showsLunar(it) })
    }

    @Test
    fun versionRowAndBackup() {
        val setting = openSettings()
        // The expected summary is the literal version name.
        assertEquals("v1.0.0", preferences(setting).findPreference<Preference>("key_info_version")!!.summary)

        preferences(setting).findPreference<Preference>("key_data_backup")!!.performClick()
        // The backup row only starts PhBackupActivity; the shadow records the intent rather than
        // launching it.
        assertEquals(PhBackupActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
    }
}
