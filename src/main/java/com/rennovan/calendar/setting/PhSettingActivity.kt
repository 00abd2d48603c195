/*
 * Sets up the settings screen. onCreate inflates the view binding and then, in order, configures
 * the toolbar, places the settings fragment in the content container, and inflates a banner ad
 * whose wrapper follows the activity lifecycle. The nested interfaces only group constants:
 * preference key strings, their default values, and the integer codes used by the style, theme
 * mode and zodiac preferences.
 */
package com.rennovan.calendar.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.kakao.adfit.ads.ba.BannerAdView
import com.rennovan.adbaseframe.R
import com.rennovan.ads.PhAdsKakao
import com.rennovan.calendar.databinding.ActivitySettingBinding
import java.util.Calendar

class PhSettingActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivitySettingBinding

    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)

        // The binding must be created before setContentView and the set calls, since each of them
        // reads views from it; viewBinding is lateinit, so any earlier read throws.
        viewBinding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setToolbar()
        setFragment()
        setAds()
    }

    //
    // 툴바 설정
    //
    private fun setToolbar() {
        // 네비게이션 이벤트 설정, 타이틀 설정
        viewBinding.toolbarSetting.let { toolbar ->
            setSupportActionBar(toolbar)

            supportActionBar?.setTitle(R.string.common_setting)

            // The navigation icon closes the activity instead of moving up a back stack.
            toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }

    // 프래그먼트 교체
    private fun setFragment() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // replace removes whatever fragment content_main already holds, including one the system
        // restored after recreation. commit is asynchronous, so the fragment is attached after
        // onCreate returns.
        transaction.replace(
            com.rennovan.calendar.R.id.content_main,
            PhSettingFragment.newInstance(),
            PhSettingFragment.TAG
        )
        transaction.commit()
    }

    //
    // 광고 설정
    //
    private fun setAds() {
        viewBinding.stubAdview.let { adview ->
            adview.layoutResource = R.layout.viewstub_adview
            // The stub must be inflated first, because the adview id only exists in the inflated
            // layout.
            adview.inflate()
        }

        val view = findViewById<BannerAdView>(R.id.adview)
        // If the inflated layout has no adview, the code sets up no ad wrapper, adds no observer
        // and loads no ad.
        if (view != null) {
            val kakao = PhAdsKakao(view)
            // The observer forwards resume, pause and destroy to the ad wrapper, so the banner
            // follows the activity lifecycle. It is registered before the ad loads.
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    kakao.onResume()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    kakao.onPause()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    kakao.onDestroy()
                }
            })

            kakao.onLoadAd(getString(com.rennovan.calendar.R.string.ad_id))
        }
    }

    /**
     * Constant names and key strings do not always match; for example, CALENDAR_SHOW_HOLIDAY is
     * stored under "key_calendar_show_anniversary".
     */
    interface PreferenceKeys {
        companion object {
            const val INFO_VERSION = "key_info_version"
            const val DATA_BACKUP = "key_data_backup"
            const val CALENDAR_PREVIEW = "key_calendar_preview"
            const val CALENDAR_FIRST_DAY_OF_WEEK = "key_first_day_of_week"
            const val CALENDAR_STYLE = "key_calendar_theme"
            const val CALENDAR_APP_THEME_MODE = "key_app_theme_mode"
            const val CALENDAR_SHOW_LUNAR = "key_calendar_show_lunar"
            const val CALENDAR_SHOW_HOLIDAY = "key_calendar_show_anniversary"
            const val CALENDAR_SHOW_CUSTOMS = "key_calendar_show_customs"
            const val CALENDAR_SHOW_JEOLGI = "key_calendar_show_jeolgi"
            const val CALENDAR_SHOW_WITHOUT_GHOST = "key_calendar_show_without_ghost"
            const val CALENDAR_SHOW_MEMO_TITLE = "key_calendar_show_memo_title"
            const val CALENDAR_SHOW_LEGAL_ANNIVERSARY = "key_calendar_show_legal_anniversary"
            const val CALENDAR_SHOW_ZODIAC_DETAIL = "key_calendar_show_zodiac_detail"
        }
    }

    interface PreferenceDefaults {
        companion object {
            /**
             * This value is computed once, when the companion is initialised, from a Calendar for
             * the default locale. That is why it is a val and not a const.
             */
            val CALENDAR_FIRST_DAY_OF_WEEK = Calendar.getInstance().firstDayOfWeek
            const val CALENDAR_STYLE = 1
            const val CALENDAR_APP_WIDGET_THEME_MODE = -1
            const val CALENDAR_APP_THEME_MODE = 2
            const val CALENDAR_SHOW_LUNAR = true
            const val CALENDAR_SHOW_HOLIDAY = true
            const val CALENDAR_SHOW_CUSTOMS = true
            const val CALENDAR_SHOW_JEOLGI = true
            const val CALENDAR_SHOW_WITHOUT_GHOST = false
            const val CALENDAR_SHOW_MEMO_TITLE = false
            const val CALENDAR_SHOW_ZODIAC = false
            const val CALENDAR_SHOW_ZODIAC_DETAIL = -1
            const val CALENDAR_SHOW_LEGAL_ANNIVERSARY = true
        }
    }

    /**
     * The stored style value uses these codes, so the default CALENDAR_STYLE of 1 means BIG.
     */
    interface PreferenceCalendarStyle {
        companion object {
            const val BIG = 1
            const val SMALL = 2
        }
    }

    /**
     * The stored theme mode uses these codes, so the default CALENDAR_APP_THEME_MODE of 2 means
     * LIGHT.
     */
    interface PreferenceAppThemeMode {
        companion object {
            const val DEFAULT = 1
            const val LIGHT = 2
            const val DARK = 3
        }
    }

    interface PreferenceShowZodiac {
        companion object {
            const val NONE = 1
            const val KOREAN = 2
            const val CHINESE = 3
        }
    }
}
