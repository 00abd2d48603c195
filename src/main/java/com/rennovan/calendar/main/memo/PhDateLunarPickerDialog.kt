/*
 * Lets the user pick a date while a text view shows that date in lunar form, then returns the
 * picked year, month and day through a callback. newInstance puts the start time and the callback
 * in companion fields, which all instances share. onCreateDialog inflates the binding, sets the
 * picker from timeByMillis and fills the lunar text before it builds the alert dialog. Each date
 * change rebuilds that text through PhLunarUtils. Only the OK button reports a date, and
 * onDestroyView drops the binding.
 */
package com.rennovan.calendar.main.memo

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.DlgDateLunarPickerBinding
import com.rennovan.calendar.utils.PhLunarUtils
import org.joda.time.DateTime

class PhDateLunarPickerDialog : DialogFragment() {

    private var _viewBinding: DlgDateLunarPickerBinding? = null
    /**
     * This non-null accessor works only between onCreateDialog and onDestroyView; outside that
     * span it throws.
     */
    private val viewBinding get() = _viewBinding!!

    private val clickListener = DialogInterface.OnClickListener { _, which ->
        if (which != Dialog.BUTTON_POSITIVE) {
            return@OnClickListener
        }

        val datePicker = viewBinding.dpLunarDate
        datePicker.clearFocus()

        // DatePicker months count from zero, so 1 is added: for 5 March, month is 2 here and the
        // callback gets 3.
        resultCallback(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
    }

    override fun onCreateDialog(a_savedInstanceState: Bundle?): Dialog {

        // newInstance's inputs are not saved, so a dialog the system restores closes at once.
        if (a_savedInstanceState != null) return super.onCreateDialog(a_savedInstanceState).also { dismiss() }

        _viewBinding = DlgDateLunarPickerBinding.inflate(LayoutInflater.from(context))

        bindDatePicker()
        // Fills the text for the start date, because the picker's listener fires only when the
        // date changes.
        bindLunarDate(timeByMillis)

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

    private fun bindLunarDate(millis: Long) {
        viewBinding.tvLunar.text = PhLunarUtils.solar2LunarFormattedText(resources, millis)
    }

    private fun bindDatePicker() {

        // Joda months run from 1 to 12 and DatePicker months from 0 to 11, hence the -1 here and
        // the +1 in the listener.
        val baseDate = DateTime(timeByMillis)

        // Refresh the lunar date text whenever the picked date changes
        viewBinding.dpLunarDate.init(baseDate.year, baseDate.monthOfYear - 1, baseDate.dayOfMonth) { _, year, monthOfYear, dayOfMonth ->
            val currentDateTime = DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0)
            // Converts the picked day to midnight in the default time zone: picker month 0, day 1
            // becomes 1 January at 00:00.
            bindLunarDate(currentDateTime.millis)
        }

    }

    companion object {
        const val TAG: String = "PhDateLunarPickerDialog"

        private lateinit var resultCallback: (Int, Int, Int) -> Unit

        private var timeByMillis: Long = 0L

        fun newInstance(a_timeByMillis: Long, a_callback: (Int, Int, Int) -> Unit) = PhDateLunarPickerDialog().apply {
            timeByMillis = a_timeByMillis
            resultCallback = a_callback
        }
    }

}
