/*
 * Shows a date picker whose date can be read as solar or lunar, with a line below giving the same
 * date in the other calendar. newInstance stores the start time and callback in companion fields,
 * so every instance shares them and the latest call wins. onCreateDialog sets up the picker and
 * radio group, then fills the converted line. Each picker change or radio toggle rebuilds that
 * line through bindOppositionDate. OK passes the picker date and the lunar flag to the callback.
 */
package com.rennovan.calendar.main

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.DlgDatePickerBinding
import com.rennovan.calendar.utils.PhLunarUtils
import com.rennovan.calendar.utils.PhSdkCompatUtils
import org.joda.time.DateTime

class PhMainDatePickerDialog : DialogFragment() {

    private var _viewBinding: DlgDatePickerBinding? = null
    /**
     * Throws once onDestroyView has cleared the binding, so it is only usable between
     * onCreateDialog and onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!

    companion object {
        const val TAG = "PhMainDatePickerDialog"
        private var timeByMillis = 0L
        private lateinit var resultCallback:(year: Int, month: Int, day: Int, isLunar:Boolean)->Unit

        fun newInstance(a_timeByMillis:Long, a_callback:(year: Int, month: Int, day: Int, isLunar:Boolean)->Unit): PhMainDatePickerDialog {
            return PhMainDatePickerDialog().apply {
                // Inside apply these names resolve to the companion fields, not instance state, so
                // another newInstance call replaces the values for a dialog already showing.
                timeByMillis = a_timeByMillis
                resultCallback = a_callback
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Recreated after rotation or process death, resultCallback still targets the old screen
        // or was never set, so the picker closes; the user opens it again from the month title.
        if (savedInstanceState != null) return super.onCreateDialog(savedInstanceState).also { dismiss() }

        _viewBinding = DlgDatePickerBinding.inflate(LayoutInflater.from(context))

        bindDatePicker()
        // Runs after bindDatePicker so the solar button is already checked and the lunar equivalent
        // of timeByMillis is shown.
        bindOppositionDate(timeByMillis)
        return MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setTitle(R.string.calendar_change_date)
            .setPositiveButton(com.rennovan.adbaseframe.R.string.common_ok, clickListener)
            .setNegativeButton(com.rennovan.adbaseframe.R.string.common_cancel, clickListener)
            .setView(viewBinding.root)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    private val clickListener = DialogInterface.OnClickListener { _, which ->
        when (which) {
            AlertDialog.BUTTON_POSITIVE -> {
                // Clearing focus lets the picker take a value still being typed before year, month
                // and dayOfMonth are read.
                viewBinding.dpDate.clearFocus()
                // The picker's month is 0-based, so March (2) is reported as 3; the last argument
                // is true when the picker date is meant as lunar.
                resultCallback.invoke(viewBinding.dpDate.year,
                    viewBinding.dpDate.month+1,
                    viewBinding.dpDate.dayOfMonth,
                    viewBinding.rgSolarLunar.checkedRadioButtonId == R.id.rb_lunar)
            }
        }
    }

    private fun bindDatePicker() {
        val paramTime = DateTime(timeByMillis)

        // Opens on day 1 of the month of timeByMillis (a time on 15 March shows 1 March);
        // monthOfYear-1 converts to the picker's 0-based month.
        viewBinding.dpDate.init(paramTime.year, paramTime.monthOfYear-1, 1) { _, year, month, dayOfMonth ->
            bindOppositionDate(DateTime(year, month+1, dayOfMonth, 0,0,0).millis)
        }

        viewBinding.rgSolarLunar.run {
            check(R.id.rb_solar)
            setOnCheckedChangeListener { _, _ ->
                // Recompute the opposite date from the date currently shown in the picker
                bindOppositionDate(DateTime(viewBinding.dpDate.year, viewBinding.dpDate.month+1, viewBinding.dpDate.dayOfMonth, 0,0,0).millis)
            }
        }
    }

    private fun bindOppositionDate(millis:Long) {
        val strDefault = resources.getString(R.string.format_date_manually)
        var strDate:String
        var strOppositionDateType:String
        // With solar checked, millis is converted to lunar; with lunar checked, millis is not used
        // and the picker fields are read as a lunar date and converted to solar.
        if (viewBinding.rgSolarLunar.checkedRadioButtonId == R.id.rb_solar) {
            PhLunarUtils.solar2Lunar(millis).run {
                // The format_date_manually arguments are given as year, month, day for Korean and
                // month, day, year for other languages.
                strDate = if (PhSdkCompatUtils.getLocale(resources).language == "ko") {
                    String.format(strDefault, year, month, day)
                } else {
                    String.format(strDefault, month, day, year)
                }
                strOppositionDateType = resources.getString(R.string.calendar_lunar)+") "
            }
        } else {
            PhLunarUtils.LunarDate(viewBinding.dpDate.year, viewBinding.dpDate.month+1, viewBinding.dpDate.dayOfMonth).run {
                PhLunarUtils.lunar2Solar(this).withTimeAtStartOfDay().run {
                    strDate = if (PhSdkCompatUtils.getLocale(resources).language == "ko") {
                        String.format(strDefault, year, monthOfYear, dayOfMonth)
                    } else {
                        String.format(strDefault, monthOfYear, dayOfMonth, year)
                    }
                    strOppositionDateType = resources.getString(R.string.calendar_solar)+") "
                }
            }
        }

        // The result is the other calendar's name, then ") ", then the converted date.
        viewBinding.tvOppositionDate.text = strOppositionDateType + strDate
    }

}
