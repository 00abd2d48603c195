/*
 * A settings preference that draws a live two-week preview of the calendar widget and lets the
 * user tune cell font sizes and background opacity with seekbars, each stored under a key that
 * depends on the widget size. setWidgetSize must run before the first bind: it picks the opacity
 * key and, through updateWidgetPreference, the four font-size keys for the size and the current
 * big or small style. onBindViewHolder then builds the preview adapter and wires each seekbar to
 * read and write its key through PhRuntimeConfig and to refresh the shared adapter. onStyleChanged
 * recomputes the keys and rebuilds everything when the style flips. Memos from one month before to
 * one month after now come from PhMemoViewModel into the month builder.
 */
package com.rennovan.calendar.appwidget.settings.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.settings.PhWidgetOpacity
import com.rennovan.calendar.appwidget.settings.PhWidgetSettingsActivity
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.PhMemoViewModel
import com.rennovan.calendar.databinding.PreferenceAppWidgetPreviewBinding
import com.rennovan.calendar.main.dayitem.PhMonthBuilder
import org.joda.time.DateTime

class PhWidgetPreviewPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs, 0) {
    /**
     * Null until the first onBindViewHolder; the viewBinding getter throws before that, so
     * onSettingChanged may only be called after a bind.
     */
    private var _viewBinding: PreferenceAppWidgetPreviewBinding? = null
    private val viewBinding get() = _viewBinding!!

    /**
     * Stays empty until setWidgetSize; with an empty value updateWidgetPreference matches no
     * branch and the lateinit key fields stay unassigned, so any read of them would throw.
     */
    private var widgetType = ""
    /**
     * Built once for the current time and shared by every adapter this class creates, so memos set
     * on it show in whichever adapter is current.
     */
    private val monthBuilder: PhMonthBuilder
    private val memoViewModel: PhMemoViewModel

    /**
     * Replaced by bindPreview and onStyleChanged; the seekbar listeners read this field when they
     * fire, so they always refresh the adapter that is current at that moment.
     */
    private lateinit var calendarAdapter: RecyclerView.Adapter<*>
    lateinit var preferenceOpacity: String

    /**
     * Set only by updateWidgetPreference from widgetType and PhCalendarOptions.isBigWidgetStyle,
     * and handed to the adapters as key names.
     */
    private lateinit var preferenceCellSolarFontSize: String
    private lateinit var preferenceCellLunarFontSize: String
    private lateinit var preferenceCellZodiacFontSize: String
    private lateinit var preferenceCellMemoTitleFontSize: String

    init {
        layoutResource = R.layout.preference_app_widget_preview

        monthBuilder = PhMonthBuilder(context, true)
        monthBuilder.setTimeInMillis(DateTime().millis)

        // Casts the context, so constructing this preference outside PhWidgetSettingsActivity
        // throws; the view model is scoped to that activity.
        memoViewModel = ViewModelProvider(context as PhWidgetSettingsActivity).get(PhMemoViewModel::class.java)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Re-bound on every bind because the holder's itemView may be a new view.
        _viewBinding = PreferenceAppWidgetPreviewBinding.bind(holder.itemView)

        // bindPreview has to run before the seekbar binds: setting a seekbar's progress can fire
        // its listener, which calls calendarAdapter.notifyDataSetChanged and would throw if the
        // adapter were not yet assigned.
        bindPreview()
        bindSolar()
        bindLunar()
        bindZodiac()
        bindMemoTitle()
        bindOpacity()
        bindReset()
    }

    fun setWidgetSize(pendingAction: String) {
        widgetType = pendingAction

        // Any unknown action falls back to the 4x2 opacity key, but widgetType keeps the unknown
        // value, so updateWidgetPreference sets no font keys for it.
        preferenceOpacity = when (pendingAction) {
            "phaction.PENDING_CLICK_4x2" -> "appwidget_opacity_4x2"
            "phaction.PENDING_CLICK_4x3" -> "appwidget_opacity_4x3"
            "phaction.PENDING_CLICK_4x4" -> "appwidget_opacity_4x4"
            "phaction.PENDING_CLICK_5x5" -> "appwidget_opacity_5x5"
            else -> "appwidget_opacity_4x2"
        }

        // For example, "phaction.PENDING_CLICK_4x3" in big style gives the solar key
        // "appwidget_cell_solar_font_size_4x3" and the opacity key "appwidget_opacity_4x3".
        updateWidgetPreference()
    }

