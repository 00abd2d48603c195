/*
 * Hosts the widget settings screen. onCreate inflates the view binding and sets it as content,
 * then builds the toolbar, places the settings fragment and loads a banner ad, in that order. The
 * fragment is added under the tag "PhWidgetSettingsFragment", which onKeyDown looks up to decide
 * whether Home finishes the activity. The nested interfaces hold preference key strings and
 * default values for widget settings. The ad object is driven by an observer on the activity
 * lifecycle, registered in setAds.
 */
package com.rennovan.calendar.appwidget.settings

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.kakao.adfit.ads.ba.BannerAdView
import com.rennovan.ads.PhAdsKakao
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ActivityWidgetSettingsBinding

class PhWidgetSettingsActivity : AppCompatActivity() {

    interface PreferenceWidgetKeys {
        companion object {
            // [WidgetSettings] App Widget Styles
            const val APP_WIDGET_STYLE = "key_app_widget_style"

            // [WidgetSettings] App Widget Theme Mode
            const val WIDGET_THEME_MODE = "key_app_widget_theme_mode"

            // [WidgetSettings] Zodiac display in App Widget Days
            const val WIDGET_SHOW_ZODIAC = "key_app_widget_show_zodiac"

            // [WidgetSettings] App Widget Settings Button Click Action
            const val WIDGET_SETTINGS_CLICK = "key_app_widget_settings_click"

            // [WidgetSettings] App Widget Preview
            const val WIDGET_PREVIEW = "key_app_widget_preview"
        }
    }

    interface PreferenceWidgetDefaults {
        companion object {
            // [WidgetSettings] App Widget Style
            const val APP_WIDGET_STYLE = 1

            // [WidgetSettings] App Widget Theme Mode
            const val APP_WIDGET_THEME_MODE = -1

            // [WidgetSettings] Show Zodiac in App Widget Days
            const val APP_WIDGET_SHOW_ZODIAC_ACTION = false

            // [WidgetSettings] App Widget Settings Button Click
            const val APP_WIDGET_CLICK_ACTION = true
        }
    }

    /**
     * Lateinit, so it must be assigned in onCreate before setToolbar or setAds read it, or access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityWidgetSettingsBinding

    // Overrides
    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)

        viewBinding = ActivityWidgetSettingsBinding.inflate(layoutInflater)

        // setContentView must follow inflation, because the later helpers reach views through
        // viewBinding.
        setContentView(viewBinding.root)

        setToolbar()

        setFragment()

        setAds()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The fragment counts as present once the commit from setFragment has run and it sits in
        // the manager under this tag.
        val isOnSettingsFragmentResumed =
            supportFragmentManager.findFragmentByTag("PhWidgetSettingsFragment") != null

        // Only the Home key with the fragment present finishes the activity and reports the event
        // as handled; every other case falls through to the default handling.
        return if (isOnSettingsFragmentResumed) {
            when (keyCode) {
                KeyEvent.KEYCODE_HOME -> {
                    finish()
                    return true
                }
                else -> {
                    super.onKeyDown(keyCode, event)
                }
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun setToolbar() {
        viewBinding.toolbarWidgetSettings.apply {
            setSupportActionBar(this)

            var toolbarTitle = getString(R.string.widget_settings)

            // A matching pending-action extra prefixes the widget size, e.g.
            // "phaction.PENDING_CLICK_4x2" gives "4x2 " plus the widget_settings string; a missing
            // or unknown extra leaves the plain title.
            intent.getStringExtra("widget_preview_pending_action")?.let {
                when (it) {
                    "phaction.PENDING_CLICK_5x5" -> {
                        toolbarTitle = "5x5 $toolbarTitle"
                    }
                    "phaction.PENDING_CLICK_4x2" -> {
                        toolbarTitle = "4x2 $toolbarTitle"
                    }
                    "phaction.PENDING_CLICK_4x3" -> {
                        toolbarTitle = "4x3 $toolbarTitle"
                    }
                    "phaction.PENDING_CLICK_4x4" -> {
                        toolbarTitle = "4x4 $toolbarTitle"
                    }
                }
            }

            supportActionBar?.title = toolbarTitle

            setNavigationOnClickListener {
                finish()
            }
        }
    }

    private fun setFragment() {
        val widgetSettingsFragment = PhWidgetSettingsFragment.newInstance()

        supportFragmentManager.beginTransaction().run {
            // replace removes any fragment already in the container before adding this one, and
            // the tag is what onKeyDown searches for.
            replace(R.id.content_widget_main, widgetSettingsFragment, "PhWidgetSettingsFragment")
            commit()
        }
    }

    private fun setAds() {
        viewBinding.stubAdview.run {
            // The layout resource has to be set before inflate(); the inflated layout is expected
            // to carry the adview id looked up below.
            layoutResource = com.rennovan.adbaseframe.R.layout.viewstub_adview
            inflate()
        }

        val adView = findViewById<BannerAdView>(com.rennovan.adbaseframe.R.id.adview)
        // If the inflated layout has no view with that id, the lookup returns null and no ad is
        // created or loaded.
        adView?.run {
            val ads = PhAdsKakao(this)

            // The observer forwards resume, pause and destroy events of this activity to the ad
            // object.
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    ads.onResume()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    ads.onPause()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    ads.onDestroy()
                }
            })

            val adId = getString(R.string.ad_id)
            // The load is requested only after the lifecycle observer is registered.
            ads.onLoadAd(adId)
        }
    }
}
