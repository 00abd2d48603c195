/*
 * Settings preference that lets the user pick between the big and small calendar styles, with a
 * two-cell sample preview of each. The constructor builds sample day items once from a
 * PhMonthBuilder seeded with a fixed time and two sample memos, and both preview adapters share
 * the same two items. onBindViewHolder wires the two radio buttons into one exclusive pair that
 * reports the chosen style through onStyleChanged, then bindPreview attaches the adapters and
 * restores the stored choice.
 */
package com.rennovan.calendar.setting.style

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.GridLayoutManager
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.PreferenceThemeBinding
import com.rennovan.calendar.main.dayitem.PhMonthBuilder
import com.rennovan.calendar.setting.PhSettingActivity
import org.joda.time.DateTime

class PhCalendarStylePreference(context: Context, attrs: AttributeSet?) :
    Preference(context, attrs, 0) {
    /**
     * Receives PhSettingActivity.PreferenceCalendarStyle.BIG or SMALL when a button becomes
     * checked; while null, selections go unreported.
     */
    var onStyleChanged: ((Int) -> Unit)? = null

    private val monthBuilder: PhMonthBuilder
    private val themeBigAdapter: PhCalendarSampleBigStyleRecyclerViewAdapter
    private val themeSmallAdapter: PhCalendarSampleSmallStyleRecyclerViewAdapter

    private var _viewBinding: PreferenceThemeBinding? = null
    /**
     * Throws until onBindViewHolder has run, so it must only be read from that bind path.
     */
    private val viewBinding: PreferenceThemeBinding
        get() = _viewBinding!!

    init {
        layoutResource = R.layout.preference_theme
        monthBuilder = PhMonthBuilder(context, true).apply {
            val dateTime = DateTime(2022, 1, 1, 0, 0, 0)
            setTimeInMillis(dateTime.millis)
            val memoList = mutableListOf<PhMemoEntity>()
            memoList.add(
                PhMemoEntity(
                    1,
                    context.getString(R.string.setting_calendar_theme_sample_memo1_title),
                    dateTime.millis,
                    dateTime.millis,
                    1,
                    1,
                    "",
                    R.color.memo_default,
                    0, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0
                )
            )
            memoList.add(
                PhMemoEntity(
                    2,
                    context.getString(R.string.setting_calendar_theme_sample_memo2_title),
                    dateTime.millis,
                    dateTime.millis,
                    1,
                    1,
                    "",
                    R.color.memo_pink,
                    0, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0
                )
            )
            setMemo(memoList)
        }
        // subList(6, 8) is a view of the two items at indices 6 and 7, so the builder's list must
        // hold at least eight items.
        val itemList = monthBuilder.dayItemList.subList(6, 8)
        themeBigAdapter = PhCalendarSampleBigStyleRecyclerViewAdapter(context, itemList)
        themeSmallAdapter = PhCalendarSampleSmallStyleRecyclerViewAdapter(context, itemList)
    }

    override fun onBindViewHolder(a_holder: PreferenceViewHolder) {
        super.onBindViewHolder(a_holder)
        _viewBinding = PreferenceThemeBinding.bind(a_holder.itemView)
        viewBinding.rbBig.apply {
            // Only the checked transition acts; unchecking the other button re-enters its listener
            // with isChecked false, which does nothing, so the pair never loops.
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    viewBinding.rbSmall.isChecked = false
                    onStyleChanged?.invoke(PhSettingActivity.PreferenceCalendarStyle.BIG)
                }
            }
        }
        viewBinding.rbSmall.apply {
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    viewBinding.rbBig.isChecked = false
                    onStyleChanged?.invoke(PhSettingActivity.PreferenceCalendarStyle.SMALL)
                }
            }
        }
        bindPreview()
    }

    private fun bindPreview() {
        viewBinding.recyclerBig.apply {
            adapter = themeBigAdapter
            layoutManager = GridLayoutManager(context, 2)
        }
        viewBinding.recyclerSmall.apply {
            adapter = themeSmallAdapter
            layoutManager = GridLayoutManager(context, 2)
        }
        // The stored int under calendar_theme is compared only to BIG, so any other value,
        // including an unknown one, selects small. Because the listeners are already attached, a
        // change in checked state here also invokes onStyleChanged with the stored style.
        if (PhRuntimeConfig.getIntPreference(context, "calendar_theme", PhSettingActivity.PreferenceDefaults.CALENDAR_STYLE) == PhSettingActivity.PreferenceCalendarStyle.BIG) {
            viewBinding.rbBig.isChecked = true
            viewBinding.rbSmall.isChecked = false
        } else {
            viewBinding.rbBig.isChecked = false
            viewBinding.rbSmall.isChecked = true
        }
    }
}
