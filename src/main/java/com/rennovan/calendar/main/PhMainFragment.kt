/*
 * Shows a calendar as a ViewPager of month pages from PhCalendarPagerAdapter, keeps the activity's
 * year/month and zodiac title in step with the adapter's current time, and loads a Kakao AdFit
 * banner. onViewCreated builds the adapter with COUNT_PAGE months and opens the pager at index
 * COUNT_PAGE. The page listener then grows the adapter at either edge and jumps back inward
 * without animation. updateMemo, onUpdateViewPager and onSettingChanged check isAdded and adapter
 * initialization first, but setToday and onMonthChanged expect the view and adapter to already
 * exist. The test helpers log launch, swipe and page-count timings.
 */
package com.rennovan.calendar.main

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import com.rennovan.PhLog
import com.rennovan.ads.PhAdsKakao
import com.rennovan.calendar.PhApplication
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.databinding.FragmentMainBinding
import com.rennovan.calendar.utils.PhLunarUtils
import org.joda.time.DateTime
import org.joda.time.Months

class PhMainFragment : Fragment() {
    private var _viewBinding: FragmentMainBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because the backing field is null
     * then.
     */
    private val viewBinding get() = _viewBinding!!
    private lateinit var pagerAdapter: PhCalendarPagerAdapter
    private var pageScrollStartTime: Long = 0
    companion object {
        const val TAG = "PhMainFragment"
        /**
         * Used both as the month count given to the adapter and as the page index the pager starts
         * at and returns to after addPrev.
         */
        const val COUNT_PAGE = 120
        fun newInstance() = PhMainFragment()
    }

    override fun onResume() {
        super.onResume()
        // Reads pagerAdapter, which onViewCreated has already set up by the time the fragment
        // resumes.
        updateDate()
    }

