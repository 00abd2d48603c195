/*
 * Shows a dialog asking the user to exempt this app from battery optimization. onCreateDialog
 * inflates the checkbox layout and builds a Material alert with a message, an OK button and that
 * layout. Pressing OK saves a preference from the checkbox and then opens the system exemption
 * request for this package. The binding is cleared in onDestroyView.
 */
package com.rennovan.calendar.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.DlgBatteryBinding

class PhBatteryDialog : DialogFragment() {
    private var _viewBinding: DlgBatteryBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val viewBinding get() = _viewBinding!!
    /**
     * A checked cbAsk stores false under check_battery_optimization. The settings request opens
     * either way.
     */
    @SuppressLint("BatteryLife")
    private val clickListener = DialogInterface.OnClickListener { _, _ ->
        PhRuntimeConfig.setBooleanPreference(
            context,
            "check_battery_optimization",
            !viewBinding.cbAsk.isChecked
        )

        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        // The package URI names this app as the target of the exemption request.
        intent.data = Uri.parse("package:" + requireActivity().packageName)
        startActivity(intent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _viewBinding = DlgBatteryBinding.inflate(LayoutInflater.from(context))

        val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_App_MaterialAlertDialog)
        builder.setMessage(R.string.msg_permission_battery)
        builder.setPositiveButton(com.rennovan.adbaseframe.R.string.common_ok, clickListener)
        builder.setView(viewBinding.root)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    companion object {
        const val TAG = "PhBatteryDialog"

        fun newInstance(): PhBatteryDialog {
            return PhBatteryDialog()
        }
    }
}
