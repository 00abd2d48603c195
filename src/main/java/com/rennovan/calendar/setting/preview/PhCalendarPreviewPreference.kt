/*
 * Shows a settings row with a live two-week calendar preview, four seek bars that set cell font
 * sizes, and a reset button. On each bind the row stores its view binding, builds an adapter for
 * the stored style, and wires the seek bars. Moving a bar writes a font index under a key chosen
 * by the current `style` and then redraws the preview. Memos from one month before to one month
 * after now come from the activity's view model and go into `monthBuilder`, after which the
 * adapter is redrawn. `onStyleChanged` does nothing before the first bind, but `onSettingChanged`
 * reads the binding with `!!` and throws if called earlier.
 */
package com.rennovan.calendar.setting.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.PhMemoViewModel
import com.rennovan.calendar.databinding.PreferenceCalendarPreviewBinding
import com.rennovan.calendar.main.dayitem.PhMonthBuilder
import com.rennovan.calendar.setting.PhCalendarCellFontStyleUtils
import com.rennovan.calendar.setting.PhSettingActivity
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceCalendarStyle
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceDefaults
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

class PhCalendarPreviewPreference(context: Context, attrs: AttributeSet?): Preference(context, attrs, 0) {
    /**
     * Built once and set to the current time; its first 14 day items feed every adapter this class
     * creates.
     */
    private val monthBuilder: PhMonthBuilder
    private val memoViewModel: PhMemoViewModel

    /**
     * Cached copy of the stored "calendar_theme" value; it picks which keys and indexes the seek
     * bars use and is re-read in `onStyleChanged`.
     */
    private var style: Int = PhRuntimeConfig.getIntPreference(context, "calendar_theme", PreferenceDefaults.CALENDAR_STYLE)
    /**
     * The adapter on screen, replaced on each bind or style change; listeners and memo observers
     * redraw whichever one is current.
     */
    private var calendarAdapter: RecyclerView.Adapter<*>? = null

    init {
        layoutResource = R.layout.preference_calendar_preview
        monthBuilder = PhMonthBuilder(context, true).apply {
            this.setTimeInMillis(DateTime().millis)
        }
        // The cast requires the host to be `PhSettingActivity`; scoping to the activity shares one
        // `PhMemoViewModel` with the rest of that screen.
        memoViewModel = ViewModelProvider(context as PhSettingActivity).get(PhMemoViewModel::class.java)
    }

    /**
     * Stays null until the first `onBindViewHolder`; the `viewBinding` getter throws if read
     * before then.
     */
    private var _viewBinding: PreferenceCalendarPreviewBinding? = null
    private val viewBinding: PreferenceCalendarPreviewBinding get() = _viewBinding!!

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Rebound on every bind because the holder's item view may be a different instance each
        // time.
        _viewBinding = PreferenceCalendarPreviewBinding.bind(holder.itemView)

        // The adapter is created first because assigning `progress` in the seek bar binders can
        // fire their listeners, which redraw `calendarAdapter`.
        bindPreview()
        bindSolar()
        bindDesc1()
        bindDesc2()
        bindMemoTitle()

