/*
 * Shows a dialog for choosing a memo's repeat rule and, for the custom choice, a count of days.
 * newInstance stores the current rule, count and callback in companion fields, so it must run
 * before the dialog is created, and every instance shares those fields. onCreateDialog inflates
 * the layout and sets the radio group and pickers from those fields. When OK is pressed, it maps
 * the checked button back to a rule and passes that rule and the count to the callback. The
 * binding lives from onCreateDialog until onDestroyView clears it.
 */
package com.rennovan.calendar.main.memo

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.DlgMemoRepeatBinding
import java.util.Locale

class PhMemoRepeatDialog : DialogFragment() {

    private var _viewBinding: DlgMemoRepeatBinding? = null
    /**
     * Throws if read while the backing field is null, which is before inflation or after
     * onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // newInstance's inputs are not saved, so a dialog the system restores closes at once.
        if (savedInstanceState != null) return super.onCreateDialog(savedInstanceState).also { dismiss() }

        _viewBinding = DlgMemoRepeatBinding.inflate(LayoutInflater.from(context))

        onBindRadioGroup()
        onBindCustom()

        val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_App_MaterialAlertDialog)
        builder.setView(viewBinding.root)
        // The check on which makes sure the result is reported only for the positive button.
        builder.setPositiveButton(com.rennovan.adbaseframe.R.string.common_ok) { dialog, which ->
            if (which != DialogInterface.BUTTON_POSITIVE) return@setPositiveButton

            // The customize button always maps to CUSTOM_DAY; an unchecked group or any other id
            // gives NO.
            val selectedMemoRepeat = when (viewBinding.rgRepeats.checkedRadioButtonId) {
                R.id.rb_repeat_weekly -> PhMemoRepeat.WEEKLY
                R.id.rb_repeat_monthly -> PhMemoRepeat.MONTHLY
                R.id.rb_repeat_yearly -> PhMemoRepeat.YEARLY
                R.id.rb_repeat_monthly_lunar -> PhMemoRepeat.MONTHLY_LUNAR
                R.id.rb_repeat_yearly_lunar -> PhMemoRepeat.YEARLY_LUNAR
                R.id.rb_repeat_customize -> PhMemoRepeat.CUSTOM_DAY
                R.id.rb_repeat_none -> PhMemoRepeat.NO
                else -> PhMemoRepeat.NO
            }
            // Only the custom choice sends the picker's count; every other rule reports 0, which
            // getRepeatText treats as having no custom count.
            val customValue = if (viewBinding.rgRepeats.checkedRadioButtonId == R.id.rb_repeat_customize) {
                viewBinding.npCustomValue.value
            } else {
                0
            }

            resultCallback.invoke(selectedMemoRepeat, customValue)
        }
        // A null listener means cancelling only closes the dialog and never calls the callback.
        builder.setNegativeButton(com.rennovan.adbaseframe.R.string.common_cancel, null)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the field drops the references to views that no longer exist.
        _viewBinding = null
    }

    private fun onBindRadioGroup() {
        viewBinding.rgRepeats.let { radioGroup ->
            val checkId = when (memoRepeat) {
                PhMemoRepeat.WEEKLY -> R.id.rb_repeat_weekly
                PhMemoRepeat.MONTHLY -> R.id.rb_repeat_monthly
                PhMemoRepeat.YEARLY -> R.id.rb_repeat_yearly
                PhMemoRepeat.MONTHLY_LUNAR -> R.id.rb_repeat_monthly_lunar
                PhMemoRepeat.YEARLY_LUNAR -> R.id.rb_repeat_yearly_lunar
                PhMemoRepeat.NO -> R.id.rb_repeat_none
                PhMemoRepeat.CUSTOM_DAY,
                PhMemoRepeat.CUSTOM_WEEK,
                PhMemoRepeat.CUSTOM_MONTH,
                PhMemoRepeat.CUSTOM_YEAR,
                -> R.id.rb_repeat_customize
            }

            radioGroup.check(checkId)
            // The listener is attached after check(), so the initial selection does not trigger
            // it; onBindCustom sets the starting visibility instead.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.rb_repeat_customize) {
                    viewBinding.llCustomize.visibility = View.VISIBLE
                } else {
                    viewBinding.llCustomize.visibility = View.GONE
                }
            }
        }
    }

    private fun onBindCustom() {
        viewBinding.llCustomize.let { llCustomize ->
            memoRepeat.run {
                when (this) {
                    PhMemoRepeat.CUSTOM_DAY, PhMemoRepeat.CUSTOM_WEEK, PhMemoRepeat.CUSTOM_MONTH, PhMemoRepeat.CUSTOM_YEAR,
                    -> llCustomize.visibility = View.VISIBLE
                    else -> llCustomize.visibility = View.GONE
                }
            }
        }

        viewBinding.npCustomValue.let { numberPicker ->
            numberPicker.minValue = 1
            // The count ranges from 1 to 365; a stored 0 for a non-custom rule leaves the picker
            // at its minimum of 1.
            numberPicker.maxValue = 365
            if (repeatValue > 0) {
                numberPicker.value = repeatValue
            }

            // 영어의 경우 단수, 복수에 따라 "일" 텍스트 변경
            if (Locale.getDefault().language.equals("en", ignoreCase = true)) {
                // Only English adds this listener, because only in English does the unit text
                // change with the count.
                numberPicker.setOnValueChangedListener { _, _, newVal ->
                    viewBinding.npCustomUnit.displayedValues = arrayOf(getCustomDayUnit(newVal))
                }
            }
        }

        viewBinding.npCustomUnit.let { numberPicker ->
            numberPicker.minValue = 1
            // This picker holds a single entry whose displayed text is replaced, so it works as a
            // label next to the count.
            numberPicker.maxValue = 1
            // A saved count above one opens with the English plural, as the change listener sets it.
            numberPicker.displayedValues = arrayOf(getCustomDayUnit(repeatValue))
        }
    }

    /** The day label for a count: English adds "s" above one, other languages keep one form. */
    private fun getCustomDayUnit(a_count: Int): String {
        val isEnglishPlural = Locale.getDefault().language.equals("en", ignoreCase = true) && a_count > 1
        return getString(R.string.memo_repeat_custom_day) + if (isEnglishPlural) "s" else ""
    }

    companion object {
        const val TAG = "PhMemoRepeatDialog"

        /**
         * These fields live in the companion for the whole process, so the most recent newInstance
         * call decides what every dialog shows; reading a lateinit field before that call throws.
         */
        private lateinit var memoRepeat: PhMemoRepeat
        private var repeatValue: Int = 0
        private lateinit var resultCallback: ((PhMemoRepeat, Int) -> Unit)

        fun newInstance(
            a_memoRepeat: PhMemoRepeat,
            a_repeatValue: Int,
            a_callback: ((PhMemoRepeat, Int) -> Unit),
        ): PhMemoRepeatDialog {
            // apply assigns the shared companion fields, not properties of this one instance.
            return PhMemoRepeatDialog().apply {
                memoRepeat = a_memoRepeat
                repeatValue = a_repeatValue
                resultCallback = a_callback
            }
        }
    }
}
