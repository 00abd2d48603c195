/*
 * Hosts the memo editor screen: a toolbar, a PhMemoFragment that holds the editor, and a banner
 * ad. The intents from getInsertIntent and getModifyIntent carry either a memo_date extra or a
 * memo_entity_id extra. setToolbar picks the title from whether the id extra is present.
 * setFragment hands every intent extra to the fragment as its arguments. setAds inflates the ad
 * stub and links the ad's resume, pause and destroy calls to lifecycle events before it loads the
 * ad.
 */
package com.rennovan.calendar.main.memo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.kakao.adfit.ads.ba.BannerAdView
import com.rennovan.ads.PhAdsKakao
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ActivityMemoBinding

class PhMemoActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityMemoBinding

    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)

        viewBinding = ActivityMemoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setToolbar()
        // After a rotation the fragment manager brings back the editor with its edits.
        if (a_savedInstanceState == null) setFragment()
        setAds()
    }

    private fun setToolbar() {
        with (viewBinding.appbarMemo.toolbarMemo) {
            setSupportActionBar(this)

            // -1 stands for an absent id extra, which means an insert intent. Any other value, 0
            // included, gives the edit title.
            val title = if (intent.getIntExtra("memo_entity_id", -1) == -1) R.string.memo_insert else R.string.memo_edit
            supportActionBar?.setTitle(title)

            setNavigationOnClickListener {
                finish()
            }
        }
    }

    private fun setFragment() {

        supportFragmentManager.beginTransaction().run {
            val fragment = PhMemoFragment.newInstance()
            // The fragment receives the same memo_date or memo_entity_id extra that started the
            // activity.
            fragment.arguments = intent.extras

            // Registered under PhMemoFragment.TAG, so the fragment can be looked up by that tag
            // later.
            replace(R.id.content_edit, fragment, PhMemoFragment.TAG)
            commit()
        }

    }

    private fun setAds() {

        val stub: ViewStub = viewBinding.stubAdview
        stub.setLayoutResource(com.rennovan.adbaseframe.R.layout.viewstub_adview)
        // The adview exists only once the stub is inflated, so this call must come before
        // findViewById.
        stub.inflate()

        // The safe call skips all the ad setup if the inflated layout holds no adview.
        findViewById<BannerAdView>(com.rennovan.adbaseframe.R.id.adview)?.run {
            val ads = PhAdsKakao(this)

            // Forwards the resume, pause and destroy lifecycle events to the PhAdsKakao wrapper.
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

            ads.onLoadAd(getString(R.string.ad_id))
        }

    }

    companion object {
        /**
         * a_millis is the memo's date in milliseconds. It is read back as the "memo_date" extra.
         */
        fun getInsertIntent(a_context: Context, a_millis: Long): Intent {
            return Intent(a_context, PhMemoActivity::class.java).apply {
                putExtra("memo_date", a_millis)
            }
        }

        /**
         * The id is stored as memo_entity_id, which setToolbar reads to choose the edit title.
         */
        fun getModifyIntent(a_context: Context, a_memoId: Int): Intent {
            return Intent(a_context, PhMemoActivity::class.java).apply {
                putExtra("memo_entity_id", a_memoId)
            }
        }
    }

}
