/*
 * Shows a single-choice list of date-count modes with the current one preselected, and reports the
 * chosen mode through a callback when OK is pressed. newInstance stores the mode and callback in
 * companion fields shared by every instance, so it must run before the dialog is shown, and a
 * later call replaces them for any dialog already open. Cancel has no listener and reports
 * nothing.
 */
package com.rennovan.calendar.main.memo.datecount

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.calendar.R

class PhMemoDateCountDialog : DialogFragment() {
    companion object {
        const val TAG = "PhMemoDateCountDialog"
        private lateinit var memoDateCount: PhMemoDateCount
        private lateinit var resultCallback: (type: PhMemoDateCount) -> Unit

        fun newInstance(
            a_memoDateCount: PhMemoDateCount,
            a_callback: (type: PhMemoDateCount) -> Unit
        ): PhMemoDateCountDialog {
            return PhMemoDateCountDialog().apply {
                memoDateCount = a_memoDateCount
                resultCallback = a_callback
            }
        }
    }

    /**
     * This listener is also attached to the list rows, where which is the row index; only the
     * positive button acts.
     */
    private var clickListener = DialogInterface.OnClickListener { _, which ->
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val alertDialog = dialog as AlertDialog
                val listView = alertDialog.listView
                // The checked row index is used as the mode value, so the string array order must
                // match the enum values 0, 1 and 2.
                val dateCount = PhMemoDateCount.getTypeByValue(listView.checkedItemPosition)
                resultCallback(dateCount)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // newInstance's inputs are not saved, so a dialog the system restores closes at once.
        if (savedInstanceState != null) return super.onCreateDialog(savedInstanceState).also { dismiss() }

        val items = resources.getStringArray(R.array.memo_date_count)

        val builder =
            MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_App_MaterialAlertDialog)
        builder.setSingleChoiceItems(items, memoDateCount.value, clickListener)
        builder.setPositiveButton(com.rennovan.adbaseframe.R.string.common_ok, clickListener)
        builder.setNegativeButton(com.rennovan.adbaseframe.R.string.common_cancel, null)

        return builder.create()
    }
}
