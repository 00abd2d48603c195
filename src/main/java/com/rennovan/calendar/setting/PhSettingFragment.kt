/*
 * Shows the calendar's settings screen, copies stored calendar options into its widgets, and
 * writes user changes back. setPreference runs once after the XML hierarchy is inflated; it seeds
 * each list and switch from PhCalendarOptions or PhRuntimeConfig and registers this fragment as
 * the change or click listener. onPreferenceChange then routes each key to an options update, a
 * summary refresh, a redraw of the preview preference, or an app-wide night-mode switch.
 * Week-start and zodiac changes also set a flag on one shared result intent, so the calling
 * activity learns which of those two settings changed.
 */
package com.rennovan.calendar.setting

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.main.PhMainActivity
import com.rennovan.calendar.setting.backup.PhBackupActivity
import com.rennovan.calendar.setting.preview.PhCalendarPreviewPreference
import com.rennovan.calendar.setting.style.PhCalendarStylePreference
import com.rennovan.utils.PhUtils

/**************************************************************
 * 클래스 설명 : 설정하는 Preference 클래스
 **************************************************************/
class PhSettingFragment: PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /*---------------------------------------------------------
     *  Notice : Inner classes
     *--------------------------------------------------------*/
    companion object {
        val TAG: String = "PhSettingFragment"

        fun newInstance(): PhSettingFragment {
            return PhSettingFragment()
        }
    }

    /**
     * Lazy, so the lookup waits until the hierarchy exists; the not-null assertion throws if the
     * XML lacks this key or it is touched before onCreatePreferences.
     */
    private val previewPreference: PhCalendarPreviewPreference by lazy {
        findPreference<PhCalendarPreviewPreference>("key_calendar_preview")!!
    }

    // One result intent for the whole visit, so a later change does not drop an earlier flag.
    private val resultIntent by lazy { Intent(requireContext(), PhMainActivity::class.java) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflation must come first: setPreference looks up every widget by key and would find
        // none otherwise.
        addPreferencesFromResource(R.xml.settings)
        setPreference()
    }

    @SuppressLint("WrongConstant")
    override fun onPreferenceChange(a_preference: Preference, a_newValue: Any?): Boolean {
        // Keys without a branch fall through and still return true below.
        when (a_preference.key) {
            // 주 시작 요일
            "key_first_day_of_week" -> {
                if (a_newValue != null) {
                    // List values arrive as strings; each list's entry values must be integer
                    // strings, or toInt throws NumberFormatException.
                    val strNewValue = a_newValue as String
                    // The summary is updated before the stored option, using the new value,
                    // because the list's own value has not been saved yet while this listener
                    // runs.
                    updateWeekStartSummary(a_preference as ListPreference, strNewValue)
                    PhCalendarOptions.instance.update(requireContext(), "calendar_first_day_of_week", strNewValue.toInt())
                    // Setting the result on every change keeps the latest intent; after a
                    // week-start change and then a zodiac change, both extras are true.
                    resultIntent
                        .apply {
                            putExtra("calendar_first_day_of_week", true)
                        }.let { intent ->
                            requireActivity().setResult(RESULT_OK, intent)
                        }
                }
            }
            // 음/양력 표시
            "key_calendar_show_lunar" -> {
                if (a_newValue != null) {
                    // Switch values are passed through as the raw Boolean object, with no cast.
                    PhCalendarOptions.instance.update(requireContext(), "calendar_show_lunar", a_newValue)
                    // Each display toggle redraws the preview right away so the sample month
                    // matches the new option.
                    previewPreference.onSettingChanged()
                }
            }
            // 공휴일 표시
            "key_calendar_show_anniversary" -> {
                if (a_newValue != null) {
                    PhCalendarOptions.instance.update(requireContext(), "calendar_show_anniversary", a_newValue)
                    previewPreference.onSettingChanged()
                }
            }
            // 법정기념일 표시
            "key_calendar_show_legal_anniversary" -> {
                if (a_newValue != null) {
                    PhCalendarOptions.instance.update(requireContext(), "calendar_show_legal_anniversary", a_newValue)
                    previewPreference.onSettingChanged()
                }
            }
            // 절기 표시
            "key_calendar_show_jeolgi" -> {
                if (a_newValue != null) {
                    PhCalendarOptions.instance.update(requireContext(), "calendar_show_jeolgi", a_newValue)
                    previewPreference.onSettingChanged()
                }
            }
            "key_calendar_show_customs" -> {
                if (a_newValue != null) {
                    PhCalendarOptions.instance.update(requireContext(), "calendar_show_customs", a_newValue)
                    previewPreference.onSettingChanged()
                }
            }
            "key_calendar_show_zodiac_detail" -> {
                if (a_newValue != null) {
                    val strNewValue = a_newValue as String
                    updateZodiacSummary(a_preference as ListPreference, strNewValue)
                    PhCalendarOptions.instance.update(requireContext(), "calendar_show_zodiac_detail", strNewValue.toInt())
                    resultIntent.apply {
                        putExtra("calendar_show_zodiac_detail", true)
                    }.let { intent ->
                        requireActivity().setResult(RESULT_OK, intent)
                    }
                    previewPreference.onSettingChanged()
                }
            }
            "key_calendar_show_memo_title" -> {
                if (a_newValue != null) {
                    PhCalendarOptions.instance.update(requireContext(), "calendar_show_memo_title", a_newValue)
                    previewPreference.onSettingChanged()
                }
            }
            "key_calendar_show_without_ghost" -> {
                if (a_newValue != null) {
                    PhCalendarOptions.instance.update(
                        requireContext(),
                        "calendar_show_without_ghost",
                        a_newValue
                    )
                    previewPreference.onSettingChanged()
                }
            }
            "key_app_theme_mode" -> {
                if (a_newValue != null) {
                    val strNewValue = a_newValue as String
                    // The new mode is saved before updateAppThemeMode runs, because that method
                    // reads the saved value back rather than using its argument.
                    PhRuntimeConfig.setIntPreference(activity, "calendar_app_theme_mode", strNewValue.toInt())
                    updateAppThemeMode(a_preference as ListPreference, strNewValue)
                }
            }
        }
        // Returning true lets the preference framework persist the new value and update the
        // widget; returning false would reject the change.
        return true
    }

    override fun onPreferenceClick(a_preference: Preference): Boolean {
        // Only the backup entry counts as handled; any other key returns false.
        var bResult = false

        when (a_preference.key) {
            "key_data_backup" -> {
                bResult = true
                startActivity(Intent(activity, PhBackupActivity::class.java))
            }
        }
        return bResult
    }

    /*---------------------------------------------------------
     *  Notice : Internal methods
     *--------------------------------------------------------*/
    private fun setPreference() {
        // The style picker saves the chosen style, enables the memo-title switch only for the BIG
        // style, and hands the style to the preview.
        findPreference<PhCalendarStylePreference>("key_calendar_theme")?.let { pref ->
            pref.onStyleChanged = { selected ->
                PhRuntimeConfig.setIntPreference(context, "calendar_theme", selected)

                findPreference<SwitchPreference>("key_calendar_show_memo_title")?.isEnabled = selected == PhSettingActivity.PreferenceCalendarStyle.BIG
                previewPreference.onStyleChanged(requireActivity() as PhSettingActivity, selected)
            }

            val nowTheme = PhRuntimeConfig.getIntPreference(context, "calendar_theme", PhSettingActivity.PreferenceDefaults.CALENDAR_STYLE)
            // The same BIG-only rule is applied once at start-up from the saved style, so the
            // switch state is right before any pick is made.
            findPreference<SwitchPreference>("key_calendar_show_memo_title")?.isEnabled = nowTheme == PhSettingActivity.PreferenceCalendarStyle.BIG
        }

        findPreference<ListPreference>("key_app_theme_mode")?.let { list ->
            list.onPreferenceChangeListener = this

            // Theme mode lives in PhRuntimeConfig, not PhCalendarOptions, and falls back to the
            // activity's default when unset.
            val savedThemeMode = PhRuntimeConfig.getIntPreference(activity, "calendar_app_theme_mode", PhSettingActivity.PreferenceDefaults.CALENDAR_APP_THEME_MODE)
            // findIndexOfValue returns -1 when no entry matches, so the saved number must be one
            // of the list's entry values; for example, saved 2 with values 0, 1, 2 gives index 2.
            val indexToUpdate: Int = list.findIndexOfValue(savedThemeMode.toString())
            // Sets the list's value from the stored number so the selected item and the summary on
            // the next line agree.
            list.setValueIndex(indexToUpdate)
            list.summary = list.entries[indexToUpdate]
        }

        findPreference<ListPreference>("key_first_day_of_week")?.let { list ->
            list.onPreferenceChangeListener = this

            // Week start is read from PhCalendarOptions, so the widget shows the option the
            // calendar uses.
            val firstDayOfWeek: Int = PhCalendarOptions.firstDayOfWeek
            val indexToUpdate: Int = list.findIndexOfValue(firstDayOfWeek.toString())
            list.setValueIndex(indexToUpdate)
            list.summary = list.entries[indexToUpdate]
        }

        findPreference<ListPreference>("key_calendar_show_zodiac_detail")?.let { list ->
            list.onPreferenceChangeListener = this

            // Zodiac detail is an integer option shown through a list, like week start.
            val zodiac: Int = PhCalendarOptions.zodiac
            val indexToUpdate: Int = list.findIndexOfValue(zodiac.toString())
            list.setValueIndex(indexToUpdate)
            list.summary = list.entries[indexToUpdate]
        }

        findPreference<SwitchPreference>("key_calendar_show_anniversary")?.let { switch ->
            switch.onPreferenceChangeListener = this
            // Each switch is checked from PhCalendarOptions, which onPreferenceChange keeps
            // updated with every toggle.
            switch.isChecked = PhCalendarOptions.isShowingHoliday
        }

        findPreference<SwitchPreference>("key_calendar_show_legal_anniversary")?.let { switch ->
            switch.onPreferenceChangeListener = this
            switch.isChecked = PhCalendarOptions.isShowingLegalAnni
        }

        findPreference<SwitchPreference>("key_calendar_show_lunar")?.let { switch ->
            switch.onPreferenceChangeListener = this
            switch.isChecked = PhCalendarOptions.isShowingLunar
        }

        findPreference<SwitchPreference>("key_calendar_show_jeolgi")?.let { switch ->
            switch.onPreferenceChangeListener = this
            switch.isChecked = PhCalendarOptions.isShowingJeolgi
        }

        findPreference<SwitchPreference>("key_calendar_show_customs")?.let { switch ->
            switch.onPreferenceChangeListener = this
            switch.isChecked = PhCalendarOptions.isShowingCustoms
        }

        findPreference<SwitchPreference>("key_calendar_show_memo_title")?.let { switch ->
            switch.onPreferenceChangeListener = this
            // Its enabled state was set above from the calendar style; here only its checked state
            // is loaded.
            switch.isChecked = PhCalendarOptions.isShowingMemoTitle
        }

        findPreference<SwitchPreference>("key_calendar_show_without_ghost")?.let { switch ->
            switch.onPreferenceChangeListener = this
            switch.isChecked = PhCalendarOptions.isShowingWithoutGhost
        }

        findPreference<Preference>("key_data_backup")?.let { pref ->
            pref.onPreferenceClickListener = this
        }

        findPreference<Preference>("key_info_version")?.let { pref ->
            pref.summary = "v${PhUtils.getVersion(activity)}"
        }
    }

    private fun updateWeekStartSummary(a_listPref: ListPreference, a_strWeekStart: String) {
        // Maps the stored value back to its display label; a value absent from the list gives -1
        // and the array access throws.
        val index: Int = a_listPref.findIndexOfValue(a_strWeekStart)
        a_listPref.summary = a_listPref.entries[index]
    }

    /**
     * Same lookup as the week-start summary, kept separate for the zodiac list.
     */
    private fun updateZodiacSummary(a_listPref: ListPreference, a_zodiac: String) {
        val index: Int = a_listPref.findIndexOfValue(a_zodiac)
        a_listPref.summary = a_listPref.entries[index]
    }

    @SuppressLint("SwitchIntDef")
    private fun updateAppThemeMode(a_listPref: ListPreference, a_strThemeMode: String) {
        val index: Int = a_listPref.findIndexOfValue(a_strThemeMode)
        a_listPref.summary = a_listPref.entries[index]
        // The mode is re-read from storage, which onPreferenceChange has just written, so it
        // equals the value passed in.
        val savedThemeMode = PhRuntimeConfig.getIntPreference(activity, "calendar_app_theme_mode", PhSettingActivity.PreferenceDefaults.CALENDAR_APP_THEME_MODE)
        // LIGHT and DARK force a fixed night mode; any other stored number is handled by the else
        // branch.
        when (savedThemeMode) {
            PhSettingActivity.PreferenceAppThemeMode.LIGHT -> {
                // setDefaultNightMode applies to the whole process, and AppCompat recreates
                // running activities so the change shows at once.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            PhSettingActivity.PreferenceAppThemeMode.DARK -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            else -> {
                // Android 10 (API 29) added a system-wide dark theme, so only from there can the
                // app follow the system setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    // Before API 29 the fallback lets battery-saver mode turn on the dark theme.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }
}