        bindReset()
    }

    /**
     * Swaps in an adapter for the given style, observes memos again with the activity as owner,
     * re-reads the stored style, and rebinds the seek bars so they show that style's indexes.
     */
    fun onStyleChanged(activity: PhSettingActivity, style: Int) {
        _viewBinding?.run {
            calendarAdapter = getCalendarAdapter(style)
            recyclerPreview.adapter = calendarAdapter

            // Load memos from one month before to one month after now
            val now = DateTime()
            val from = now.minusMonths(1).millis
            val to = now.plusMonths(1).millis
            memoViewModel.getMemo(from, to).observe(activity) { phMemoEntityList ->
                if (phMemoEntityList != null) {
                    monthBuilder.setMemo(phMemoEntityList)
                    calendarAdapter?.notifyDataSetChanged()
                }
            }

            this@PhCalendarPreviewPreference.style = PhRuntimeConfig.getIntPreference(context, "calendar_theme", PreferenceDefaults.CALENDAR_STYLE)

            // Big style shows the memo title row only when memo titles are enabled; every other
            // style always shows it.
            if (this@PhCalendarPreviewPreference.style == PreferenceCalendarStyle.BIG) {
                clMemoTitleFontSize.visibility = if (PhCalendarOptions.isShowingMemoTitle) View.VISIBLE else View.GONE
            } else {
                clMemoTitleFontSize.visibility = View.VISIBLE
            }

            // Rebinding resets each bar's max, listener and progress from the style that was just
            // re-read.
            bindSolar()
            bindDesc1()
            bindDesc2()
            bindMemoTitle()
        }
    }

    fun onSettingChanged() {
        viewBinding.run {
            // The desc2 row is shown when the zodiac is displayed or the style is small.
            clDesc2FontSize.visibility = if (PhCalendarOptions.isShowingZodiac || style == PreferenceCalendarStyle.SMALL) View.VISIBLE else View.GONE

            monthBuilder.updateGanjiLanguage()

            // Any adapter that is not the big one is cast to the small one, so `calendarAdapter`
            // must be set by a bind before this runs.
            if (calendarAdapter is PhCalendarPreviewBigRecyclerViewAdapter) {
                (calendarAdapter as PhCalendarPreviewBigRecyclerViewAdapter).onSettingChanged()

                clMemoTitleFontSize.visibility = if (PhCalendarOptions.isShowingMemoTitle) View.VISIBLE else View.GONE
            } else {
                (calendarAdapter as PhCalendarPreviewSmallRecyclerViewAdapter).onSettingChanged()

                clMemoTitleFontSize.visibility = View.VISIBLE
            }
        }
    }

    private fun bindPreview() {
        viewBinding.recyclerPreview.run {
            calendarAdapter = getCalendarAdapter(PhRuntimeConfig.getIntPreference(context, "calendar_theme", PreferenceDefaults.CALENDAR_STYLE))
            adapter = calendarAdapter

            // Seven columns, one per weekday, so the 14 preview items form exactly two rows.
            layoutManager = GridLayoutManager(context, DateTimeConstants.DAYS_PER_WEEK)

            // Load memos from one month before to one month after now
            val now = DateTime()
            val from = now.minusMonths(1).millis
            val to = now.plusMonths(1).millis
            // The observer is tied to the activity's lifecycle, not to this row; null lists are
            // ignored.
            memoViewModel.getMemo(from, to).observe(context as PhSettingActivity) { phMemoEntityList ->
                if (phMemoEntityList != null) {
                    monthBuilder.setMemo(phMemoEntityList)
                    calendarAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * For example, with style BIG, dragging to 3 saves index 3 under
     * "calendar_cell_solar_font_size"; with any other style the small-theme key is used instead.
     */
    private fun bindSolar() {
        viewBinding.seekbarSolarFontSize.run {
            max = PhCalendarCellFontStyleUtils.FONT_MAX

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    calendarAdapter?.notifyDataSetChanged()

                    // The key is chosen when the bar moves, not when it is bound, so it follows
                    // the `style` value at that moment.
                    val key = if (style == PreferenceCalendarStyle.BIG) {
                        "calendar_cell_solar_font_size"
                    } else {
                        "calendar_cell_small_theme_solar_font_size"
                    }

                    PhCalendarOptions.instance.updateFontIndex(context, key, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })

            // Set after the listener is attached, so a changed value writes the same index back
            // and redraws the preview.
            progress = if (style == PreferenceCalendarStyle.BIG) {
                PhCalendarOptions.bigStyleSolarFontSizeIndex
            } else {
                PhCalendarOptions.smallStyleSolarFontSizeIndex
            }
        }
    }

    /**
     * In small style this bar controls the lunar font rather than desc1.
     */
    private fun bindDesc1() {
        viewBinding.seekbarDesc1FontSize.run {
            max = PhCalendarCellFontStyleUtils.FONT_MAX

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    calendarAdapter?.notifyDataSetChanged()

                    val key = if (style == PreferenceCalendarStyle.BIG) {
                        "calendar_cell_desc1_font_size"
                    } else {
                        "calendar_cell_small_theme_lunar_font_size"
                    }

                    PhCalendarOptions.instance.updateFontIndex(context, key, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })

            progress = if (style == PreferenceCalendarStyle.BIG) {
                PhCalendarOptions.bigStyleDesc1FontSizeIndex
            } else {
                PhCalendarOptions.smallStyleLunarFontSizeIndex
            }
        }
    }

    /**
     * In small style this bar maps to the small-theme desc key and index.
     */
    private fun bindDesc2() {
        viewBinding.clDesc2FontSize.visibility = if (PhCalendarOptions.isShowingZodiac || style == PreferenceCalendarStyle.SMALL) View.VISIBLE else View.GONE

        viewBinding.seekbarDesc2FontSize.run {
            max = PhCalendarCellFontStyleUtils.FONT_MAX

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    calendarAdapter?.notifyDataSetChanged()

                    val key = if (style == PreferenceCalendarStyle.BIG) {
                        "calendar_cell_desc2_font_size"
                    } else {
                        "calendar_cell_small_theme_desc_font_size"
                    }

                    PhCalendarOptions.instance.updateFontIndex(context, key, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })

            progress = if (style == PreferenceCalendarStyle.BIG) {
                    PhCalendarOptions.bigStyleDesc2FontSizeIndex
                } else {
                    PhCalendarOptions.smallStyleDescFontSizeIndex
                }
        }
    }

    private fun bindMemoTitle() {
        run {
            // Small style always shows the memo title row; big style shows it only when memo
            // titles are enabled.
            val showingMemoTitle: Boolean = style == PreferenceCalendarStyle.SMALL || PhCalendarOptions.isShowingMemoTitle
            viewBinding.clMemoTitleFontSize.visibility = if (showingMemoTitle) View.VISIBLE else View.GONE
        }

        viewBinding.seekbarMemoTitleFontSize.run {
            max = PhCalendarCellFontStyleUtils.FONT_MAX

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    calendarAdapter?.notifyDataSetChanged()

                    val key = if (style == PreferenceCalendarStyle.BIG) {
                        "calendar_cell_memo_title_font_size"
                    } else {
                        "calendar_cell_small_theme_memo_title_font_size"
                    }

                    PhCalendarOptions.instance.updateFontIndex(context, key, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })

            progress = if (style == PreferenceCalendarStyle.BIG) {
                PhCalendarOptions.bigStyleMemoFontSizeIndex
            } else {
                PhCalendarOptions.smallStyleMemoFontSizeIndex
            }
        }
    }

    /**
     * Resets all four indexes to `FONT_SIZE_DEFAULT` for the current style only; the other style's
     * stored sizes are left unchanged.
     */
    private fun bindReset() {
        viewBinding.btnCalendarCellStyleReset.setOnClickListener {
            run {
                val key = if (style == PreferenceCalendarStyle.BIG)
                    "calendar_cell_solar_font_size"
                else
                    "calendar_cell_small_theme_solar_font_size"

                PhCalendarOptions.instance.updateFontIndex(context, key, PhCalendarCellFontStyleUtils.FONT_SIZE_DEFAULT)
                // A changed progress also fires the bar's listener, which writes the same default
                // again.
                viewBinding.seekbarSolarFontSize.progress = PhCalendarCellFontStyleUtils.FONT_SIZE_DEFAULT
            }

            run {
                val key = if (style == PreferenceCalendarStyle.BIG)
                    "calendar_cell_desc1_font_size"
                else
                    "calendar_cell_small_theme_lunar_font_size"

                PhCalendarOptions.instance.updateFontIndex(context, key, PhCalendarCellFontStyleUtils.FONT_SIZE_DEFAULT)
                viewBinding.seekbarDesc1FontSize.progress = PhCalendarCellFontStyleUtils.FONT_SIZE_DEFAULT
            }

            run {
                val key = if (style == PreferenceCalendarStyle.BIG)
                    "calendar_cell_desc2_font_size"
                else
                    "calendar_cell_small_theme_desc_font_size"

                PhCalendarOptions.instance.updateFontIndex(context, key, PhCalendarCellFontStyleUtils.FONT_SIZE_DEFAULT)
                viewBinding.seekbarDesc2FontSize.progress = PhCalendarCellFontStyleUtils.FONT_SIZE_DEFAULT
            }

            run {
                val key = if (style == PreferenceCalendarStyle.BIG)
                    "calendar_cell_memo_title_font_size"
                else
                    "calendar_cell_small_theme_memo_title_font_size"

                PhCalendarOptions.instance.updateFontIndex(context, key, PhCalendarCellFontStyleUtils.FONT_SIZE_DEFAULT)
                viewBinding.seekbarMemoTitleFontSize.progress = PhCalendarCellFontStyleUtils.FONT_SIZE_DEFAULT
            }

            // Covers the case where every bar was already at the default, so no listener fired and
            // nothing was redrawn.
            calendarAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * `subList(0, 14)` throws if the builder has fewer than 14 day items. As a view of the
     * builder's list, it shows memo updates after a redraw.
     */
    private fun getCalendarAdapter(style: Int): RecyclerView.Adapter<*> {
        // The preview shows the first two weeks only
        val dayItems = monthBuilder.dayItemList.subList(0, 14)

        // Only the BIG style gets the big adapter; any other value falls through to the small one.
        return if (style == PreferenceCalendarStyle.BIG) {
            PhCalendarPreviewBigRecyclerViewAdapter(context, dayItems)
        } else {
            PhCalendarPreviewSmallRecyclerViewAdapter(context, dayItems)
        }
    }
}