    fun onStyleChanged() {
        // Recompute the keys first, because the first bind, or the new adapter and the seekbars
        // below, read them.
        updateWidgetPreference()

        // Before the first bind there is nothing to refresh.
        if (_viewBinding == null) return

        // A new adapter is needed because the big and small styles use different adapter classes
        // that take different key sets; the layout manager set in bindPreview is kept.
        viewBinding.recyclerWidgetPreview.apply {
            calendarAdapter = getCalendarAdapter()
            adapter = calendarAdapter

            val context = context as PhWidgetSettingsActivity
            val dateTime = DateTime()
            val start = dateTime.minusMonths(1).millis
            val end = dateTime.plusMonths(1).millis

            memoViewModel.getMemo(start, end)
                .observe(context) {
                    it?.let { memoList ->
                        monthBuilder.setMemo(memoList)
                        calendarAdapter.notifyDataSetChanged()
                    }
                }
        }

        // Rebinding makes the seekbars load their values under the new keys and updates the
        // visibility of the zodiac and memo-title rows for the new style.
        bindSolar()
        bindLunar()
        bindZodiac()
        bindMemoTitle()
        bindOpacity()
    }

    fun onSettingChanged(preferenceKey: String, newValue: Any?) {
        // Only the zodiac toggle is handled; newValue must be a Boolean or the cast throws.
        if (preferenceKey == "key_app_widget_show_zodiac" && newValue != null) {
            val show = newValue as Boolean
            // Hidden only when zodiac is turned off and the big style is active; in small style
            // the row stays visible either way.
            viewBinding.clWidgetSettingsZodiacFontSize.visibility = if (!show && PhCalendarOptions.isBigWidgetStyle) View.GONE else View.VISIBLE

            monthBuilder.updateGanjiLanguage()
            calendarAdapter.notifyDataSetChanged()
        }
    }

    private fun bindPreview() {
        viewBinding.recyclerWidgetPreview.apply {
            calendarAdapter = getCalendarAdapter()
            adapter = calendarAdapter
            layoutManager = GridLayoutManager(context, 7)

            val context = context as PhWidgetSettingsActivity
            val dateTime = DateTime()
            val start = dateTime.minusMonths(1).millis
            val end = dateTime.plusMonths(1).millis

            memoViewModel.getMemo(start, end)
                .observe(context) {
                    it?.let { memoList ->
                        monthBuilder.setMemo(memoList)
                        calendarAdapter.notifyDataSetChanged()
                    }
                }
        }
    }

