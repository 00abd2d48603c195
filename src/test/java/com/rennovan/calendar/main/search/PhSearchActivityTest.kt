/*
 * Robolectric tests for the search screen as the calendar opens it. Memos are put into a new
 * database through the repository before anything is shown. openSearch builds the main activity,
 * clicks its search item, captures the started intent, pauses and stops the main activity, and
 * then builds search from that intent. Queries go through the toolbar SearchView. Results are read
 * from the laid-out RecyclerView rows, where a date row is followed by its memo rows. The main
 * controller and the search intent are kept, so that one test can resume the calendar with
 * search's result and check today's cell.
 */
package com.rennovan.calendar.main.search

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhDatabase
import com.rennovan.calendar.database.PhMemoRepository
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.main.PhCalendarPagerAdapter
import com.rennovan.calendar.main.PhMainActivity
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.memo.PhMemoActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Memos go in through the app's repository; search is opened from the main screen's toolbar and
 * driven through its SearchView, "All" text, result rows and dialogs.
 */
@RunWith(RobolectricTestRunner::class)
class PhSearchActivityTest {

    /**
     * Kept as a controller, not an activity, so the calendar can be paused, stopped, restarted and
     * resumed around search.
     */
    private lateinit var main: ActivityController<PhMainActivity>
    private lateinit var searchIntent: Intent
    /**
     * Kept so recreate can rotate the search screen.
     */
    private lateinit var searchController: ActivityController<PhSearchActivity>

    @Before
    fun setUp() {
        // The database object is process-wide; each test has a new application and database file.
        PhDatabase.destroyInstance()
    }

