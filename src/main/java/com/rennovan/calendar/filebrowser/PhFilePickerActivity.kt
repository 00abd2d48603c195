/*
 * Shows a backup folder picker or a backup file picker, chosen by whether the launching intent
 * carries a "backup_file" string extra. onCreate inflates the layout, titles the toolbar for that
 * mode, then asks for external storage write permission. Only when permission is granted are the
 * picker fragment and the banner ad set up, so a denial leaves the content area empty. The ad
 * wrapper is driven by the activity lifecycle through an observer registered at that point.
 */
package com.rennovan.calendar.filebrowser

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.kakao.adfit.ads.ba.BannerAdView
import com.rennovan.ads.PhAdsKakao
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ActivityFilePickerBinding

class PhFilePickerActivity : AppCompatActivity() {
    //==================================================  Class Variables  ===================================================
    private var isFolderPicker: Boolean = false

    //==================================================  Variables  =========================================================
    private lateinit var viewBinding: ActivityFilePickerBinding

    //==================================================  Override  ==========================================================
    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)
        viewBinding = ActivityFilePickerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Any non-null value, even an empty string, selects folder mode; an absent extra selects
        // file mode.
        isFolderPicker = intent.getStringExtra("backup_file") != null
        setToolbar()
        // Must run after isFolderPicker is set, since the granted callback reads it through
        // setFragment.
        checkPermission()
    }

    //==================================================  Functions  =========================================================
    /** 툴바를 설정한다. **/
    private fun setToolbar() {
        val toolbar = viewBinding.appbarFilePicker.toolbarFilePicker

        setSupportActionBar(toolbar)
        if(isFolderPicker) {
            supportActionBar?.setTitle(R.string.setting_backup_move_file)
        }
        else {
            supportActionBar?.setTitle(R.string.setting_backup_import_file)
        }
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /** 액티비티 사용에 필요한 권한을 설정한다. **/
    private fun checkPermission() {
        val permissionListener = object: PermissionListener {
            override fun onPermissionGranted() {
                // The fragment and the ads are created only here; the denied branch does nothing
                // and the activity stays open.
                setFragment()
                setAds()
            }

            override fun onPermissionDenied(a_deniedPermissions: List<String>) {
            }
        }

        TedPermission.with(this)
            .setPermissionListener(permissionListener)
            .setRationaleMessage(R.string.msg_permission_rationale)
            .setDeniedMessage(R.string.msg_permission_denied)
            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .check()
    }

    /** 프래그먼트 객체를 설정한다. **/
    private fun setFragment() {
        with(supportFragmentManager.beginTransaction()) {
            if(isFolderPicker) {
                replace(R.id.content_file_picker, PhFolderPickerFragment(), PhFolderPickerFragment.TAG)
            }
            else {
                replace(R.id.content_file_picker, PhFilePickerFragment(), PhFilePickerFragment.TAG)
            }
            // The fragment is attached asynchronously after commit, and its tag lets it be found
            // later through the fragment manager.
            commit()
        }
    }

    /** 광고 정보를 설정한다. **/
    private fun setAds() {
        viewBinding.stubAdview.apply {
            layoutResource = com.rennovan.adbaseframe.R.layout.viewstub_adview
            // The stub has to be inflated first, or the lookup below finds no ad view.
            inflate()
        }
        // If the inflated layout has no view with this id, no ad is loaded and no observer is
        // added.
        findViewById<BannerAdView?>(com.rennovan.adbaseframe.R.id.adview)?.let { bannerAdView ->
            val ads = PhAdsKakao(bannerAdView)

            // Setup can happen after the activity is already resumed; a late-added observer is
            // brought up to the current state, so onResume still reaches the ads.
            lifecycle.addObserver(object: LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) fun onResume() { ads.onResume() }
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) fun onPause() { ads.onPause() }
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) fun onDestroy() { ads.onDestroy() }
            })

            // The load is requested only after the observer is registered, so pause and destroy
            // events reach the ad.
            ads.onLoadAd(getString(R.string.ad_id))
        }
    }

}
