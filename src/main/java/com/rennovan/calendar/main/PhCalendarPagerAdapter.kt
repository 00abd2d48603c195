/*
 * Serves a pager of month pages from a list of month-start times centred on the current month.
 * setNumOfMonth must run first, because the list starts empty and getItem indexes it. addPrev and
 * addNext grow the range in blocks of numOfMonth months. Fragments are built lazily and cached by
 * position, and each is pointed at its position's month whenever it is requested. The update
 * methods fan out to every cached fragment and then refresh the pager.
 */
package com.rennovan.calendar.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import org.joda.time.DateTime

class PhCalendarPagerAdapter(
    a_fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(a_fragmentManager, 0) {

    /**
     * Ascending millis, one entry per month, each on day 1.
     */
    private val monthByMillisList: ArrayList<Long> = arrayListOf()
    /**
     * Entries are added but never removed.
     */
    private val fragmentMap = hashMapOf<Int, PhCalendarMonthFragment>()
    private var numOfMonth: Int = 0

    var timeByMillis: Long = 0
        private set
    var todayPosition: Int = 0
        private set

    init {
        clearPrevFragments(a_fragmentManager)
    }

    override fun getItem(a_position: Int): Fragment {
        var fragment = if (fragmentMap.size > 0) fragmentMap[a_position] else null
        if (fragment == null) {
            fragment = PhCalendarMonthFragment.newInstance(a_position)
            fragmentMap[a_position] = fragment
        }
        fragment.timeByMillis = monthByMillisList[a_position]
        return fragment
    }

    override fun getItemPosition(a_object: Any): Int {
        // addPrev shifts the months, so a page whose month is no longer its position's is made again.
        return if (fragmentMap.any { (position, fragment) ->
                fragment === a_object && fragment.timeByMillis == monthByMillisList[position] }
        ) POSITION_UNCHANGED else POSITION_NONE
    }

    override fun getCount(): Int {
        return monthByMillisList.size
    }

    /**
     * With numOfMonth 3 in May, the list runs February to August (seven entries) and todayPosition
     * is 3.
     */
    fun setNumOfMonth(a_numOfMonth: Int) {
        numOfMonth = a_numOfMonth
        todayPosition = numOfMonth
        // withDayOfMonth keeps the current clock time, so each stored value is day 1 at this time
        // of day, not midnight.
        var dateTime = DateTime().minusMonths(numOfMonth).withDayOfMonth(1)
        repeat (2 * numOfMonth + 1) {
            monthByMillisList.add(dateTime.millis)
            dateTime = dateTime.plusMonths(1)
            // 120번째 인덱스 달의 시작 시각을 저장한다
            if (it == 119) {
                timeByMillis = dateTime.millis
            }
        }
        notifyDataSetChanged()
    }

    fun setTimeByMillis(a_position: Int) {
        timeByMillis = monthByMillisList[a_position]
    }

    fun addPrev() {
        // Each step inserts at index 0, so the list stays ascending: with February first and
        // numOfMonth 3, November, December and January are added, and todayPosition grows by 3.
        var dateTime = DateTime().withMillis(monthByMillisList[0]).withDayOfMonth(1)
        for (i in numOfMonth downTo 1) {
            dateTime = dateTime.minusMonths(1)
            monthByMillisList.add(0, dateTime.millis)
        }
        todayPosition += numOfMonth
        notifyDataSetChanged()
    }

    fun addNext() {
        var dateTime = DateTime().withMillis(monthByMillisList[monthByMillisList.size - 1]).withDayOfMonth(1)
        repeat (numOfMonth) {
            dateTime = dateTime.plusMonths(1)
            monthByMillisList.add(dateTime.millis)
        }
        notifyDataSetChanged()
    }

    /**
     * Each fragment refreshes the pager only when its own memo update calls back.
     */
    fun updateMemo() {
        for ((_, fragment) in fragmentMap) {
            fragment.updateMemo { notifyDataSetChanged() }
        }
    }

    fun invalidate() {
        for ((_, fragment) in fragmentMap) {
            fragment.invalidate()
        }
        notifyDataSetChanged()
    }

    fun onSettingChanged(a_preference: String) {
        for ((_, fragment) in fragmentMap) {
            fragment.onSettingChanged(a_preference)
        }
        notifyDataSetChanged()
    }

    fun getFragment(a_position: Int): PhCalendarMonthFragment? {
        return fragmentMap[a_position]
    }

    /**
     * Removes any month fragments the manager already holds, so that getItem builds fresh ones
     * bound to this adapter's cache.
     */
    private fun clearPrevFragments(a_fragmentManager: FragmentManager) {
        val activeFragmentList = a_fragmentManager.fragments
        val fragmentTransaction = a_fragmentManager.beginTransaction()
        activeFragmentList.forEach {
            if (it is PhCalendarMonthFragment) {
                fragmentTransaction.remove(it)
            }
        }
        // 액티비티의 onSaveInstanceState() 호출 이후에도 작동하게 만든다.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