    /** Runs posted work (Room answers on the main thread) until a_condition holds, at most 5 s. */
    private fun waitUntil(a_condition: () -> Boolean) {
        // Unlike a throwing timeout, the loop simply stops at the deadline, and the closing
        // assertTrue then reports a timeout as an assertion failure.
        val end = System.currentTimeMillis() + 5000
        while (!a_condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(a_condition())
    }

    /**
     * Advances the main looper's clock by 50 ms on each call, so delayed posts run as well as
     * those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Start and end are the same instant, and the month and day fields come from that start. The
     * repository's new row id is returned as an Int.
     */
    private fun insert(a_title: String, a_text: String, a_start: DateTime): Int = runBlocking {
        PhMemoRepository(RuntimeEnvironment.getApplication()).insert(PhMemoEntity(
            null, a_title, a_start.millis, a_start.millis, a_start.monthOfYear, a_start.dayOfMonth,
            a_text, R.color.memo_default, 0, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0
        )).toInt()
    }

    private fun openSearch(): Activity {
        main = Robolectric.buildActivity(PhMainActivity::class.java).setup()
        shadowOf(main.get()).clickMenuItem(R.id.action_search)
        searchIntent = shadowOf(main.get()).nextStartedActivity
        // Confirms the toolbar item targets the search activity before building it from the
        // intent.
        assertEquals(PhSearchActivity::class.java.name, searchIntent.component!!.className)
        // The calendar is paused and stopped, as when search covers it, so that later restart and
        // resume work from that state.
        main.pause().stop()
        searchController = Robolectric.buildActivity(PhSearchActivity::class.java, searchIntent).setup()
        return searchController.get()
    }

    private fun search(a_search: Activity, a_text: String) {
        // Passing true submits the query instead of only typing it.
        a_search.findViewById<SearchView>(R.id.action_search).setQuery(a_text, true)
    }

    /** The texts of the shown rows: a date row's date, a memo row's title. */
    private fun rows(a_search: Activity): List<String> {
        // Only children that are laid out are read. A row that has neither text view throws a
        // NullPointerException.
        val recycler = a_search.findViewById<RecyclerView>(R.id.recycler_view_search)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.map {
            (it.findViewById<TextView>(R.id.tv_search_date) ?: it.findViewById(R.id.tv_search_title)).text.toString()
        }
    }

    /** Deletes the first memo row (after its date row) through its dialog and the confirmation. */
    private fun deleteFirstMemo(a_recycler: RecyclerView) {
        // Child 1 is the first memo row, under the first date row. Its dialog offers delete, and
        // delete then asks for confirmation.
        a_recycler.getChildAt(1).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Memo icons in today's cell of the month the main screen shows; -1 while the grid is not laid out. */
    private fun todayMemoIcons(): Int {
        val pager = main.get().findViewById<ViewPager>(R.id.month_main_viewpager)
        val grid = (pager.adapter as PhCalendarPagerAdapter).getFragment(pager.currentItem)!!
            .requireView().findViewById<GridView>(R.id.calendar_month_gridview)
        val today = DateTime()
        // Searches only the laid-out cells, mapping each child index to an adapter position
        // through firstVisiblePosition.
        val index = (0 until grid.childCount).firstOrNull {
            (grid.adapter.getItem(grid.firstVisiblePosition + it) as PhDayItem).let { day ->
                day.year == today.year && day.month == today.monthOfYear && day.day == today.dayOfMonth
            }
        } ?: return -1
        val memo = grid.getChildAt(index).findViewById<ViewGroup>(R.id.grid_item_ll_memo)
        // A hidden memo container counts as 0 icons, whatever children it still holds.
        return if (memo.visibility == View.VISIBLE) memo.childCount else 0
    }

    @Test
    fun searchListsMatchesAllAndEmpty() {
        // Inserted out of date order. The second memo matches only through its text, not its
        // title.
        insert("치과 예약", "", DateTime(2024, 3, 5, 9, 0))
        insert("회의", "치과 다녀온 뒤", DateTime(2024, 3, 7, 9, 0))
        insert("생일", "케이크", DateTime(2024, 3, 6, 9, 0))
        val search = openSearch()
        val recycler = search.findViewById<RecyclerView>(R.id.recycler_view_search)
        val empty = search.findViewById<TextView>(R.id.tv_search_empty)

        search(search, "치과")
        waitUntil { rows(search).size == 4 }
        // Results are grouped under date rows in date order, the 5th before the 7th; the 6th's
        // memo does not match.
        assertTrue(rows(search)[0].startsWith("2024년 3월 5일"))
        assertEquals("치과 예약", rows(search)[1])
        assertTrue(rows(search)[2].startsWith("2024년 3월 7일"))
        assertEquals("회의", rows(search)[3])
        assertEquals(View.GONE, empty.visibility)

        // "All" shows while the search field is empty.
        val searchView = search.findViewById<SearchView>(R.id.action_search)
        // Clearing without submitting leaves the field empty, which is when the All text shows.
        searchView.setQuery("", false)
        val all = ArrayList<View>()
        // Finds the All view inside the SearchView by its text; single() fails unless exactly one
        // view has it.
        searchView.findViewsWithText(all, search.getString(R.string.search_all), View.FIND_VIEWS_WITH_TEXT)
        all.single().performClick()
        // Three date rows and three memo rows. Odd indexes hold the titles in date order: 5th,
        // 6th, 7th.
        waitUntil { rows(search).size == 6 }
        assertEquals(listOf("치과 예약", "생일", "회의"), rows(search).filterIndexed { i, _ -> i % 2 == 1 })

        search(search, "수영")
        // With no match the empty text shows and the list is hidden with no items.
        waitUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, recycler.visibility)
        assertEquals(0, recycler.adapter!!.itemCount)
    }

    @Test
    fun resultDialogModifiesAndDeletesMemo() {
        // Starts today at midnight, so the memo appears in today's cell on the calendar.
        val id = insert("치과 예약", "스케일링", DateTime().withTimeAtStartOfDay())
        val search = openSearch()
        search(search, "치과")
        waitUntil { rows(search).size == 2 }
        val recycler = search.findViewById<RecyclerView>(R.id.recycler_view_search)

        // Modify opens the editor for this memo, filled in.
        recycler.getChildAt(1).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_modify).performClick()
        val modify = shadowOf(search).nextStartedActivity
        assertEquals(PhMemoActivity::class.java.name, modify.component!!.className)
        // The editor gets the memo's id through the memo_entity_id extra, and it loads the memo
        // from that id.
        assertEquals(id, modify.getIntExtra("memo_entity_id", -1))
        val editor = Robolectric.buildActivity(PhMemoActivity::class.java, modify).setup().get()
        waitUntil { editor.findViewById<TextView>(R.id.tiet_memo_title).text.toString() == "치과 예약" }

        // Delete asks first, then removes the memo and empties the list.
        deleteFirstMemo(recycler)
        waitUntil { search.findViewById<View>(R.id.tv_search_empty).visibility == View.VISIBLE }
        // A delete sets RESULT_OK, so the calendar knows to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)

        // Back on the main screen, today's cell no longer shows the memo.
        search.finish()
        main.restart()
        // Before the result is delivered, the restarted calendar still shows the memo in today's
        // cell.
        waitUntil { todayMemoIcons() == 1 }
        // Search's result goes to the calendar, which then drops the deleted memo from today's
        // cell.
        shadowOf(main.get()).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        main.resume()
        waitUntil { todayMemoIcons() == 0 }
    }

    @Test
    fun aDeleteStaysReportedAfterACancelledEdit() {
        insert("치과 예약", "", DateTime(2024, 3, 5, 9, 0))
        insert("치과 상담", "", DateTime(2024, 3, 6, 9, 0))
        val search = openSearch()
        search(search, "치과")
        waitUntil { rows(search).size == 4 }
        val recycler = search.findViewById<RecyclerView>(R.id.recycler_view_search)

        deleteFirstMemo(recycler)
        waitUntil { rows(search).size == 2 }

        // The other memo's editor is left without saving.
        recycler.getChildAt(1).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_modify).performClick()
        // A RESULT_CANCELED from the editor must not replace the RESULT_OK that the earlier delete
        // set.
        shadowOf(search).receiveResult(shadowOf(search).nextStartedActivity, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
    }

    @Test
    fun aResultDialogOpenAtRotationCloses() {
        insert("치과 예약", "", DateTime(2024, 3, 5, 9, 0))
        val search = openSearch()
        search(search, "치과")
        waitUntil { rows(search).size == 2 }
        search.findViewById<RecyclerView>(R.id.recycler_view_search).getChildAt(1).performClick()
        idle()

        // Recreating search with the result dialog open must leave that dialog closed.
        searchController.recreate()
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
