/*
 * Robolectric tests that drive the memo editor the way the calendar starts it. The main activity
 * is set up first. A menu click or onStartModifyMemoActivity makes it start the editor for result,
 * and startedEditor replays that captured intent into a new editor controller. Edits go through
 * the editor's real views and dialogs. done waits for the editor to finish, then reads Room
 * through the DAO, and alarms are checked on the shadow AlarmManager. Because saves and loads post
 * back to the main looper, steps that depend on them poll with waitFor instead of a single idle.
 * The last test drives the view model directly, with a delegating repository whose load is held
 * open by two latches.
 */
package com.rennovan.calendar.main.memo

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.GridView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rennovan.calendar.R
import com.rennovan.calendar.database.MemoRepository
import com.rennovan.calendar.database.PhDatabase
import com.rennovan.calendar.database.PhMemoRepository
import com.rennovan.calendar.database.PhMemoViewModel
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.main.PhCalendarPagerAdapter
import com.rennovan.calendar.main.PhMainActivity
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.PhMonthBuilder
import com.rennovan.calendar.main.memo.datecount.PhMemoDateCount
import com.rennovan.calendar.utils.PhLunarUtils
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The memo editor as the calendar starts it (action_insert, or the modify intent that
 * the day dialog and the search use), with the app's own Room database and AlarmManager.
 */
@RunWith(RobolectricTestRunner::class)
class PhMemoActivityTest {
    /**
     * A getter, not a stored value, so every use reads the application of the test that is
     * running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Resolved through getInstance on each use, so after setUp's destroyInstance it reaches this
     * test's database; the !! throws if getInstance returns null.
     */
    private val dao get() = PhDatabase.getInstance(app)!!.memoDao()
    /**
     * scheduledAlarms on this shadow lists what the app has set on the AlarmManager, with each
     * alarm's triggerAtMs.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private lateinit var main: PhMainActivity
    private lateinit var editorIntent: Intent
    /**
     * editorIntent and editorController are set only by startedEditor, so receiveResult and
     * recreate need an editor to have been started first.
     */
    private lateinit var editorController: ActivityController<PhMemoActivity>

