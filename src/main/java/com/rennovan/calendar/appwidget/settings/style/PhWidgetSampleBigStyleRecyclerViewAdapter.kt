/*
 * Binds sample day items into big-style month grid cells that preview a widget style. Each cell
 * gets the item's own background, solar, description and zodiac text, plus a row of memo icons.
 * Cell size comes from setCellSize and is applied to every bound row. It stays 0 by 0 until set,
 * and because setCellSize triggers no rebind, rows already bound keep their old size until they
 * are bound again.
 */
package com.rennovan.calendar.appwidget.settings.style

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ContentCalendarMonthBigThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescBigStyleSample
import com.rennovan.calendar.extensions.bindSolarSample
import com.rennovan.calendar.extensions.bindZodiacBigStyleSample
import com.rennovan.calendar.main.dayitem.PhDayItem

class PhWidgetSampleBigStyleRecyclerViewAdapter(
    val context: Context,
    val itemList: List<PhDayItem>
) : RecyclerView.Adapter<PhWidgetSampleBigStyleRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(val viewBinding: ContentCalendarMonthBigThemeGridItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Cell dimensions in pixels, applied as layout params on each bind.
     */
    private var cellWidth: Int = 0
    private var cellHeight: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ContentCalendarMonthBigThemeGridItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = itemList[position]
        // Replaces the item's inflated layout params on every bind with the size last passed to
        // setCellSize.
        holder.itemView.layoutParams = AbsListView.LayoutParams(cellWidth, cellHeight)

        // 배경 리로스 설정
        holder.viewBinding.gridItemRlRoot.setBackgroundResource(itemData.bgResourceId)

        holder.viewBinding.gridItemTvSolar.bindSolarSample(itemData)
        holder.viewBinding.gridItemTvDesc1.bindDescBigStyleSample(itemData)
        holder.viewBinding.gridItemTvDesc2.bindZodiacBigStyleSample(itemData)

        bindMemo(holder.viewBinding, itemData)

        // Set on every bind, so a recycled holder never shows the home icon.
        holder.viewBinding.gridItemIvHome.visibility = View.GONE

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setCellSize(width: Int, height: Int) {
        this.cellWidth = width
        this.cellHeight = height
    }

    /**
     * Replaces the icons of an earlier bind with one tinted memo icon per memo and hides the inline
     * memo view. An empty memo list leaves no icons.
     */
    private fun bindMemo(viewBinding: ContentCalendarMonthBigThemeGridItemBinding, dayItem: PhDayItem) {
        viewBinding.gridItemLlInlineMemo.visibility = View.GONE
        viewBinding.gridItemLlMemo.removeAllViews()
        dayItem.memoList.forEach { entity ->
            val imageView = ImageView(context).also {
                it.setImageResource(R.drawable.ic_memo)
                // SRC_IN keeps the icon's shape and paints it in the memo's own colour.
                it.setColorFilter(entity.getMemoColor(it.context), PorterDuff.Mode.SRC_IN)
            }

            // Size and margin are read from dimension resources for each memo. The margin applies
            // on all four sides, so each icon takes up its size plus twice the margin in width.
            val size = imageView.resources.getDimension(R.dimen.calendar_memo_icon_size).toInt()
            val margin = imageView.resources.getDimension(R.dimen.calendar_memo_icon_margin).toInt()
            imageView.layoutParams = LinearLayout.LayoutParams(size, size).also {
                it.setMargins(margin, margin, margin, margin)
            }

            // Inserting at index 0 reverses the list order, so memos A, B, C appear as C, B, A.
            viewBinding.gridItemLlMemo.addView(imageView, 0)
        }
    }

}
