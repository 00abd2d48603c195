/*
 * Hosts the search screen. It sets up a toolbar whose navigation button closes the activity and
 * places the search fragment in the content container. It also inflates a banner ad from a stub.
 * The ad's resume, pause and destroy calls follow the activity lifecycle through an observer
 * registered before the first ad load.
 */
package com.rennovan.calendar.main.search

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.kakao.adfit.ads.ba.BannerAdView
import com.rennovan.ads.PhAdsKakao
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ActivitySearchBinding

class PhSearchActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivitySearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setToolbar()

        setFragment()

        setAds()
    }

    private fun setToolbar() {
        val toolbar = viewBinding.appbarSearch.toolbarSearch

        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setFragment() {
        supportFragmentManager.beginTransaction().apply {
            // replace removes any fragment already in content_search, so rerunning onCreate still
            // leaves one search fragment in the container.
            replace(R.id.content_search, PhSearchFragment.newInstance(), "PhSearchFragment")
            commit()
        }
    }

    private fun setAds() {
        viewBinding.stubAdview.layoutResource = com.rennovan.adbaseframe.R.layout.viewstub_adview
        // The stub must be inflated before the lookup below can find the ad view inside it.
        viewBinding.stubAdview.inflate()

        // If the inflated layout has no BannerAdView with this id, the block is skipped and no ad
        // is loaded or observed.
        findViewById<BannerAdView?>(com.rennovan.adbaseframe.R.id.adview)?.let {
            val kakao = PhAdsKakao(it)

            // Registered during onCreate, so the observer still receives this activity's ON_RESUME
            // and later events.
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

            // Runs after the observer is attached, so the loaded ad is already tied to pause and
            // destroy.
            kakao.onLoadAd(getString(R.string.ad_id))
        }
    }
}
