/*
 * Lets the user pick a solar date and returns year, month and day through a callback when OK is
 * pressed. newInstance stores the start time and the callback in companion fields that all
 * instances share. onCreateDialog wraps an inflated binding, which onDestroyView clears. The
 * picker starts from timeByMillis and has no change listener, and the negative button reports
 * nothing.
 */
package com.rennovan.calendar.main.memo

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.DlgDateSolarPickerBinding
import org.joda.time.DateTime

class PhDateSolarPickerDialog : DialogFragment() {

    private var _viewBinding: DlgDateSolarPickerBinding? = null
    private val viewBinding get() = _viewBinding!!

    /**
     * Both buttons share this listener, so it checks which button was pressed and returns early
     * for any button but the positive one.
     */
    private val clickListener = DialogInterface.OnClickListener { _, which ->
        if (which != Dialog.BUTTON_POSITIVE) {
            return@OnClickListener
        }

        val datePicker = viewBinding.dpSolarDate
        datePicker.clearFocus()

        // Adds 1 to the zero-based picker month: December arrives as 11 and is passed on as 12.
        resultCallback(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
    }

    override fun onCreateDialog(a_savedInstanceState: Bundle?): Dialog {

        // newInstance's inputs are not saved, so a dialog the system restores closes at once.
        if (a_savedInstanceState != null) return super.onCreateDialog(a_savedInstanceState).also { dismiss() }

        _viewBinding = DlgDateSolarPickerBinding.inflate(LayoutInflater.from(context))

        bindDatePicker()

        val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_App_MaterialAlertDialog).apply {
            setTitle(R.string.calendar_change_date)

            setPositiveButton(com.rennovan.adbaseframe.R.string.common_ok, clickListener)
            setNegativeButton(com.rennovan.adbaseframe.R.string.common_cancel, clickListener)

            setView(viewBinding.root)
        }

        return builder.create()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    private fun bindDatePicker() {

        val baseDate = DateTime(timeByMillis)

        // Subtracts 1 because Joda months start at 1 and picker months at 0. The null listener
        // means a date change updates nothing until OK is pressed.
        viewBinding.dpSolarDate.init(baseDate.year, baseDate.monthOfYear - 1, baseDate.dayOfMonth, null)

    }

    companion object {
        const val TAG: String = "PhDateSolarPickerDialog"

        private lateinit var resultCallback: (Int, Int, Int) -> Unit

        private var timeByMillis: Long = 0L

        fun newInstance(a_timeByMillis: Long, a_callback: (Int, Int, Int) -> Unit) = PhDateSolarPickerDialog().apply {
            timeByMillis = a_timeByMillis
            resultCallback = a_callback
        }
    }

}
