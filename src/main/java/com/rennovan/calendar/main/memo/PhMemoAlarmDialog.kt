/*
 * Shows a dialog of six alarm toggle buttons, whose default times are 0, 1, 2, 5, 7 or 10 days
 * before a memo date, plus a "none" button. newInstance stores the memo date, the saved alarm
 * millis and a result callback in companion fields. onCreateDialog builds dateTimeList from those
 * fields, then binds the buttons, which read both lists for their labels and initial checks. A
 * long press on a day button edits that slot's hour and minute in dateTimeList. Pressing OK writes
 * each slot's checked time, or 0, back into the same array and hands it to the callback; Cancel
 * leaves the array untouched.
 */
package com.rennovan.calendar.main.memo

import android.app.AlertDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.DlgMemoAlarmBinding
import com.rennovan.calendar.extensions.setToNineAM
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceAppThemeMode
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceDefaults
import org.joda.time.DateTime
import java.util.Locale

class PhMemoAlarmDialog : DialogFragment() {
    /**
     * Set in onCreateDialog and cleared in onDestroyView; viewBinding throws if it is read outside
     * that window.
     */
    private var _viewBinding: DlgMemoAlarmBinding? = null
    private val viewBinding: DlgMemoAlarmBinding
        get() = _viewBinding!!

    /**
     * Index i holds the alarm time for slot i of alarmMillArray; setDateTimeList fills it once and
     * the long-press time picker changes entries in place.
     */
    private val dateTimeList = ArrayList<DateTime>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // newInstance's inputs are not saved, so a dialog the system restores closes at once.
        if (savedInstanceState != null) return super.onCreateDialog(savedInstanceState).also { dismiss() }

        _viewBinding = DlgMemoAlarmBinding.inflate(LayoutInflater.from(context))

        // Must run before bindAlarmBtn, since each day button reads dateTimeList at its own index
        // to build its label.
        setDateTimeList()
        bindAlarmBtn()

        // Both buttons share clickListener, which reads the toggle groups' checked state only when
        // a button is pressed.
        val dialogBuilder = MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setTitle(R.string.memo_alarm_select)
            .setPositiveButton(com.rennovan.adbaseframe.R.string.common_ok, clickListener)
            .setNegativeButton(com.rennovan.adbaseframe.R.string.common_cancel, clickListener)
            .setView(viewBinding.root)

        return dialogBuilder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    /**
     * Initialized at construction, so it exists before onCreateDialog passes it to the builder. On
     * OK, each button's id, not its position in the group, picks the slot: group 1 fills slots 0
     * to 2, group 2 fills slots 3 to 5, and children with other ids are skipped. A checked slot
     * gets its dateTimeList millis and an unchecked one gets 0, so unchecking a slot also drops
     * any time set by long press.
     */
    private val clickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, which ->
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // radio button group 1
                for (x in 0 until viewBinding.btnToggleGroup1.childCount) {
                    val btn = viewBinding.btnToggleGroup1.getChildAt(x) as MaterialButton
                    when(btn.id) {
                        R.id.btn_the_very_day -> {
                            alarmMillArray[0] = if (btn.isChecked) dateTimeList[0].millis else 0L
                        }
                        R.id.btn_1day_left -> {
                            alarmMillArray[1] = if (btn.isChecked) dateTimeList[1].millis else 0L
                        }
                        R.id.btn_2days_left -> {
                            alarmMillArray[2] = if (btn.isChecked) dateTimeList[2].millis else 0L
                        }
                    }
                }

                // radio button group 2
                for (x in 0 until viewBinding.btnToggleGroup2.childCount) {
                    val btn = viewBinding.btnToggleGroup2.getChildAt(x) as MaterialButton
                    when(btn.id) {
                        R.id.btn_5days_left -> {
                            alarmMillArray[3] = if (btn.isChecked) dateTimeList[3].millis else 0L
                        }
                        R.id.btn_7days_left -> {
                            alarmMillArray[4] = if (btn.isChecked) dateTimeList[4].millis else 0L
                        }
                        R.id.btn_10days_left -> {
                            alarmMillArray[5] = if (btn.isChecked) dateTimeList[5].millis else 0L
                        }
                    }
                }