    override fun onCreateView(
        a_inflater: LayoutInflater,
        a_container: ViewGroup?,
        a_savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentMainBinding.inflate(a_inflater,a_container,false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no views after they are destroyed.
        _viewBinding = null
    }

    override fun onViewCreated(a_view: View, a_savedInstanceState: Bundle?) {
        super.onViewCreated(a_view, a_savedInstanceState)
        // The month pages live in the activity's FragmentManager, not the fragment's child
        // manager.
        pagerAdapter = PhCalendarPagerAdapter(requireActivity().supportFragmentManager).apply {
            setNumOfMonth(COUNT_PAGE)
        }
        val viewPager = viewBinding.monthMainViewpager.apply {
            adapter = pagerAdapter
            currentItem = COUNT_PAGE
        }
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(a_state: Int) {
            }

            override fun onPageSelected(a_position: Int) {
                // The adapter turns the position into its timeByMillis, and updateDate below reads
                // that value, so this call must come first.
                pagerAdapter.setTimeByMillis(a_position)

                // At the first index, months are added before and the pager jumps to COUNT_PAGE.
                // At the last index, months are added after and it jumps to count - COUNT_PAGE -
                // 1, e.g. count 360 gives page 239. Both jumps use no animation.
                if (a_position == 0) {
                    pagerAdapter.addPrev()
                    viewPager.setCurrentItem(COUNT_PAGE,false)
                } else if (a_position == pagerAdapter.count -1) {
                    pagerAdapter.addNext()
                    viewPager.setCurrentItem(pagerAdapter.count - COUNT_PAGE -1,false)
                }
                updateDate()
            }

            override fun onPageScrolled(a_position: Int, a_positionOffset: Float, a_positionOffsetPixels: Int) {
            }

            // Passes a duration to the fragment of the currently shown page, if the adapter
            // returns one.
            private fun showScrollDuration(a_durationMs: Long) {
                pagerAdapter.getFragment(viewBinding.monthMainViewpager.currentItem)?.updateSpeedTest(a_durationMs)
            }
        })
        updateDate()
        setAds()
    }

    fun updateMemo() {
        // This can be called from outside before onViewCreated or after detaching, so it does
        // nothing until the adapter exists.
        if (isAdded && ::pagerAdapter.isInitialized) {
            pagerAdapter.updateMemo()
        }
    }

    fun onUpdateViewPager() {
        if (isAdded && ::pagerAdapter.isInitialized) {
            pagerAdapter.invalidate()
            updateDate()
        }
    }

    fun onSettingChanged(a_preference: String) {
        if (isAdded && ::pagerAdapter.isInitialized) {
            pagerAdapter.onSettingChanged(a_preference)
        }
    }

    fun setToday() {
        // Unlike the guarded methods, this needs both the view binding and the adapter.
        viewBinding.monthMainViewpager.currentItem = pagerAdapter.todayPosition
    }

    fun onMonthChanged(a_viewId: Int) {
        when (a_viewId) {
            R.id.month_ll_day -> {
                // The picker starts at the adapter's current time, and its callback sends the
                // chosen date to the private overload.
                PhMainDatePickerDialog.newInstance(
                    pagerAdapter.timeByMillis
                ) { year, month, day, lunar ->
                    onMonthChanged(year, month, day, lunar)
                }.show(requireActivity().supportFragmentManager, "PhMainDatePickerDialog")
            }
            R.id.month_main_ib_prev -> {
                // 첫 페이지가 보여지고 있는데, 이전 달로 가려는 경우 -> addPrev
                if (viewBinding.monthMainViewpager.currentItem == 1) {
                    pagerAdapter.addPrev()
                    viewBinding.monthMainViewpager.setCurrentItem(COUNT_PAGE,false)
                } else {
                    viewBinding.monthMainViewpager.setCurrentItem(viewBinding.monthMainViewpager.currentItem - 1, false)
                }
            }
            R.id.month_main_ib_next -> {
                // There is no edge check here; reaching the last index is handled by addNext in
                // onPageSelected.
                viewBinding.monthMainViewpager.setCurrentItem(viewBinding.monthMainViewpager.currentItem + 1, false)
            }
        }
    }

    private fun onMonthChanged(a_year: Int, a_month: Int, a_day: Int, a_isLunar: Boolean) {
        // The start of the shown day; Months.monthsBetween counts whole months from here and is
        // negative for earlier targets.
        val nowTime = DateTime(pagerAdapter.timeByMillis).withTimeAtStartOfDay()
        // 적용하려는 달력의 1일

        val selected = if (a_isLunar) { // 음력인 경우 양력으로 변환
            // A lunar date is converted to solar and moved to the 1st, so both branches give the
            // first day of the target month.
            PhLunarUtils.lunar2Solar(PhLunarUtils.LunarDate(a_year, a_month, a_day)).withTimeAtStartOfDay().withDayOfMonth(1)
        } else {
            DateTime(a_year, a_month, 1, 0, 0, 0)
        }
        val gap = Months.monthsBetween(nowTime, selected).months
        // The target page index, which may be negative or past the end before the adapter is
        // extended.
        var cursor = viewBinding.monthMainViewpager.currentItem + gap
        // The forward branch calls addNext until count exceeds cursor. The backward branch adds
        // COUNT_PAGE to cursor on each addPrev until it is above COUNT_PAGE, e.g. cursor -5
        // becomes 115, then 235.
        if (gap + cursor > 0) {
            while (cursor > pagerAdapter.count -1) {
                pagerAdapter.addNext()
            }
        } else {
            while (cursor <= COUNT_PAGE) {
                pagerAdapter.addPrev()
                cursor += COUNT_PAGE
            }
        }
        viewBinding.monthMainViewpager.currentItem = cursor
    }

    private fun updateDate() {
        val nowTime = DateTime(pagerAdapter.timeByMillis)
        // The title views are looked up in the activity's hierarchy, not in this fragment's
        // binding.
        requireActivity().findViewById<TextView>(R.id.month_title_tv_year_month).text = "${nowTime.year} / ${nowTime.monthOfYear}"
        requireActivity().findViewById<TextView>(R.id.month_title_tv_zodiac).apply {
            if (PhCalendarOptions.isShowingZodiac) {
                visibility = View.VISIBLE
                // The zodiac text is built from the chosen zodiac option and the shown month's
                // millis.
                text = PhLunarUtils.getZodiacYearMonth(this.resources, PhCalendarOptions.zodiac, nowTime.millis)
            } else {
                visibility = View.GONE
            }
        }
    }
    /**
     * 앱 첫 화면 렌더 걸린 시간 측정 함수
     */
    private fun testFirstViewTime() {
        // Posting waits until the view is on the message queue. The elapsed time is measured from
        // PhApplication.launchStartTime, and nothing happens if there is no view.
        view?.post {
            val now = SystemClock.elapsedRealtime()
            val launchDuration = now - PhApplication.launchStartTime

            PhLog.e("""
                앱 시작 → 첫 화면 렌더링까지 소요 시간: ${launchDuration}ms
            """.trimIndent())
        }
    }

    /**
     * 앱 다음 달로 스와이프 반복 및 시간 측정 함수
     */
    private fun testSwipeAndMeasure() {
        val viewPager = viewBinding.monthMainViewpager
        val swipeCount = 50
        val durations = mutableListOf<Long>()

        viewPager.post {
            // All swipeCount page changes are issued in one loop, each scheduling its own 400 ms
            // callback. The callback for the last i logs the average of the durations collected so
            // far.
            for (i in 0 until swipeCount) {
                val start = SystemClock.elapsedRealtime()
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                viewPager.postDelayed({
                    val duration = SystemClock.elapsedRealtime() - start
                    durations.add(duration)

                    if (i == swipeCount - 1) {
                        PhLog.e("평균 전환 속도: ${durations.average()} ms")
                    }
                }, 400) // 충분한 전환 대기 시간 (애니메이션 완료 고려)
            }
        }
    }

    /**
     * 앱 COUNT_PAGE 변경 하면서 첫 화면 뜨는데 걸리는 시간, 10회 넘기면서 걸리시간 평균 내는 함수
     */
    private fun testCountPagePerformanceTest() {
        // The values are tested in this order, one after another.
        val testValues = listOf(6, 12, 18, 24,36,60, 120, 6) // 테스트할 COUNT_PAGE 값들
        val viewPager = viewBinding.monthMainViewpager
        val swipeCount = 10

        // Runs one value at a time through callbacks. It sets the page count, reattaches the
        // adapter, and waits 800 ms before the swipes. Then it does swipeCount swipes 500 ms apart
        // and recurses to the next index.
        fun runTest(index: Int) {
            if (index >= testValues.size) return

            val testCount = testValues[index]
            val start = SystemClock.elapsedRealtime()

            pagerAdapter.setNumOfMonth(testCount)
            viewPager.adapter = pagerAdapter
            viewPager.currentItem = testCount

            // 렌더 시간 측정 (첫 화면 프레임 기준)
            viewPager.postDelayed({
                val renderTime = SystemClock.elapsedRealtime() - start
                PhLog.e("▶ COUNT_PAGE=$testCount: 초기화 시간 = ${renderTime}ms")

                // swipe 테스트
                val durations = mutableListOf<Long>()

                fun swipeNext(countLeft: Int) {
                    if (countLeft <= 0) {
                        val avg = durations.average()
                        PhLog.e("▶ COUNT_PAGE=$testCount: 평균 스와이프 시간 = ${avg}ms\n")
                        runTest(index + 1)
                        return
                    }

                    val swipeStart = SystemClock.elapsedRealtime()
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)

                    viewPager.postDelayed({
                        val duration = SystemClock.elapsedRealtime() - swipeStart
                        durations.add(duration)
                        swipeNext(countLeft - 1)
                    }, 500)
                }

                swipeNext(swipeCount)
            }, 800)
        }

        runTest(0)
    }

    private fun setAds() {
        // The banner sits inside the advertisement layout; if it is not found, no ad is set up at
        // all.
        val adViewAd = viewBinding.advertisement.findViewById<BannerAdView>(com.rennovan.adbaseframe.R.id.adview)
        adViewAd?.let {
            val adsKakao = PhAdsKakao(adViewAd)
            // Ties the banner to the view lifecycle, so it is destroyed with the view it sits in.
            viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    adsKakao.onResume()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    adsKakao.onPause()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    adsKakao.onDestroy()
                }
            })
            // The ad unit id comes from string resources.
            val adId = getString(R.string.ad_id)
            adsKakao.onLoadAd(adId, object : AdListener {
                override fun onAdLoaded() {
                    // On load the banner is shown at full width and wrap-content height, with a
                    // top margin taken from a dimension resource.
                    adViewAd.visibility = View.VISIBLE
                    val adLayoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    adLayoutParams.topMargin = resources.getDimension(R.dimen.ad_margin_top).toInt()
                    adViewAd.layoutParams = adLayoutParams
                }

                override fun onAdFailed(a_code: Int) {
                    PhLog.e("[Ads error code] $a_code")
                    // On failure the code is logged and the banner is hidden, so it takes no
                    // space.
                    adViewAd.visibility = View.GONE
                }

                override fun onAdClicked() {
                }
            })
        }
    }
}
