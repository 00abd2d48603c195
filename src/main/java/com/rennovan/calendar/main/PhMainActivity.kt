/*
 * Hosts the calendar's main screen. On creation it inflates the binding, installs a PhMainFragment
 * in the content area, wires the toolbar drawer toggle and the navigation menu, fills the weekday
 * header, and may show a battery-optimization dialog. Toolbar and drawer items open the memo,
 * search and setting screens through result launchers. Their callbacks either clear the memo view
 * model's cache or pass changed setting keys back to the fragment. While the screen is resumed, a
 * handler re-posts itself for each next local midnight so the fragment's pager refreshes when the
 * date changes. Back presses close an open drawer first, then need a second press within two
 * seconds to finish.
 */
package com.rennovan.calendar.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.navigation.NavigationView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.PhMemoViewModel
import com.rennovan.calendar.databinding.ActivityMainBinding
import com.rennovan.calendar.main.memo.PhMemoActivity
import com.rennovan.calendar.main.search.PhSearchActivity
import com.rennovan.calendar.setting.PhSettingActivity
import com.rennovan.utils.PhToastUtils
import com.rennovan.utils.PhUtils

import java.util.Calendar

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * Registers itself as the navigation view's listener in setNavigationDrawer, so drawer menu taps
 * arrive at onNavigationItemSelected.
 */
class PhMainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned first thing in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityMainBinding
    private lateinit var dtToggle: ActionBarDrawerToggle
    /**
     * Set in setFragment and used by every result callback, the midnight runnable and the click
     * listeners, so all of them assume onCreate has already run.
     */
    private lateinit var mainFragment: PhMainFragment
    /**
     * Volatile because the reset to false happens in a coroutine on a background dispatcher, while
     * onBackPressed reads it on the main thread.
     */
    @Volatile
    private var isBackExit = false

    /**
     * Setting 화면에서 결과를 받아 처리하는 callback
     */
    private val settingActivityResult = registerForActivityResult(StartActivityForResult()) {
        // The setting screen reports changes as boolean extras keyed by setting name. The result
        // code is not checked, so a null intent only skips the flag handling.
        it.data?.let { intent ->
            if (intent.getBooleanExtra("calendar_show_zodiac_detail", false)) {
                mainFragment.onSettingChanged("calendar_show_zodiac_detail")
            }
            if (intent.getBooleanExtra("calendar_first_day_of_week", false)) {
                // The header is rebuilt before the fragment is told, so the labels match the new
                // first day of the week.
                updateWeekday()
                mainFragment.onSettingChanged("calendar_first_day_of_week")
            }
        }
        // Runs on every return from settings, even when no flags were set.
        mainFragment.onUpdateViewPager()
    }

    /**
     * Memo 화면에서 결과를 받아 처리하는 callback
     */
    private val memoActivityResult = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK causes a reload. The activity-scoped view model's memo cache is
            // invalidated before the fragment's updateMemo call, and a cancelled screen leaves
            // both untouched.
            ViewModelProvider(this)[PhMemoViewModel::class.java].invalidateMemoCache()
            mainFragment.updateMemo()
        }
    }

    /**
     * Search 화면에서 결과를 받아 처리하는 callback
     */
    private val searchActivityResult = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            ViewModelProvider(this)[PhMemoViewModel::class.java].invalidateMemoCache()
            mainFragment.updateMemo()
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * posted runs execute there.
     */
    private val midnightHandler = Handler()
    private val midnightUpdater = object : Runnable {
        override fun run() {
            val nowDate = DateTime()
            // 다음 날 0시를 구함
            val nextDayOfMidnight = DateTime().plusDays(1).withTimeAtStartOfDay()
            // Milliseconds left until midnight, for example 23:59:30.000 gives 30000.
            val diff = nextDayOfMidnight.millis - nowDate.millis
            // Scheduling before the refresh keeps a single chain alive: each run queues exactly
            // one next run.
            midnightHandler.postDelayed(this, diff)

            mainFragment.onUpdateViewPager()
        }
    }

    override fun onCreate(a_savedInstanceState: Bundle?) {
        // The order matters: setFragment must assign mainFragment, and setNavigationDrawer must
        // assign dtToggle before onPostCreate and the menu callbacks use it.
        super.onCreate(a_savedInstanceState)
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.appbarMain.toolbarMain)

        setFragment()
        setNavigationDrawer()
        bindLayout()
        checkBatteryPermission()
    }

    override fun onPostCreate(a_savedInstanceState: Bundle?) {
        super.onPostCreate(a_savedInstanceState)
        // Aligns the hamburger icon with the drawer's restored open or closed state.
        dtToggle.syncState()
    }

    override fun onResume() {
        super.onResume()
        // Called directly, so the pager refreshes at once and the first midnight callback is
        // queued. onPause removes it, so each resume starts only one chain.
        midnightUpdater.run()
    }

    override fun onPause() {
        super.onPause()
        midnightHandler.removeCallbacks(midnightUpdater)
    }

    override fun onConfigurationChanged(a_newConfig: Configuration) {
        super.onConfigurationChanged(a_newConfig)
        dtToggle.onConfigurationChanged(a_newConfig)
    }

    override fun onCreateOptionsMenu(a_menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_main_menu, a_menu)

        return true
    }

    override fun onOptionsItemSelected(a_item: MenuItem): Boolean {
        return when (a_item.itemId) {
            R.id.action_today -> {
                mainFragment.setToday()
                true
            }
            R.id.action_insert -> {
                // New memos from the toolbar default to the start of today.
                val cur = DateTime().withTimeAtStartOfDay()
                onStartInsertMemoActivity(cur.millis)
                true
            }
            R.id.action_search -> {
                onStartSearchActivity()
                true
            }
            else -> {
                // The toggle consumes the home button tap to open or close the drawer. Other items
                // fall through to the superclass.
                if (dtToggle.onOptionsItemSelected(a_item)) {
                    true
                } else {
                    super.onOptionsItemSelected(a_item)
                }
            }
        }
    }

    override fun onNavigationItemSelected(a_item: MenuItem): Boolean {
        // Drawer 메뉴 접기
        viewBinding.drawerLayout.closeDrawer(Gravity.START)

        // 메뉴 이동
        when (a_item.itemId) {
            R.id.nav_setting -> onStartSettingActivity()
            R.id.nav_feedback -> onStartFeedbackAction()
        }

        // Returns true for every id, including the version entry, which has no branch.
        return true
    }

    override fun onBackPressed() {
        if (viewBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
            // NavigationDrawer Open 상태이면 Back 키 누를 때 닫는다.
            viewBinding.drawerLayout.closeDrawer(Gravity.START)

        } else {
            // A second press while the flag is still armed finishes the activity.
            if (isBackExit) {
                finish()
            } else {
                PhToastUtils.onMessage(this, com.rennovan.adbaseframe.R.string.msg_confirm_back)

                // Arms the exit window, and the coroutine disarms it after getDelayTime
                // milliseconds, whatever the activity's state.
                isBackExit = true
                GlobalScope.launch {
                    delay(getDelayTime())
                    isBackExit = false
                }
            }
        }
    }

    /**
     * Insert 액션으로 사용자 액션 화면으로 전환한다.
     *
     * @param a_millis 선택한 날짜
     */
    fun onStartInsertMemoActivity(a_millis: Long) {
        // Goes through memoActivityResult, so a successful save reloads memos in the fragment.
        memoActivityResult.launch(PhMemoActivity.getInsertIntent(this, a_millis))
    }

    /**
     * Modify 액션으로 사용자 액션 화면으로 전환한다.
     *
     * @param a_memoId Memo Id
     */
    fun onStartModifyMemoActivity(a_memoId: Int) {
        memoActivityResult.launch(PhMemoActivity.getModifyIntent(this, a_memoId))
    }

    private fun setFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        mainFragment = PhMainFragment.newInstance()
        // replace with a fixed tag swaps out whatever fragment is in content_main. The commit runs
        // asynchronously.
        fragmentTransaction.replace(R.id.content_main, mainFragment, "PhMainFragment")
        fragmentTransaction.commit()
    }

    private fun setNavigationDrawer() {
        // 상단 Drawer
        val drawer = viewBinding.drawerLayout
        val toolbar = viewBinding.appbarMain.toolbarMain
        dtToggle = object : ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            0,
            0
        ) {
            override fun onDrawerSlide(a_drawerView: View, a_slideOffset: Float) {
                super.onDrawerSlide(a_drawerView, a_slideOffset)
                // Brings the drawer to the top of the drawing order on each slide offset so it
                // draws above the content.
                viewBinding.drawerLayout.bringChildToFront(a_drawerView)
            }
        }

        drawer.addDrawerListener(dtToggle)

        // 좌측 Drawer
        val navigationView = viewBinding.navView
        navigationView.setNavigationItemSelectedListener(this)
        // 버전 정보 표시
        val versionFormat = getString(com.rennovan.adbaseframe.R.string.nav_version)
        val version = PhUtils.getVersion(this)
        val versionString = String.format(versionFormat, version)
        // Puts the app version into the drawer's version item title through the nav_version format
        // string.
        navigationView.menu.findItem(R.id.nav_version).title = versionString
    }

    /**
     * 달력 레이아웃을 설정한다.
     */
    private fun bindLayout() {
        updateWeekday()

        // 이전 달 / 오늘 날짜 / 다음 달 버튼 클릭 이벤트 등록
        val clickYearMonth = View.OnClickListener {
            mainFragment.onMonthChanged(it.id)
        }
        val tvYearMonth = viewBinding.appbarMain.appbarMonthTitle.monthLlDay
        tvYearMonth.background = ContextCompat.getDrawable(this, R.drawable.shape_bg_rect)
        tvYearMonth.setOnClickListener(clickYearMonth)
        viewBinding.appbarMain.appbarMonthTitle.monthMainIbNext.setOnClickListener(clickYearMonth)
        viewBinding.appbarMain.appbarMonthTitle.monthMainIbPrev.setOnClickListener(clickYearMonth)
    }

    private fun updateWeekday() {
        // Only Sunday, Monday and Saturday are supported; any other stored value throws.
        val weeks = when (PhCalendarOptions.firstDayOfWeek) {
            Calendar.SUNDAY -> resources.getStringArray(R.array.first_day_of_week_from_sunday)
            Calendar.MONDAY -> resources.getStringArray(R.array.first_day_of_week_from_monday)
            Calendar.SATURDAY -> resources.getStringArray(R.array.first_day_of_week_from_saturday)
            else -> throw IllegalStateException("Invalid firstDayOfWeek option")
        }

        // Each header TextView takes weeks[i], so the array must hold at least as many entries as
        // the row has children.
        for (i in 0 until viewBinding.appbarMain.appbarDayofweek.llDayofweek.childCount) {
            val tv = viewBinding.appbarMain.appbarDayofweek.llDayofweek.getChildAt(i) as TextView
            tv.text = weeks[i]

            // Weekend columns follow the start day: with Monday, index 5 is Saturday and 6 is
            // Sunday; with Saturday, index 0 is Saturday and 1 is Sunday.
            val resId = when (PhCalendarOptions.firstDayOfWeek) {
                Calendar.SUNDAY -> when (i) {
                    0 -> R.color.calendar_day_sun_text // 일요일
                    6 -> R.color.calendar_day_sat_text // 토요일
                    else -> R.color.calendar_dayofweek_days // 평일
                }
                Calendar.MONDAY -> when (i) {
                    5 -> R.color.calendar_day_sat_text // 토요일
                    6 -> R.color.calendar_day_sun_text // 일요일
                    else -> R.color.calendar_dayofweek_days // 평일
                }
                Calendar.SATURDAY -> when (i) {
                    0 -> R.color.calendar_day_sat_text // 토요일
                    1 -> R.color.calendar_day_sun_text // 일요일
                    else -> R.color.calendar_dayofweek_days // 평일
                }
                else -> throw IllegalStateException("Invalid firstDayOfWeek option")
            }
            tv.setTextColor(ContextCompat.getColor(this, resId))
        }
    }

    private fun checkBatteryPermission() {
        // isIgnoringBatteryOptimizations exists only from API 23, so older devices skip the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        // The default is true, so the check runs until something stores false under this key.
        PhRuntimeConfig.getBooleanPreference(
            this,
            "check_battery_optimization",
            true
        ).also {
            if (!it) {
                return
            }
        }

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The dialog is shown only while the app is still subject to battery optimization.
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            PhBatteryDialog.newInstance().apply {
                show(supportFragmentManager, "PhBatteryDialog")
            }
        }
    }

    private fun getDelayTime(): Long {
        // Length of the double-back exit window, 2000 ms.
        return 2000L
    }

    /**
     * 검색화면으로 이동한다.
     */
    private fun onStartSearchActivity() {
        val intent = Intent(this, PhSearchActivity::class.java)
        // Goes through searchActivityResult, so an OK result clears the memo cache just as the
        // memo screen's does.
        searchActivityResult.launch(intent)
    }

    /**
     * 설정화면으로 전환한다.
     */
    private fun onStartSettingActivity() {
        val intent = Intent(this, PhSettingActivity::class.java)
        // 화면 전환 중에 설정값이 변경된 경우 값을 받아서 처리한다.
        settingActivityResult.launch(intent)
    }

    /**
     * Feedback Action을 실행한다.
     */
    private fun onStartFeedbackAction() {
        val feedbackIntent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits share targets to apps that handle email messages.
        feedbackIntent.type = "message/rfc822"

        val feedbackFormat = resources.getString(com.rennovan.adbaseframe.R.string.mail_feedback)
        // The app name is placed into the feedback subject format.
        val subject = String.format(feedbackFormat, resources.getString(R.string.app_name))
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        feedbackIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf<String>(getString(com.rennovan.adbaseframe.R.string.mail_rennovan))
        )
        // Wrapping in a chooser makes the user pick the mail app each time.
        startActivity(
            Intent.createChooser(
                feedbackIntent,
                getString(com.rennovan.adbaseframe.R.string.mail_chooser)
            )
        )
    }
}
