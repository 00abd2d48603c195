/*
 * Shows a settings row with two sample calendar previews, one for the big and one for the small
 * widget style, and lets the user pick a style with two radio buttons. The constructor builds a
 * fixed sample month holding two memos and hands the same two day items to both preview adapters.
 * onBindViewHolder binds the layout and wires the buttons so that each reports 1 or 2 through
 * onStyleChanged. It then calls bindPreview, which attaches the adapters and restores the saved
 * "appwidget_style" choice. setWidgetSize can be called independently to resize the preview cells
 * of both adapters.
 */
package com.rennovan.calendar.appwidget.settings.style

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
import org.joda.time.DateTime

class PhWidgetStylePreference(a_context: Context, a_attrs: AttributeSet?) :
        Preference(a_context, a_attrs, 0)
{
    private var _viewBinding: PreferenceThemeBinding? = null
    /**
     * Throws if read before onBindViewHolder has assigned _viewBinding, so bindPreview and the
     * radio listeners must only run after binding.
     */
    private val viewBinding: PreferenceThemeBinding get() = _viewBinding!!

    /**
     * 샘플 테마 화면을 보여주기 위한 테스트용 이달의 일자 리스트
     */
    private val monthBuilder: PhMonthBuilder

    private val themeBigAdapter: PhWidgetSampleBigStyleRecyclerViewAdapter
    private val themeSmallAdapter: PhWidgetSampleSmallStyleRecyclerViewAdapter

    /**
     * 스타일 라디오 버튼이 선택되었을 때 선택된 스타일 값(1: Big, 2: Small)으로 호출되는 콜백.
     */
    var onStyleChanged: ((a_style: Int) -> Unit)? = null

    init {
        // preference_theme.xml 레이아웃을 사용하도록 설정한다.
        layoutResource = R.layout.preference_theme

        // 이달의 달력 Cell에 출력할 샘플 이달의 일자 메모 테스트용 리스트를 만든다.
        monthBuilder = PhMonthBuilder(context, true).apply {
            // A fixed date keeps the preview the same whatever today's date is.
            val startDate = DateTime(2022, 1,1, 0, 0, 0)
            setTimeInMillis(startDate.millis)

            val memoList = ArrayList<PhMemoEntity>()
            // Both sample memos start and end at the same instant on startDate, so they fall on
            // the same day and differ only in title and color.
            memoList.add(PhMemoEntity(
                    1,
                    getContext().getString(R.string.setting_calendar_theme_sample_memo1_title),
                    startDate.millis,
                    startDate.millis,
                    1,
                    1,
                    "",
                    R.color.memo_default,
                    0, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0
            ))

            memoList.add(PhMemoEntity(
                    2,
                    getContext().getString(R.string.setting_calendar_theme_sample_memo2_title),
                    startDate.millis,
                    startDate.millis,
                    1,
                    1,
                    "",
                    R.color.memo_pink,
                    0, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0
            ))
            setMemo(memoList)
        }

        // subList(6, 8) takes indices 6 and 7, so exactly two day cells are previewed, which fits
        // the two-column grids set up in bindPreview.
        val dayItemList = monthBuilder.dayItemList.subList(6, 8)

        // Both adapters receive the same list, so the two previews show identical days and memos.
        themeBigAdapter = PhWidgetSampleBigStyleRecyclerViewAdapter(context, dayItemList)
        themeSmallAdapter = PhWidgetSampleSmallStyleRecyclerViewAdapter(context, dayItemList)
    }

    override fun onBindViewHolder(a_holder: PreferenceViewHolder) {
        super.onBindViewHolder(a_holder)

        _viewBinding = PreferenceThemeBinding.bind(a_holder.itemView)

        // Checking one button clears the other. The cleared button's listener then runs with false
        // and does nothing, so the two listeners cannot trigger each other in a loop.
        viewBinding.rbBig.setOnCheckedChangeListener { _, a_checked ->
            if (a_checked) {
                viewBinding.rbSmall.isChecked = false
                onStyleChanged?.invoke(1)
            }
        }

        viewBinding.rbSmall.setOnCheckedChangeListener { _, a_checked ->
            if (a_checked) {
                viewBinding.rbBig.isChecked = false
                onStyleChanged?.invoke(2)
            }
        }
        // Runs after the listeners are attached, so restoring the saved state can itself fire
        // onStyleChanged with the stored style.
        bindPreview()
    }

    /**
     * 위젯 크기에 따른 미리보기 높이로 셀의 Size를 계산하여 설정한다.
     */
    fun setWidgetSize(a_pendingAction: String) {
        // Only this exact action string selects the 4x4 height; any other value, including an
        // empty one, falls through to the 5x5 height.
        val dimension = if(a_pendingAction == "phaction.PENDING_CLICK_4x4") {
            context.resources.getDimension(R.dimen.appwidget_preview_height_4x4)
        }
        else {
            context.resources.getDimension(R.dimen.appwidget_preview_height_5x5)
        }

        // 출력할 셀의 크기를 재계산하기 위해 셀당 Width, Height의 크기를 계산하여 설정한다.
        val cellWidth = (dimension/7).toInt()
        val cellHeight = (dimension/6).toInt()
        themeSmallAdapter.setCellSize(cellWidth, cellHeight)
        themeBigAdapter.setCellSize(cellWidth, cellHeight)
    }

    private fun bindPreview() {

        viewBinding.recyclerBig.let {
            it.adapter = themeBigAdapter
            // A span count of 2 places the two sample days side by side in one row.
            it.layoutManager = GridLayoutManager(it.context, 2)
        }

        viewBinding.recyclerSmall.let {
            it.adapter = themeSmallAdapter
            it.layoutManager = GridLayoutManager(it.context, 2)
        }

        // Reads the same key with the same default of 1 as PhCalendarOptions.init, so an unset
        // preference shows the Big sample in both places.
        if(PhRuntimeConfig.getIntPreference(context, "appwidget_style", 1) == 1) {
            // Big form theme sample
            viewBinding.rbBig.isChecked = true
            viewBinding.rbSmall.isChecked = false
        }
        else {
            // Small form theme sample
            viewBinding.rbBig.isChecked = false
            viewBinding.rbSmall.isChecked = true
        }
    }
}
