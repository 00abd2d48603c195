/*
 * Builds the app-widget settings screen from an XML preference resource, applies the widget's
 * theme to the hosting activity, and keeps a live preview in step with each setting. The launching
 * activity's intent carries a pending-action string. That string picks the widget size for the
 * preview and style preferences and the provider class to notify. Changes to the theme list and
 * the two switches go through onPreferenceChange, which copies each value into PhRuntimeConfig
 * under its own key, while style changes arrive through a callback on the style preference. When
 * the fragment stops, it broadcasts a refresh action to the chosen provider class.
 */
package com.rennovan.calendar.appwidget.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.PhWidgetProvider4x2
import com.rennovan.calendar.appwidget.PhWidgetProvider4x3
import com.rennovan.calendar.appwidget.PhWidgetProvider4x4
import com.rennovan.calendar.appwidget.PhWidgetProvider5x5
import com.rennovan.calendar.appwidget.settings.preview.PhWidgetPreviewPreference
import com.rennovan.calendar.appwidget.settings.style.PhWidgetStylePreference
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceDefaults
import com.rennovan.calendar.utils.PhThemeUtils

class PhWidgetSettingsFragment : PreferenceFragmentCompat(), OnPreferenceChangeListener {
    companion object {
        const val TAG = "PhWidgetSettingsFragment"

        fun newInstance(): PhWidgetSettingsFragment =
            PhWidgetSettingsFragment()
    }

    private val previewPreference: PhWidgetPreviewPreference by lazy {
        // Non-null assertion: the preview preference must exist in settings_app_widget, or the
        // first access throws.
        findPreference("key_app_widget_preview")!!
    }

    /**
     * Assigned only in setWidgetSize, and only when the intent's pending action names one of the
     * four supported sizes; onStop reads it.
     */
    private lateinit var providerClassName: Class<*>

    override fun onStop() {
        super.onStop()
        val intent = Intent(context, providerClassName)
        // The provider receives this string in the widget_pending_action extra; the broadcast goes
        // only to that class because the Intent names it explicitly.
        intent.putExtra("widget_pending_action", "phaction.PENDING_WIDGET_REFRESH")
        requireActivity().sendBroadcast(intent)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings_app_widget)

        // A stored widget theme of -1 means follow the app, so the app-wide theme mode is read
        // instead; any other value is used as is.
        val themeMode = PhRuntimeConfig.getIntPreference(
            context,
            "calendar_app_widget_theme_mode", PreferenceDefaults.CALENDAR_APP_WIDGET_THEME_MODE
        ).run {
            if (this == -1) {
                PhRuntimeConfig.getIntPreference(
                    activity,
                    "calendar_app_theme_mode", PreferenceDefaults.CALENDAR_APP_THEME_MODE
                )
            } else {
                this
            }
        }
        PhThemeUtils.updateLocalActivityThemeMode(requireActivity() as AppCompatActivity, themeMode)