    @Before
    fun setUp() {
        // Granted before the main activity is built, so any check of this permission during setup
        // finds it already granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The shared instance is built now for this test's application: a load still running
        // from the last test could otherwise open it on that test's file.
        PhDatabase.destroyInstance()
        PhDatabase.getInstance(app)
        // setup() runs create, start and resume, so the calendar stays resumed and can take
        // results for the rest of the test.
        main = Robolectric.buildActivity(PhMainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Dropped again so that no later test can reach this test's instance.
        PhDatabase.destroyInstance()
    }

    /**
     * Runs only the tasks already due on the main looper and does not advance its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls a_condition every 10 ms, idling the main looper between checks so results posted from
     * background work get delivered. After 5000 ms check throws IllegalStateException("timed
     * out"). A condition that is already true returns at once.
     */
    private fun waitFor(a_condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!a_condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    /** The editor that the calendar has just started (action_insert or a modify intent). */
    private fun startedEditor(): PhMemoActivity {
        // Takes the intent the calendar started for result out of the shadow's queue, so each
        // started editor can be read only once; it is kept for receiveResult.
        editorIntent = shadowOf(main).nextStartedActivityForResult.intent
        editorController = Robolectric.buildActivity(PhMemoActivity::class.java, editorIntent).setup()
        return editorController.get()
    }

    private fun insertEditor(): PhMemoActivity {
        // Goes through the calendar's own menu handling, the same path as tapping the toolbar
        // insert item.
        shadowOf(main).clickMenuItem(R.id.action_insert)
        return startedEditor()
    }

    private fun modifyEditor(a_id: Int): PhMemoActivity {
        main.onStartModifyMemoActivity(a_id)
        // The modify editor fills its fields from an asynchronous load, so this waits for the
        // title to appear; a memo saved with an empty title would time out here.
        return startedEditor().also { a_editor ->
            waitFor { a_editor.findViewById<EditText>(R.id.tiet_memo_title).length() > 0 }
        }
    }

    /**
     * Throws ClassCastException if the latest dialog is not an androidx AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** OK of the latest dialog; its listener runs from the main looper. */
    private fun ok() {
        // The positive button's listener posts work, hence the idle that follows.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun pickDate(a_editor: PhMemoActivity, a_rowId: Int, a_date: LocalDate) {
        a_editor.findViewById<View>(a_rowId).performClick()
        idle()
        // DatePicker months are zero-based and Joda's start at 1, so March (3) is passed as 2. The
        // !! fails if the dialog has no solar picker, as happens once a lunar repeat is chosen.
        latestDialog().findViewById<DatePicker>(R.id.dp_solar_date)!!.updateDate(a_date.year, a_date.monthOfYear - 1, a_date.dayOfMonth)
        ok()
    }

    /** Checks a_radioId in the editor's repeat dialog and presses OK. */
    private fun chooseRepeat(a_editor: PhMemoActivity, a_radioId: Int) {
        a_editor.findViewById<View>(R.id.card_view_memo_repeat).performClick()
        idle()
        latestDialog().findViewById<View>(a_radioId)!!.performClick()
        ok()
    }

    private fun text(a_activity: Activity, a_id: Int) = a_activity.findViewById<TextView>(a_id).text.toString()

    /** Done in the editor; returns the memos Room holds once the editor has closed. */
    private fun done(a_editor: PhMemoActivity): List<PhMemoEntity> {
        // Saving is asynchronous and the editor finishes only afterwards, so Room is read only
        // once isFinishing turns true.
        shadowOf(a_editor).clickMenuItem(R.id.action_done)
        waitFor { a_editor.isFinishing }
        return runBlocking { dao.getAllMemo() }
    }

    /**
     * Goes through the full insert flow with colour panel 2. single { } throws if no memo, or more
     * than one memo, carries a_title.
     */
    private fun addMemo(a_title: String, a_start: LocalDate): PhMemoEntity {
        val editor = insertEditor()
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText(a_title)
        editor.findViewById<View>(R.id.rb_color_panel_2).performClick()
        pickDate(editor, R.id.cl_memo_date_start, a_start)
        return done(editor).single { it.strTitle == a_title }
    }

    /** The grid of the month page the calendar shows. */
    private fun monthGrid(): GridView {
        val pager = main.findViewById<ViewPager>(R.id.month_main_viewpager)
        // The fragment of the page that is currently shown; the !! fails if the adapter has not
        // created it.
        val page = (pager.adapter as PhCalendarPagerAdapter).getFragment(pager.currentItem)!!
        return page.requireView().findViewById(R.id.calendar_month_gridview)
    }

    /**
     * Index of the first grid cell whose date equals a_date. first throws NoSuchElementException
     * if the shown month's grid has no such cell.
     */
    private fun dayPosition(a_date: LocalDate): Int = monthGrid().adapter.let { a_adapter ->
        (0 until a_adapter.count).first { (a_adapter.getItem(it) as PhDayItem).dayLocalDate == a_date }
    }

    private fun shownDay(a_date: LocalDate) = monthGrid().adapter.getItem(dayPosition(a_date)) as PhDayItem

    @Test
    fun addSavesTheMemoAndTheCalendarShowsItOnItsDays() {
        val editor = insertEditor()
        // The action bar title tells insert mode apart from edit mode, which uses memo_edit.
        assertEquals(editor.getString(R.string.memo_insert), editor.supportActionBar!!.title)
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText("회의")
        editor.findViewById<EditText>(R.id.tiet_memo_content).setText("3층 회의실")
        // Colour panel 2 is saved as the memo_red colour, as asserted below.
        editor.findViewById<View>(R.id.rb_color_panel_2).performClick()
        // The 10th to the 12th of the month the calendar opens on.
        val start = LocalDate.now().withDayOfMonth(10)
        pickDate(editor, R.id.cl_memo_date_start, start)
        pickDate(editor, R.id.cl_memo_date_end, start.plusDays(2))

        // single() holds because setUp starts each test on a new database.
        val saved = done(editor).single()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals("회의", saved.strTitle)
        assertEquals("3층 회의실", saved.strMemo)
        assertEquals(ContextCompat.getColor(app, R.color.memo_red), saved.memoColor)
        assertEquals(start, LocalDate(saved.startTime))
        assertEquals(start.plusDays(2), LocalDate(saved.endTime))

        // Hands RESULT_OK back to the calendar, which reloads its memos; the wait covers that
        // reload.
        shadowOf(main).receiveResult(editorIntent, Activity.RESULT_OK, null)
        waitFor { shownDay(start).memoList.isNotEmpty() }
        // Days 0 to 2 are the 10th, 11th and 12th, all in the same month, so each shows the one
        // memo, and the 13th shows none.
        for (day in 0..2) {
            assertEquals("회의", shownDay(start.plusDays(day)).memoList.single().strTitle)
        }
        assertTrue(shownDay(start.plusDays(3)).memoList.isEmpty())
    }

    @Test
    fun emptyTitleIsRefusedAndNothingSaved() {
        val editor = insertEditor()
        // An empty title must not close the editor, so only the looper is idled here; waitFor on
        // isFinishing would time out.
        shadowOf(editor).clickMenuItem(R.id.action_done)
        idle()

        // The snackbar's text view is looked up by its id in the Material library.
        assertEquals(editor.getString(R.string.err_empty_title),
            text(editor, com.google.android.material.R.id.snackbar_text))
        assertFalse(editor.isFinishing)
        assertTrue(runBlocking { dao.getAllMemo() }.isEmpty())
        // Let the snackbar time out, so that SnackbarManager (a static) queues no later test's one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
    }

    @Test
    fun editOpensFilledInAndDoneSavesOverTheSameMemo() {
        val id = addMemo("회의", LocalDate(2040, 3, 10)).id!!

        val editor = modifyEditor(id)
        // Edit mode is told apart by the memo_edit title. The colour radio and the start date,
        // printed with the format_today pattern, come back from the stored memo.
        assertEquals(editor.getString(R.string.memo_edit), editor.supportActionBar!!.title)
        assertEquals("회의", text(editor, R.id.tiet_memo_title))
        assertEquals(R.id.rb_color_panel_2, editor.findViewById<RadioGroup>(R.id.rg_colors).checkedRadioButtonId)
        assertEquals(DateTimeFormat.forPattern(editor.getString(R.string.format_today)).print(LocalDate(2040, 3, 10)),
            text(editor, R.id.tv_memo_date_start))
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText("팀 회의")

        val saved = done(editor).single()
        // The same id and a single row show that the save updated the memo and did not insert a
        // second one.
        assertEquals(id, saved.id)
        assertEquals("팀 회의", saved.strTitle)
        assertEquals(ContextCompat.getColor(app, R.color.memo_red), saved.memoColor)
    }

    @Test
    fun deleteFromTheEditorRemovesTheMemoAndItsAlarms() {
        val id = addMemo("회의", LocalDate(2040, 3, 10)).id!!
        // With no alarm chosen, the memo gets one alarm. Its 2040 date is still ahead of now, so
        // that alarm is registered.
        assertEquals(1, alarms.scheduledAlarms.size)

        val editor = modifyEditor(id)
        // Delete first shows a confirmation, and ok() accepts it.
        shadowOf(editor).clickMenuItem(R.id.action_delete)
        idle()
        ok()
        waitFor { editor.isFinishing }

        // Deletion finishes asynchronously after the editor closes, so the test polls Room.
        waitFor { runBlocking { dao.getAllMemo() }.isEmpty() }
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun theEndNeverPrecedesTheStart() {
        val editor = insertEditor()
        val format = DateTimeFormat.forPattern(editor.getString(R.string.format_today))

        // A start after the end pulls the end up to it.
        pickDate(editor, R.id.cl_memo_date_start, LocalDate(2040, 3, 15))
        assertEquals(format.print(LocalDate(2040, 3, 15)), text(editor, R.id.tv_memo_date_end))
        // An end before the start moves the start back to it.
        pickDate(editor, R.id.cl_memo_date_end, LocalDate(2040, 3, 12))
        assertEquals(format.print(LocalDate(2040, 3, 12)), text(editor, R.id.tv_memo_date_start))
        assertEquals(format.print(LocalDate(2040, 3, 12)), text(editor, R.id.tv_memo_date_end))

        // With a lunar repeat the start is picked on the lunar picker, which shows the lunar date.
        chooseRepeat(editor, R.id.rb_repeat_yearly_lunar)
        editor.findViewById<View>(R.id.cl_memo_date_start).performClick()
        idle()
        // Expected label: the lunar text of the solar date 2040-03-20.
        val lunar = PhLunarUtils.solar2LunarFormattedText(editor.resources, DateTime(2040, 3, 20, 0, 0).millis)
        latestDialog().run {
            // The lunar picker is set by a solar date, month index 2 for March, and its label must
            // show that day's lunar text.
            findViewById<DatePicker>(R.id.dp_lunar_date)!!.updateDate(2040, 2, 20)
            assertEquals(lunar, findViewById<TextView>(R.id.tv_lunar)!!.text.toString())
        }
        ok()
        // After OK the row shows the solar date, and the lunar row shows the same lunar text.
        assertEquals(format.print(LocalDate(2040, 3, 20)), text(editor, R.id.tv_memo_date_start))
        assertEquals(lunar, text(editor, R.id.tv_memo_date_lunar))
    }

    @Test
    fun anEndBeforeTheStartMovesTheAlarmWithTheStart() {
        val editor = insertEditor()
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText("여행")
        pickDate(editor, R.id.cl_memo_date_start, LocalDate(2040, 3, 20))
        // An end of the 15th before a start of the 20th moves the start back to the 15th.
        pickDate(editor, R.id.cl_memo_date_end, LocalDate(2040, 3, 15))

        // The default alarm is 9:00 on the start day in the default time zone. It must follow the
        // start to the 15th, both in slot 0 and as the only alarm registered.
        val nineAM = LocalDate(2040, 3, 15).toDateTimeAtStartOfDay().withHourOfDay(9).millis
        assertEquals(nineAM, done(editor).single().memoAlarmArray[0])
        assertEquals(listOf(nineAM), alarms.scheduledAlarms.map { it.triggerAtMs })
    }

    @Test
    fun yearlyRepeatPutsTheMemoOnTheSameDateNextYear() {
        val editor = insertEditor()
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText("생일")
        pickDate(editor, R.id.cl_memo_date_start, LocalDate(2030, 5, 20))
        chooseRepeat(editor, R.id.rb_repeat_yearly)
        assertEquals(editor.getString(R.string.memo_repeat_yearly), text(editor, R.id.tv_memo_repeat))
        val memos = done(editor)

        // Builds the May 2031 month directly from the saved memos, without going through the
        // calendar UI.
        val nextYear = PhMonthBuilder(app, false).apply {
            setTimeInMillis(DateTime(2031, 5, 1, 0, 0).millis)
            setMemo(memos)
        }.dayItemList
        // The yearly memo lands on the 20th again a year on, and only on that day, not on the
        // 21st.
        assertEquals("생일", nextYear.first { it.dayLocalDate == LocalDate(2031, 5, 20) }.memoList.single().strTitle)
        assertTrue(nextYear.first { it.dayLocalDate == LocalDate(2031, 5, 21) }.memoList.isEmpty())
    }

    @Test
    fun dDayCounterChosenInTheEditorIsShownForTheDay() {
        val editor = insertEditor()
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText("시험")
        // Counting is about today: three days ahead shows D-3.
        val start = LocalDate.now().plusDays(3)
        pickDate(editor, R.id.cl_memo_date_start, start)
        editor.findViewById<View>(R.id.card_view_memo_date_count).performClick()
        idle()
        // Item positions in this list dialog match PhMemoDateCount values, so the DDAY value picks
        // the D-day entry.
        latestDialog().listView.performItemClick(null, PhMemoDateCount.DDAY.value, 0L)
        ok()
        assertEquals(editor.getString(R.string.memo_date_count_type_dday), text(editor, R.id.tv_memo_date_count_title))
        assertEquals(PhMemoDateCount.DDAY.value, done(editor).single().memoDateCountValue)

        // A tap on the day's cell lists the memo with its count.
        shadowOf(main).receiveResult(editorIntent, Activity.RESULT_OK, null)
        waitFor { shownDay(start).memoList.isNotEmpty() }
        // getView builds a fresh cell for the day, and clicking it opens the day's memo list
        // dialog.
        monthGrid().let { it.adapter.getView(dayPosition(start), null, it).performClick() }
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_memo_list)
        // The dialog's RecyclerView has no children until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals("D-3", list.getChildAt(0).findViewById<TextView>(R.id.tv_date_count).text.toString())
    }

    @Test
    fun alarmSlotsChosenInTheDialogAreSavedAndRegistered() {
        val editor = insertEditor()
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText("회의")
        val day = LocalDate(2040, 3, 10)
        pickDate(editor, R.id.cl_memo_date_start, day)
        // The very-day alarm is already selected when the dialog opens, as the summary text below
        // shows.
        editor.findViewById<View>(R.id.card_view_memo_alarm).performClick()
        idle()
        latestDialog().run {
            findViewById<View>(R.id.btn_1day_left)!!.performClick()
            findViewById<View>(R.id.btn_7days_left)!!.performClick()
        }
        ok()
        assertEquals(listOf(R.string.memo_alarm_the_very_day, R.string.memo_alarm_1day_left, R.string.memo_alarm_7days_left)
            .joinToString(", ") { editor.getString(it) }, text(editor, R.id.tv_memo_alarm))

        val nineAM = { a_date: LocalDate -> a_date.toDateTimeAtStartOfDay().withHourOfDay(9).millis }
        // Six slots, in the order the array is saved. For the 10th the set slots are 9:00 on the
        // 10th, the 9th and the 3rd; slots 2, 3 and 5 stay 0.
        val expected = listOf(nineAM(day), nineAM(day.minusDays(1)), 0L, 0L, nineAM(day.minusDays(7)), 0L)
        assertEquals(expected, done(editor).single().memoAlarmArray.toList())
        // Empty slots (0) are not registered, and both lists are sorted so registration order does
        // not matter.
        assertEquals(expected.filter { it != 0L }.sorted(), alarms.scheduledAlarms.map { it.triggerAtMs }.sorted())
    }

    @Test
    fun rotationKeepsTheEditsAndClosesTheDialogsThatLostTheirEditor() {
        val editor = insertEditor()
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText("여행")
        pickDate(editor, R.id.cl_memo_date_start, LocalDate(2040, 3, 20))
        chooseRepeat(editor, R.id.rb_repeat_yearly_lunar)
        // The lunar date picker, the alarm and the repeat dialogs are open when the screen turns.
        listOf(R.id.cl_memo_date_start, R.id.card_view_memo_alarm, R.id.card_view_memo_repeat).forEach {
            editor.findViewById<View>(it).performClick()
        }
        idle()

        // recreate() destroys the editor and builds a new one from its saved state, just as a
        // rotation does.
        val rotated = editorController.recreate().get()
        idle()
        // The calendar's own prompt aside, no dialog is left open.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.ownerActivity != main })
        assertEquals("여행", text(rotated, R.id.tiet_memo_title))
        val saved = done(rotated).single()
        assertEquals(LocalDate(2040, 3, 20), LocalDate(saved.startTime))
        // Besides the title, the start date and the lunar yearly repeat survive the rotation.
        assertEquals(PhMemoRepeat.YEARLY_LUNAR, saved.memoRepeatType)
    }

    @Test
    fun rotationWithTheDeleteConfirmationOpenKeepsTheEditedMemo() {
        val id = addMemo("회의", LocalDate(2040, 3, 10)).id!!
        val editor = modifyEditor(id)
        editor.findViewById<EditText>(R.id.tiet_memo_title).setText("팀 회의")
        shadowOf(editor).clickMenuItem(R.id.action_delete)
        idle()

        // The open delete confirmation belongs to the old editor. After the rotation it must be
        // gone, and done saves the edit instead of deleting the memo.
        val rotated = editorController.recreate().get()
        idle()
        assertFalse(latestDialog().isShowing)
        assertEquals("팀 회의", done(rotated).single().strTitle)
    }

    @Test
    fun aLoadOvertakenByAnInsertLeavesTheCacheEmpty() {
        val real = PhMemoRepository(app)
        val read = CountDownLatch(1)
        val inserted = CountDownLatch(1)
        // The load reads the memos, then answers only after the insert has cleared the cache.
        val repository = object : MemoRepository by real {
            override suspend fun getAllMemo() = real.getAllMemo().also { read.countDown(); inserted.await(5, TimeUnit.SECONDS) }
        }
        val viewModel = PhMemoViewModel(app, repository)
        var loaded = false
        // Starts the load, and the callback sets loaded. The next line waits until the rows have
        // been read.
        viewModel.getAllMemo { loaded = true }
        read.await(5, TimeUnit.SECONDS)
        var id = 0L
        // The insert is made while the load is held open, and the callback gives the new row id.
        viewModel.insert(PhMemoEntity(null, "회의", 0L, 0L, 1, 1, "", 0, 0, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0)) { id = it }
        waitFor { id != 0L }
        // The load is released only after the insert has cleared the cache.
        inserted.countDown()
        waitFor { loaded }

        // The overtaken load must not fill the cache with rows that do not include the insert, so
        // the cache stays null.
        assertEquals(null, viewModel.cachedAllMemoList)
    }
}