    private fun bindSolar() {
        viewBinding.seekbarWidgetSettingsSolarFontSize.apply {
            // The range is 0 to 10, and 5, the default below and the reset value, sits in the
            // middle.
            max = 10

            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    calendarAdapter.notifyDataSetChanged()
                    // Runs for programmatic changes too, so the progress assignment below writes
                    // the loaded value straight back under the same key.
                    PhRuntimeConfig.setIntPreference(context, preferenceCellSolarFontSize, progress)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) { }
                override fun onStopTrackingTouch(seekBar: SeekBar) { }
            })

            // Assigned after the listener is set, so a stored value that differs from the current
            // progress fires the listener and refreshes the preview.
            progress = PhRuntimeConfig.getIntPreference(context, preferenceCellSolarFontSize, 5)
        }
    }

    private fun bindLunar() {
        viewBinding.seekbarWidgetSettingsLunarFontSize.apply {
            max = 10

            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    calendarAdapter.notifyDataSetChanged()
                    PhRuntimeConfig.setIntPreference(context, preferenceCellLunarFontSize, progress)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) { }
                override fun onStopTrackingTouch(seekBar: SeekBar) { }
            })

            progress = PhRuntimeConfig.getIntPreference(context, preferenceCellLunarFontSize, 5)
        }
    }

    private fun bindZodiac() {
        // Visibility is set from the stored flag at bind time; onSettingChanged later updates it
        // from the new value without waiting for a rebind.
        val hasZodiac = PhRuntimeConfig.getBooleanPreference(context, "calendar_widget_show_zodiac_action", false)
        viewBinding.clWidgetSettingsZodiacFontSize.visibility = if (!hasZodiac && PhCalendarOptions.isBigWidgetStyle) View.GONE else View.VISIBLE

        viewBinding.seekbarWidgetSettingsZodiacFontSize.apply {
            max = 10

            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    calendarAdapter.notifyDataSetChanged()
                    PhRuntimeConfig.setIntPreference(context, preferenceCellZodiacFontSize, progress)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) { }
                override fun onStopTrackingTouch(seekBar: SeekBar) { }
            })

            progress = PhRuntimeConfig.getIntPreference(context, preferenceCellZodiacFontSize, 5)
        }
    }

    private fun bindMemoTitle() {
        // The big style has no memo-title size, and the big adapter is never given that key.
        viewBinding.clWidgetSettingsMemoTitleFontSize.visibility = if (PhCalendarOptions.isBigWidgetStyle) View.GONE else View.VISIBLE

        viewBinding.seekbarWidgetSettingsMemoTitleFontSize.apply {
            max = 10

            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    calendarAdapter.notifyDataSetChanged()
                    PhRuntimeConfig.setIntPreference(context, preferenceCellMemoTitleFontSize, progress)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) { }
                override fun onStopTrackingTouch(seekBar: SeekBar) { }
            })

            progress = PhRuntimeConfig.getIntPreference(context, preferenceCellMemoTitleFontSize, 5)
        }
    }

    private fun bindOpacity() {
        viewBinding.seekbarWidgetSettingsOpacity.apply {
            // 0 to 255 matches the alpha channel range that setAlphaComponent takes.
            max = 255

            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    val color = ContextCompat.getColor(context, R.color.app_widget_bg)
                    // The stored progress becomes the alpha of the widget background color; for
                    // example, 128 gives that color at alpha 0x80, about half transparent.
                    viewBinding.recyclerWidgetPreview.setBackgroundColor(ColorUtils.setAlphaComponent(color, progress))
                    calendarAdapter.notifyDataSetChanged()
                    PhRuntimeConfig.setIntPreference(context,preferenceOpacity, progress)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) { }
                override fun onStopTrackingTouch(seekBar: SeekBar) { }
            })

            progress = PhRuntimeConfig.getIntPreference(context,preferenceOpacity, PhWidgetOpacity.DEFAULT_OPACITY)
        }
    }

    private fun bindReset() {
        viewBinding.btnWidgetSettingsCellStyleReset.setOnClickListener {
            // Each value is written before the seekbar is moved, because setting a progress equal
            // to the current one fires no listener, and the explicit write still restores the
            // default.
            PhRuntimeConfig.setIntPreference(context, preferenceCellSolarFontSize, 5)
            viewBinding.seekbarWidgetSettingsSolarFontSize.progress = 5
            PhRuntimeConfig.setIntPreference(context, preferenceCellLunarFontSize, 5)
            viewBinding.seekbarWidgetSettingsLunarFontSize.progress = 5
            PhRuntimeConfig.setIntPreference(context, preferenceCellZodiacFontSize, 5)
            viewBinding.seekbarWidgetSettingsZodiacFontSize.progress = 5
            PhRuntimeConfig.setIntPreference(context, preferenceCellMemoTitleFontSize, 5)
            viewBinding.seekbarWidgetSettingsMemoTitleFontSize.progress = 5
            PhRuntimeConfig.setIntPreference(context,preferenceOpacity, PhWidgetOpacity.DEFAULT_OPACITY)
            viewBinding.seekbarWidgetSettingsOpacity.progress = PhWidgetOpacity.DEFAULT_OPACITY

            // Covers the case where every seekbar was already at its default and no listener
            // refreshed the preview.
            calendarAdapter.notifyDataSetChanged()
        }
    }

    private fun getCalendarAdapter() : RecyclerView.Adapter<*> {
        // The preview shows the first two weeks of the month
        val previewModels = monthBuilder.dayItemList.subList(0, 14)

        // The keys map differently per style: the big adapter gets the lunar key as its desc size
        // and no memo-title key, while the small adapter gets the zodiac key as its desc size.
        return if (PhCalendarOptions.isBigWidgetStyle) {
            val adapter = PhWidgetPreviewBigRecyclerViewAdapter(context, previewModels)
            adapter.preferenceSolarFontSize = preferenceCellSolarFontSize
            adapter.preferenceDescFontSize = preferenceCellLunarFontSize
            adapter.preferenceZodiacFontSize = preferenceCellZodiacFontSize
            adapter.preferenceBgOpacity = preferenceOpacity
            adapter
        } else {
            val adapter = PhWidgetPreviewSmallRecyclerViewAdapter(context, previewModels)
            adapter.preferenceSolarFontSize = preferenceCellSolarFontSize
            adapter.preferenceLunarFontSize = preferenceCellLunarFontSize
            adapter.preferenceDescFontSize = preferenceCellZodiacFontSize
            adapter.preferenceMemoTitleFontSize = preferenceCellMemoTitleFontSize
            adapter.preferenceBgOpacity = preferenceOpacity
            adapter
        }
    }

    private fun updateWidgetPreference() {
        // There is no else branch, so an unrecognized widgetType leaves every key as it was, or
        // unassigned before its first match.
        when (widgetType) {
            "phaction.PENDING_CLICK_4x2" -> {
                if (PhCalendarOptions.isBigWidgetStyle) {
                    preferenceCellSolarFontSize = "appwidget_cell_solar_font_size_4x2"
                    preferenceCellLunarFontSize = "appwidget_cell_desc1_font_size_4x2"
                    preferenceCellZodiacFontSize = "appwidget_cell_zodiac_font_size_4x2"
                    preferenceCellMemoTitleFontSize = "appwidget_cell_memo_title_font_size_4x2"
                } else {
                    preferenceCellSolarFontSize = "appwidget_small_cell_solar_font_size_4x2"
                    preferenceCellLunarFontSize = "appwidget_small_cell_lunar_font_size_4x2"
                    preferenceCellZodiacFontSize = "appwidget_small_cell_zodiac_font_size_4x2"
                    preferenceCellMemoTitleFontSize = "appwidget_small_cell_memo_title_font_size_4x2"
                }
            }

            "phaction.PENDING_CLICK_4x3" -> {
                if (PhCalendarOptions.isBigWidgetStyle) {
                    preferenceCellSolarFontSize = "appwidget_cell_solar_font_size_4x3"
                    preferenceCellLunarFontSize = "appwidget_cell_desc1_font_size_4x3"
                    preferenceCellZodiacFontSize = "appwidget_cell_zodiac_font_size_4x3"
                    preferenceCellMemoTitleFontSize = "appwidget_cell_memo_title_font_size_4x3"
                } else {
                    preferenceCellSolarFontSize = "appwidget_small_cell_solar_font_size_4x3"
                    preferenceCellLunarFontSize = "appwidget_small_cell_lunar_font_size_4x3"
                    preferenceCellZodiacFontSize = "appwidget_small_cell_zodiac_font_size_4x3"
                    preferenceCellMemoTitleFontSize = "appwidget_small_cell_memo_title_font_size_4x3"
                }
            }

            "phaction.PENDING_CLICK_4x4" -> {
                if (PhCalendarOptions.isBigWidgetStyle) {
                    preferenceCellSolarFontSize = "appwidget_cell_solar_font_size_4x4"
                    preferenceCellLunarFontSize = "appwidget_cell_desc1_font_size_4x4"
                    preferenceCellZodiacFontSize = "appwidget_cell_zodiac_font_size_4x4"
                    preferenceCellMemoTitleFontSize = "appwidget_cell_memo_title_font_size_4x4"
                } else {
                    preferenceCellSolarFontSize = "appwidget_small_cell_solar_font_size_4x4"
                    preferenceCellLunarFontSize = "appwidget_small_cell_lunar_font_size_4x4"
                    preferenceCellZodiacFontSize = "appwidget_small_cell_zodiac_font_size_4x4"
                    preferenceCellMemoTitleFontSize = "appwidget_small_cell_memo_title_font_size_4x4"
                }
            }

            "phaction.PENDING_CLICK_5x5" -> {
                if (PhCalendarOptions.isBigWidgetStyle) {
                    preferenceCellSolarFontSize = "appwidget_cell_solar_font_size_5x5"
                    preferenceCellLunarFontSize = "appwidget_cell_desc1_font_size_5x5"
                    preferenceCellZodiacFontSize = "appwidget_cell_zodiac_font_size_5x5"
                    preferenceCellMemoTitleFontSize = "appwidget_cell_memo_title_font_size_5x5"
                } else {
                    preferenceCellSolarFontSize = "appwidget_small_cell_solar_font_size_5x5"
                    preferenceCellLunarFontSize = "appwidget_small_cell_lunar_font_size_5x5"
                    preferenceCellZodiacFontSize = "appwidget_small_cell_zodiac_font_size_5x5"
                    preferenceCellMemoTitleFontSize = "appwidget_small_cell_memo_title_font_size_5x5"
                }
            }
        }
    }
}
