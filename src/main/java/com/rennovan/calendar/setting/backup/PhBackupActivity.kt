/*
 * Shows the backup screen: it sets up the toolbar, then shows the backup fragment and banner ad
 * either right away or only after write-external-storage permission is granted. On Android Q and
 * later, when legacy external storage is off, no permission is asked. Otherwise the fragment and
 * ad appear only from the permission listener's granted callback. The ad's resume, pause and
 * destroy calls follow the activity through a lifecycle observer.
 */
package com.rennovan.calendar.setting.backup

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.kakao.adfit.ads.ba.BannerAdView
import com.rennovan.ads.PhAdsKakao
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ActivityBackupBinding

class PhBackupActivity : AppCompatActivity() {

    private lateinit var viewBinding : ActivityBackupBinding

    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)

        viewBinding = ActivityBackupBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setToolbar()

        // isExternalStorageLegacy exists only from API 29, and the && stops older devices from
        // reaching it. Older versions, or legacy storage, take the permission path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy() == false) {
            setFragment()
            setAds()
        } else {
            checkPermission()
        }
    }

    /**
     * 타이틀 바 설정
     */
    private fun setToolbar() {
        setSupportActionBar(viewBinding.appbarBackup.toolbarBackup)
        supportActionBar?.setTitle(R.string.setting_backup)
        viewBinding.appbarBackup.toolbarBackup.setNavigationOnClickListener { finish() }
    }

    /**
     * 권한 체크
     */
    private fun checkPermission() {

        val permissionListener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                setFragment()
                setAds()
            }

            // On denial neither the fragment nor the ad is set up, so the content area stays empty
            // under the toolbar.
            override fun onPermissionDenied(a_deniedPermissions: List<String>) {}
        }

        TedPermission.with(this)
            .setPermissionListener(permissionListener)
            .setRationaleMessage(R.string.msg_permission_rationale)
            .setDeniedMessage(R.string.msg_permission_denied)
            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .check()
    }

    /**
     * 프래그먼트 설정
     */
    private fun setFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_backup, PhBackupFragment.newInstance(), "PhBackupFragment")
        // Allowing state loss lets the commit run even if the permission callback arrives after
        // the activity saved its state, but then this replace may not be restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 광고 설정
     */
    private fun setAds() {
        viewBinding.stubAdview.layoutResource = com.rennovan.adbaseframe.R.layout.viewstub_adview
        // The stub needs its layout before inflate, and a ViewStub can be inflated only once.
        viewBinding.stubAdview.inflate()

        findViewById<BannerAdView>(com.rennovan.adbaseframe.R.id.adview)?.let { adView ->
            val phAdsKakao = PhAdsKakao(adView)

            // An observer added while the activity is already resumed gets the missed ON_RESUME at
            // once, so the ad resumes even when it is added from the permission callback.
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() { phAdsKakao.onResume() }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() { phAdsKakao.onPause() }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() { phAdsKakao.onDestroy() }
            })

            phAdsKakao.onLoadAd(getString(R.string.ad_id))
        }
    }
}
