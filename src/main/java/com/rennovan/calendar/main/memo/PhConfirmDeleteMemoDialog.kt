/*
 * Asks the user to confirm deleting a memo and reports the answer once, through a callback.
 * newInstance stores the callback in the companion object, so every instance shares it and the
 * latest call replaces it. Pressing OK sets result to true. Any other way of closing leaves it
 * false, and onDismiss then passes result to the callback.
 */
package com.rennovan.calendar.main.memo

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.calendar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhConfirmDeleteMemoDialog : DialogFragment() {

    /**
     * Stays false unless OK is pressed, so Cancel, back or a touch outside the dialog all report
     * false.
     */
    private var result = false

    override fun onCreateDialog(a_savedInstanceState: Bundle?): Dialog {

        // newInstance's inputs are not saved, so a dialog the system restores closes at once.
        if (a_savedInstanceState != null) return super.onCreateDialog(a_savedInstanceState).also { dismiss() }

        val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_App_MaterialAlertDialog).apply {
            setMessage(R.string.msg_confirm_delete)

            setPositiveButton(com.rennovan.adbaseframe.R.string.common_ok) { _, which ->
                result = (which == AlertDialog.BUTTON_POSITIVE)
            }

            setNegativeButton(com.rennovan.adbaseframe.R.string.common_cancel, null)
        }

        return builder.create()

    }

    override fun onDismiss(a_dialog: DialogInterface) {
        super.onDismiss(a_dialog)
        // Dispatchers.Main queues the coroutine rather than running it at once, so the callback
        // fires after onDismiss has returned.
        CoroutineScope(Dispatchers.Main).launch {
            resultCallback(result)
        }
    }

    companion object {
        const val TAG = "PhConfirmDeleteMemoDialog"

        private var memoId: Int = 0
        private lateinit var resultCallback: (Boolean) -> Unit

        fun newInstance(a_id: Int, a_callback: (Boolean) -> Unit) = PhConfirmDeleteMemoDialog().apply {
            memoId = a_id
            resultCallback = a_callback
        }
    }
}
