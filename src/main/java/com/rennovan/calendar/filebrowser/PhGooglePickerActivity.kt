/*
 * Hosts the cloud variant of the file browser. The launching intent decides the mode: a
 * "backup_file" extra means moving that backup into a folder, otherwise a file is imported. The
 * mode selects the toolbar title and which picker fragment setFragment shows. onCreate sets up the
 * toolbar, then asks for GET_ACCOUNTS and calls requestSignIn once it is granted.
 */
package com.rennovan.calendar.filebrowser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.kakao.adfit.ads.ba.BannerAdView
import com.rennovan.ads.PhAdsKakao
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ActivityFilePickerBinding

class PhGooglePickerActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityFilePickerBinding
    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; only RESULT_OK results carrying data reach
     * handleSignInResult.
     */
    private val googlePickerActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                handleSignInResult(data)
            }
        }
    }
    private var isFolderPicker = false

    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)
        viewBinding = ActivityFilePickerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Must be set before setToolbar, which reads it to choose the title.
        isFolderPicker = intent.getStringExtra("backup_file") != null

        setToolbar()
        checkPermission()
    }

    private fun setToolbar(){
        viewBinding.appbarFilePicker.toolbarFilePicker.let { toolbar ->
            setSupportActionBar(toolbar)
            if(isFolderPicker) supportActionBar?.setTitle(R.string.setting_backup_move_file)
            else supportActionBar?.setTitle(R.string.setting_backup_import_file)

            // The navigation button closes the screen without setting a result.
            toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }

    private fun checkPermission() {
        val listener = object : PermissionListener {
            override fun onPermissionGranted() {
                requestSignIn()
            }

            // A denial leaves the screen as it is and no sign-in is attempted.
            override fun onPermissionDenied(a_deniedPermissions: List<String>) {
            }
        }

        with(TedPermission.with(this)){
            setPermissionListener(listener)
            setRationaleMessage(R.string.msg_permission_rationale_cloud)
            setDeniedMessage(R.string.msg_permission_denied_cloud)
            setPermissions(Manifest.permission.GET_ACCOUNTS)

            check()
        }
    }

    private fun requestSignIn(){
    }

    private fun handleSignInResult(a_result: Intent) {
    }

    private fun setFragment(){
        val fragment: Fragment
        val tag: String

        if (isFolderPicker) {
            fragment = PhFolderPickerFragment()
            tag = PhFolderPickerFragment.TAG
        } else {
            fragment = PhFilePickerFragment()
            tag = PhFilePickerFragment.TAG
        }

        fragment.let {
            // PhFolderPickerFragment reads this flag to back itself with a GOOGLE drive instead of
            // the local one.
            it.arguments = Bundle().apply { putBoolean("google_picker", true) }
            // replace swaps out any fragment already in content_file_picker, and the tag lets it
            // be looked up by its TAG.
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_file_picker, it, tag)
                .commit()
        }
    }

    private fun setAds() {
        viewBinding.stubAdview.let { viewStub ->
            viewStub.layoutResource = com.rennovan.adbaseframe.R.layout.viewstub_adview
            // A ViewStub can be inflated only once, because inflation removes it from its parent,
            // so setAds must run at most once per view hierarchy.
            viewStub.inflate()
        }

        // If the inflated layout has no BannerAdView with this id, nothing further happens.
        findViewById<BannerAdView>(com.rennovan.adbaseframe.R.id.adview)?.also { adView ->
            PhAdsKakao(adView).let { kakao ->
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

                // The ad unit id comes from the ad_id string resource.
                kakao.onLoadAd(getString(R.string.ad_id))
            }
        }
    }
}
