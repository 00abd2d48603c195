/*
 * Binds a list of day items into small-style grid cells for a widget preview, sizing each row and
 * styling each cell from preference strings the caller assigns on this adapter. The five
 * preference fields start empty and are read only inside onBindViewHolder, so they must be set
 * before rows are bound, or the rows rebound, for a change to show. preferenceBgOpacity is used
 * twice: it chooses which preview height the rows divide, and it is the key under which
 * bindBackground looks up the opacity integer.
 */
package com.rennovan.calendar.appwidget.settings.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.settings.PhWidgetOpacity
import com.rennovan.calendar.databinding.ContentCalendarMonthSmallThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescSmallStyleWidgetPreview
import com.rennovan.calendar.extensions.bindLunarWidgetPreview
import com.rennovan.calendar.extensions.bindMemoSmallWidgetPreview
import com.rennovan.calendar.extensions.bindSolarWidgetPreview
import com.rennovan.calendar.main.dayitem.PhDayItem

class PhWidgetPreviewSmallRecyclerViewAdapter(
    val context: Context,
    val itemList: List<PhDayItem>
) : RecyclerView.Adapter<PhWidgetPreviewSmallRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(val viewBinding: ContentCalendarMonthSmallThemeGridItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Font-size values passed to the matching bind extension on each bind; assigning one affects
     * only rows bound after the change.
     */
    var preferenceSolarFontSize: String = ""
    var preferenceLunarFontSize: String = ""
    var preferenceDescFontSize: String = ""
    var preferenceMemoTitleFontSize: String = ""
    var preferenceBgOpacity: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ContentCalendarMonthSmallThemeGridItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = itemList[position]

        // One sixth of the preview height per row
        val previewHeight = if (preferenceBgOpacity == "appwidget_opacity_5x5") {
            context.resources.getDimension(R.dimen.appwidget_preview_height_5x5).toInt() / 6
        } else {
            context.resources.getDimension(R.dimen.appwidget_preview_height_4x4).toInt() / 6
        }
        // The width wraps the content and the height is fixed, replacing whatever layout params
        // the inflated item had.
        holder.itemView.layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            previewHeight
        )

        // Set on every bind, so a recycled holder never shows the home icon.
        holder.viewBinding.gridItemIvHome.visibility = View.GONE

        bindBackground(holder.viewBinding, itemData)

        holder.viewBinding.gridItemTvSolar.bindSolarWidgetPreview(
            itemData,
            preferenceSolarFontSize
        )

        holder.viewBinding.gridItemTvLunar.bindLunarWidgetPreview(
            itemData,
            preferenceLunarFontSize
        )

        holder.viewBinding.gridItemTvDesc.bindDescSmallStyleWidgetPreview(
            itemData,
            preferenceDescFontSize
        )

        holder.viewBinding.gridItemLlMemo.bindMemoSmallWidgetPreview(
            itemData,
            preferenceMemoTitleFontSize
        )

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    private fun bindBackground(viewBinding: ContentCalendarMonthSmallThemeGridItemBinding, dayItem: PhDayItem) {
        val rootView = viewBinding.root
        // Reads the int stored under the opacity key, falling back to DEFAULT_OPACITY when nothing
        // is stored. That value and whether the day is today together choose the cell background
        // drawable.
        val opacity = PhRuntimeConfig.getIntPreference(rootView.context, preferenceBgOpacity, PhWidgetOpacity.DEFAULT_OPACITY)
        rootView.setBackgroundResource(
            PhWidgetOpacity.getWidgetCellBackgroundResourceId(
                opacity,
                dayItem.isToday
            )
        )
    }
}