        // Runs after addPreferencesFromResource, since both methods look up preferences that exist
        // only once the XML is inflated.
        setPreference()
        setWidgetSize()
    }

    /**
     * Each handled key is copied into PhRuntimeConfig under a key name different from the
     * preference's own; unknown keys and null values are ignored.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val key = preference.key
        key?.let {
            when (key) {
                "key_app_widget_show_zodiac" -> {
                    newValue?.let {
                        val updateValue = it as Boolean
                        PhRuntimeConfig.setBooleanPreference(
                            activity,
                            "calendar_widget_show_zodiac_action", updateValue
                        )
                        previewPreference.onSettingChanged(key, newValue)
                    }
                }
                "key_app_widget_theme_mode" -> {
                    newValue?.let {
                        // ListPreference values are strings, so the choice is parsed to an int
                        // before storing; an entry value that is not numeric would throw here.
                        val updateValue = it as String
                        PhRuntimeConfig.setIntPreference(
                            activity,
                            "calendar_app_widget_theme_mode",
                            updateValue.toInt()
                        )
                        updateWidgetThemeMode(preference as ListPreference, updateValue)
                    }
                }
                "key_app_widget_settings_click" -> {
                    newValue?.let {
                        val updateValue = it as Boolean
                        PhRuntimeConfig.setBooleanPreference(
                            activity,
                            "calendar_widget_click_action", updateValue
                        )
                    }
                }
                else -> {}
            }
        }
        // Returning true also lets the preference save newValue under its own key.
        return true
    }

    private fun setPreference() {
        // 스타일 변경
        val styleSettings = findPreference<PhWidgetStylePreference>("key_app_widget_style")
        styleSettings?.onStyleChanged = { style ->
            PhCalendarOptions.instance.update(requireContext(), "appwidget_style", style)
            previewPreference.onStyleChanged()
        }
        val themeMode = findPreference<ListPreference>("key_app_widget_theme_mode")
        if (themeMode != null) {
            themeMode.onPreferenceChangeListener = this
            // Converts the stored mode into an index into the entries array: -1 maps to 0 and any
            // other value v maps to v - 1, so a stored 2 shows entries[1].
            val appWidgetTheme = PhThemeUtils.getAppWidgetThemeValue(requireContext()).run {
                if (this == -1) 0 else this - 1
            }
            themeMode.summary = resources.getStringArray(R.array.setting_app_widget_theme_mode_entries)[appWidgetTheme]
        }
        val widgetClick = findPreference<SwitchPreference>("key_app_widget_settings_click")
        widgetClick?.onPreferenceChangeListener = this
        widgetClick?.isChecked =
            PhRuntimeConfig.getBooleanPreference(context, "calendar_widget_click_action", true)
        val showZodiac = findPreference<SwitchPreference>("key_app_widget_show_zodiac")
        showZodiac?.onPreferenceChangeListener = this
        showZodiac?.isChecked =
            PhRuntimeConfig.getBooleanPreference(context, "calendar_widget_show_zodiac_action", false)
    }

    private fun setWidgetSize() {
        // A missing extra leaves both the preview size and providerClassName untouched.
        val pendingAction = requireActivity().intent.getStringExtra("widget_preview_pending_action")
        pendingAction?.run {
            previewPreference.setWidgetSize(this)
            providerClassName = when (this) {
                "phaction.PENDING_CLICK_5x5" -> { PhWidgetProvider5x5::class.java }
                "phaction.PENDING_CLICK_4x4" -> { PhWidgetProvider4x4::class.java }
                "phaction.PENDING_CLICK_4x3" -> { PhWidgetProvider4x3::class.java }
                "phaction.PENDING_CLICK_4x2" -> { PhWidgetProvider4x2::class.java }
                else -> { return }
            }

            val stylePref = findPreference<PhWidgetStylePreference>("key_app_widget_style")
            stylePref?.setWidgetSize(this)
        }
    }

    // 위젯 Theme Mode 변경
    private fun updateWidgetThemeMode(listPref: ListPreference, themeMode: String) {
        // The value must be one of the list's entryValues; otherwise the index is -1 and the
        // entries lookup below fails.
        val updateIndex = listPref.findIndexOfValue(themeMode)
        listPref.summary = listPref.entries[updateIndex]

        // Re-reads the value that onPreferenceChange has just stored, applying the same -1
        // fallback to the app theme as onCreatePreferences.
        val widgetThemeMode = PhRuntimeConfig.getIntPreference(context, "calendar_app_widget_theme_mode", PreferenceDefaults.CALENDAR_APP_WIDGET_THEME_MODE).run {
            if (this == -1) {
                PhRuntimeConfig.getIntPreference(
                    context,
                    "calendar_app_theme_mode", PreferenceDefaults.CALENDAR_APP_THEME_MODE
                )
            } else {
                this
            }
        }
        PhThemeUtils.updateLocalActivityThemeMode(requireActivity() as AppCompatActivity, widgetThemeMode)
    }
}
