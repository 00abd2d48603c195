/*
 * Binds a list of memo entities to rows showing the title, memo text, a tinted icon and an
 * optional day-count label. Every holder gets the same position callback, so a tap reports the row
 * index back to the adapter's owner.
 */
package com.rennovan.calendar.main.memo.info

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.ContentMemoInfoListItemBinding
import com.rennovan.calendar.main.memo.datecount.PhDateCountUtil
import com.rennovan.calendar.main.memo.datecount.PhMemoDateCount

class PhMemoInfoListRecyclerViewAdapter(
    a_itemList: List<PhMemoEntity>,
    a_callback: (position: Int) -> Unit
) : RecyclerView.Adapter<PhMemoInfoListItemHolder>() {
    private val itemList: List<PhMemoEntity> = a_itemList
    private val resultCallback: (position: Int) -> Unit = a_callback

    override fun onCreateViewHolder(a_parent: ViewGroup, a_viewType: Int): PhMemoInfoListItemHolder {
        return PhMemoInfoListItemHolder(
            ContentMemoInfoListItemBinding.inflate(
                LayoutInflater.from(a_parent.context),
                a_parent,
                false
            ),
            resultCallback
        )
    }

    override fun onBindViewHolder(a_holder: PhMemoInfoListItemHolder, a_position: Int) {
        val item = itemList[a_position]
        a_holder.viewBinding.run {
            tvMemoTitle.text = item.strTitle
            tvMemoContent.text = item.strMemo

            // SRC_IN keeps the icon's shape and fills it with the memo colour.
            ivMemo.setColorFilter(
                item.getMemoColor(root.context),
                PorterDuff.Mode.SRC_IN
            )

            // Both counting modes assert that startTime is non-null, so a memo with either mode
            // must have a start time or binding throws.
            val dateCountValue = item.memoDateCountValue
            // Visibility is set in every matched branch because holders are recycled and may still
            // show the previous row's label.
            when {
                dateCountValue == PhMemoDateCount.DDAY.value -> {
                    tvDateCount.text = PhDateCountUtil.getCountDday(item.startTime!!)
                    tvDateCount.visibility = View.VISIBLE
                }
                dateCountValue == PhMemoDateCount.ANNIVERSARY.value -> {
                    tvDateCount.text = PhDateCountUtil.getCountAnniversary(item.startTime!!, root.resources)
                    tvDateCount.visibility = View.VISIBLE
                }
                dateCountValue == PhMemoDateCount.NONE.value -> {
                    tvDateCount.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

}
