/*
 * Shows one month of the calendar as a grid page inside a pager. onCreate positions a
 * PhMonthBuilder on timeByMillis and takes the memo view model from the activity. onViewCreated
 * picks a big-style or small-style adapter over the builder's day items by the "calendar_theme"
 * preference, then updateMemo loads memos into the builder and refreshes the grid. timeByMillis
 * must be set before onCreate, and the binding exists only between onCreateView and onDestroyView.
 * The companion's cell sizes are static, so every month page shares them.
 */
package com.rennovan.calendar.main

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.rennovan.PhLog
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhMemoViewModel
import com.rennovan.calendar.databinding.ContentCalendarMonthPagerItemBinding
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.PhMonthBuilder

/**
 * Calendar Month Fragment<br></br>
 * Fragment for Month Pager
 */
class PhCalendarMonthFragment : Fragment() {
    /**
     * Read in onCreate to position the builder, so set it before the fragment is created. Restored
     * state is used only when it was not set.
     */
    var timeByMillis: Long = 0

    private var _viewBinding: ContentCalendarMonthPagerItemBinding? = null
    /**
     * Throws a NullPointerException when used outside the view's lifetime, so code that may run
     * without a view checks _viewBinding instead.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Scoped to the activity, so every month page uses the same memo source.
     */
    private lateinit var memoViewModel: PhMemoViewModel
    private var position: Int = 0
    private lateinit var calendarAdapter: ArrayAdapter<PhDayItem>
    /**
     * Kept so that onConfigurationChanged can tell a real rotation apart from other configuration
     * changes.
     */
    private var orientation: Int = 0
    private lateinit var monthBuilder: PhMonthBuilder

    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)

        // Only present on re-creation. A fragment keeps whatever timeByMillis was assigned before
        // it was attached: the pager adapter assigns its position's month, which addPrev may have
        // shifted since the state was saved.
        if (a_savedInstanceState != null && timeByMillis == 0L) {
            // A saved value of 0 or a missing key leaves timeByMillis at 0.
            timeByMillis = a_savedInstanceState.getLong(KEY_TIME_BY_MILLIS, 0L)
        }

        val args = this.arguments
        if (args != null) {
            // getInt falls back to 0 when the key is absent.
            position = args.getInt("fragment_position")
        }

        // getDimension returns pixels as a float, so a 12px dimension gives 24f. The value is
        // written to the static field, so the fragment created last sets it.
        fullViewCellHeight = (getResources().getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_5) * 2)
        orientation = getResources().getConfiguration().orientation

        memoViewModel = ViewModelProvider(requireActivity()).get(PhMemoViewModel::class.java)

        // Create MonthBuilder
        monthBuilder = PhMonthBuilder(requireActivity(), true)
            .apply { setTimeInMillis(timeByMillis) }
    }

    override fun onSaveInstanceState(a_outState: Bundle) {
        super.onSaveInstanceState(a_outState)
        a_outState.putLong(KEY_TIME_BY_MILLIS, timeByMillis)
    }

    override fun onCreateView(
        a_inflater: LayoutInflater,
        a_container: ViewGroup?,
        a_savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the pager adds the returned root itself.
        _viewBinding = ContentCalendarMonthPagerItemBinding.inflate(a_inflater, a_container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep a destroyed view hierarchy.
        _viewBinding = null
    }

    override fun onViewCreated(a_view: View, a_savedInstanceState: Bundle?) {
        super.onViewCreated(a_view, a_savedInstanceState)

        val calendarGridView = viewBinding.calendarMonthGridview

        // A missing preference reads as 1 and gives the big style; any other value gives the small
        // style.
        calendarAdapter = if (PhRuntimeConfig.getIntPreference(
                calendarGridView.context,
                "calendar_theme",
                1
            ) == 1
        ) {
            PhCalendarMonthBigStyleViewAdapter(
                calendarGridView.context,
                monthBuilder.dayItemList
            )
        } else {
            PhCalendarMonthSmallStyleViewAdapter(
                calendarGridView.context,
                monthBuilder.dayItemList
            )
        }

        calendarGridView.adapter = this.calendarAdapter

        // This has to run after calendarAdapter is assigned, because the memo callback notifies
        // it.
        updateMemo()
    }

    override fun onConfigurationChanged(a_newConfig: Configuration) {
        // Other configuration changes, such as locale, do not refresh the grid here.
        if (orientation != a_newConfig.orientation) {
            orientation = a_newConfig.orientation
            calendarAdapter.notifyDataSetChanged()
        }

        super.onConfigurationChanged(a_newConfig)
    }

    /**
     * The optional callback runs only after the builder has the memos and the grid was notified.
     */
    fun updateMemo(a_callback: (()->Unit)? = null){

        memoViewModel.getOrLoadAllMemo { memoList ->
            // monthBuilder에 새로운 메모 데이터를 설정
            monthBuilder.setMemo(memoList)
            // UI 업데이트
            calendarAdapter.notifyDataSetChanged()
            a_callback?.invoke()
        }
    }

    fun onSettingChanged(a_preference: String) {
        // Returns early when the fragment is not attached.
        if (isAdded == false) return

        if (a_preference == "calendar_first_day_of_week") {
            // Repositions the builder on the same month so that the new first day of week applies,
            // then puts the memos back.
            monthBuilder.setTimeInMillis(timeByMillis)

            memoViewModel.getOrLoadAllMemo { memoList ->
                // builder에 새로운 메모 데이터를 설정
                monthBuilder.setMemo(memoList)
                // UI 업데이트
                calendarAdapter.notifyDataSetChanged()
            }
        } else if (a_preference == "calendar_show_zodiac_detail") {
            // The zodiac setting only updates the builder's language; any other preference is
            // ignored.
            monthBuilder.updateGanjiLanguage()
        }
    }

    fun invalidate() {
        // Runs even without a view, so the builder's idea of today stays current for a page that
        // is created later.
        monthBuilder.updateToday()

        if (_viewBinding?.calendarMonthGridview == null) return

        // The adapter is rebuilt rather than just notified, so a changed "calendar_theme" takes
        // effect.
        calendarAdapter =
            if (PhRuntimeConfig.getIntPreference(
                    requireContext(),
                    "calendar_theme",
                    1
                ) == 1
            ) PhCalendarMonthBigStyleViewAdapter(
                requireContext(),
                monthBuilder.dayItemList
            )
            else PhCalendarMonthSmallStyleViewAdapter(
                requireContext(),
                monthBuilder.dayItemList
            )

        viewBinding.calendarMonthGridview.adapter = calendarAdapter
        calendarAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    fun updateSpeedTest(a_durationMs : Long){
        PhLog.e("페이지 전환 소요 시간: ${a_durationMs}ms")
        // Needs a live view, because it goes through viewBinding.
        viewBinding.tvTest.text = "전환속도: ${a_durationMs}ms"
    }

    companion object {
        private const val KEY_TIME_BY_MILLIS = "time_by_millis"
        const val testSpeedEnabled = false
        private const val testPositionEnabled = false

        var cellWidth : Int = 0
        var cellHeight = 0
        var fullViewCellHeight = 0f

        /**
         * Stores only the position. The caller still has to assign timeByMillis before the
         * fragment is created.
         */
        fun newInstance(a_position: Int): PhCalendarMonthFragment {
            val calendarMonthFragment = PhCalendarMonthFragment()
            val arguments = Bundle()
            arguments.putInt("fragment_position", a_position)
            calendarMonthFragment.setArguments(arguments)
            return calendarMonthFragment
        }
    }
}