                // The array passed to newInstance is written in place and passed back, so the
                // caller's own array already holds the new values.
                resultCallback(alarmMillArray)
            }
            // Cancel writes nothing, so hour and minute edits made by long press live only in
            // dateTimeList and are lost.
            DialogInterface.BUTTON_NEGATIVE -> {}
        }
    }

    private fun bindAlarmBtn() {

        bindAlarmDayBtn(viewBinding.btnTheVeryDay, 0, R.string.memo_alarm_the_very_day)
        bindAlarmDayBtn(viewBinding.btn1dayLeft, 1,R.string.memo_alarm_1day_left)
        bindAlarmDayBtn(viewBinding.btn2daysLeft, 2, R.string.memo_alarm_2days_left)
        bindAlarmDayBtn(viewBinding.btn5daysLeft, 3, R.string.memo_alarm_5days_left)
        bindAlarmDayBtn(viewBinding.btn7daysLeft, 4, R.string.memo_alarm_7days_left)
        bindAlarmDayBtn(viewBinding.btn10daysLeft, 5, R.string.memo_alarm_10days_left)

        // Clicking none clears every day button in both groups; a day button click in turn clears
        // btnToggleGroupNone.
        viewBinding.btnNone.apply {
            setOnClickListener {
                viewBinding.btnToggleGroup1.clearChecked()
                viewBinding.btnToggleGroup2.clearChecked()
            }

            // Starts checked only when no slot holds a saved time, so a memo without alarms opens
            // with none selected.
            isChecked = alarmMillArray.all { it == 0L }     // array 의 모든 value 가 zero 인가?
        }
    }

    /**
     * Wires one day button to slot a_index with a two-line label of the resource text and the slot
     * time as HH:mm. Its click keeps it exclusive with none, and a long press edits the slot time.
     * Reads alarmMillArray and dateTimeList at a_index, so both must cover it.
     */
    private fun bindAlarmDayBtn(a_dayBtn: MaterialButton, a_index: Int, a_resId: Int) {
        a_dayBtn.apply {
            maxLines = 2
            text = "${getString(a_resId)}\n${dateTimeList[a_index].toString(ALARM_TIME_FORMAT, Locale.getDefault())}"

            setOnClickListener {
                // Selecting a day button unselects none; if this click leaves both day groups
                // empty, none is checked again.
                viewBinding.btnToggleGroupNone.clearChecked()
                // nothing selected in either group falls back to "none"
                if (viewBinding.btnToggleGroup1.checkedButtonIds.isEmpty() && viewBinding.btnToggleGroup2.checkedButtonIds.isEmpty()) {
                    viewBinding.btnNone.isChecked = true
                }
            }

            setOnLongClickListener {
                val listener = TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                    dateTimeList[a_index] = dateTimeList[a_index].withHourOfDay(hour).withMinuteOfHour(minute)
                    a_dayBtn.text = "${getString(a_resId)}\n${dateTimeList[a_index].toString(ALARM_TIME_FORMAT, Locale.getDefault())}"
                }

                // The picker theme follows the app's theme preference: LIGHT and DARK force a
                // mode, and any other value follows the night flag of the current configuration.
                val nightMode =
                    when (PhRuntimeConfig.getIntPreference(requireContext(), "calendar_app_theme_mode", PreferenceDefaults.CALENDAR_APP_THEME_MODE)) {
                        PreferenceAppThemeMode.LIGHT -> {
                            AppCompatDelegate.MODE_NIGHT_NO
                        }
                        PreferenceAppThemeMode.DARK -> {
                            AppCompatDelegate.MODE_NIGHT_YES
                        }
                        else -> {
                            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                                Configuration.UI_MODE_NIGHT_YES -> AppCompatDelegate.MODE_NIGHT_YES
                                else -> AppCompatDelegate.MODE_NIGHT_NO
                            }
                        }
                    }

                // Opens at the slot's current hour and minute in 24-hour mode, set by the final
                // true argument.
                val timePickerDialog =
                    when(nightMode) {
                        AppCompatDelegate.MODE_NIGHT_YES -> {
                            TimePickerDialog(context, AlertDialog.THEME_HOLO_DARK, listener, dateTimeList[a_index].hourOfDay, dateTimeList[a_index].minuteOfHour, true)
                        }
                        else -> {   // nightMode AppCompatDelegate.MODE_NIGHT_NO
                            TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, listener, dateTimeList[a_index].hourOfDay, dateTimeList[a_index].minuteOfHour, true)
                        }
                    }

                timePickerDialog.apply {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setTitle(getString(R.string.memo_alarm_set_time))
                    show()
                }

                // Returning true consumes the long press, so the release does not also run the
                // click path and toggle the button.
                true
            }

            // Restores the saved selection; a zero slot is left in its inflated state.
            if (alarmMillArray[a_index] != 0L) {
                isChecked = true
            }
        }
    }

    /**
     * Fills one entry per slot: the saved time if it is nonzero, else memoDateTime.setToNineAM()
     * moved back by that slot's day offset. For a memo on the 20th, an empty slot 3 gives the
     * 15th. alarmMillArray needs at least 6 entries, or bindAlarmDayBtn indexes past the list.
     * Extra slots fall back to the memo day.
     */
    private fun setDateTimeList() {
        // A for-in over the array yields values only, so dayIndex tracks which slot each value
        // belongs to.
        var dayIndex = 0
        for (alarmMillis in alarmMillArray) {
            when (dayIndex) {
                0 -> {
                    if (alarmMillis != 0L) {
                        dateTimeList.add(DateTime(alarmMillis))
                    } else {
                        dateTimeList.add(memoDateTime.setToNineAM())     // 당일
                    }
                }
                1 -> {
                    if (alarmMillis != 0L) {
                        dateTimeList.add(DateTime(alarmMillis))
                    } else {
                        dateTimeList.add(memoDateTime.setToNineAM().minusDays(1))    // 1일전
                    }
                }
                2 -> {
                    if (alarmMillis != 0L) {
                        dateTimeList.add(DateTime(alarmMillis))
                    } else {
                        dateTimeList.add(memoDateTime.setToNineAM().minusDays(2))    // 2일전
                    }
                }
                3 -> {
                    if (alarmMillis != 0L) {
                        dateTimeList.add(DateTime(alarmMillis))
                    } else {
                        dateTimeList.add(memoDateTime.setToNineAM().minusDays(5))    // 5일전
                    }
                }
                4 -> {
                    if (alarmMillis != 0L) {
                        dateTimeList.add(DateTime(alarmMillis))
                    } else {
                        dateTimeList.add(memoDateTime.setToNineAM().minusDays(7))    // 7일전
                    }
                }
                5 -> {
                    if (alarmMillis != 0L) {
                        dateTimeList.add(DateTime(alarmMillis))
                    } else {
                        dateTimeList.add(memoDateTime.setToNineAM().minusDays(10))   // 10일전
                    }
                }
                else -> {
                    if (alarmMillis != 0L) {
                        dateTimeList.add(DateTime(alarmMillis))
                    } else {
                        dateTimeList.add(memoDateTime.setToNineAM())
                    }
                }
            }

            dayIndex++
        }
    }

    /**
     * These fields live in the companion, so every instance shares them and the latest newInstance
     * call wins; reading them before any newInstance call throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        const val TAG = "PhMemoAlarmDialog"
        private const val ALARM_TIME_FORMAT = "HH:mm"
        private lateinit var memoDateTime: DateTime     // 메모 날자
        private lateinit var alarmMillArray: LongArray
        private lateinit var resultCallback: (LongArray) -> Unit

        /**
         * Inputs go into the companion fields, not the fragment's arguments Bundle, and the array
         * is kept by reference.
         */
        fun newInstance(
            a_dateTime: DateTime,
            a_alarmMillArray: LongArray,
            a_callback: (LongArray) -> Unit
        ): PhMemoAlarmDialog {

            val dlg = PhMemoAlarmDialog()
            memoDateTime = a_dateTime
            alarmMillArray = a_alarmMillArray
            resultCallback = a_callback

            return dlg
        }
    }
}
