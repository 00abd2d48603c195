/*
 * Turns a shared list of search items into RecyclerView rows of two kinds: date rows and memo
 * rows. getItemViewType reports each item's viewHolderType, onCreateViewHolder inflates the
 * matching binding for that type, and onBindViewHolder fills it by the same type. The list is held
 * by reference, so whoever changes it must call a notify method afterwards. Clicks on memo rows go
 * back to the caller through the onItemClicked callback.
 */
package com.rennovan.calendar.main.search

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ContentSearchListDateBinding
import com.rennovan.calendar.databinding.ContentSearchListItemBinding
import org.joda.time.format.DateTimeFormat

class PhSearchRecyclerViewAdapter(
    private val itemList: List<PhSearchItem>,
    private val onItemClicked: (item: PhSearchItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Any view type other than the date layout id falls through to a memo row, so an
        // unrecognised type still gets a memo holder.
        val viewHolder =
            if (viewType == PhSearchItemDateViewHolder.VIEW_TYPE) {
                val viewBinding = ContentSearchListDateBinding.inflate(inflater, parent, false)
                PhSearchItemDateViewHolder(viewBinding)
            } else {
                val viewBinding = ContentSearchListItemBinding.inflate(inflater, parent, false)
                PhSearchItemViewHolder(viewBinding)
            }

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // get search item
        val searchItem = itemList[position]

        // This switches on the same field that getItemViewType returned, so the holder cast in
        // each branch matches what onCreateViewHolder built.
        when (searchItem.viewHolderType) {
            PhSearchItemViewHolder.VIEW_TYPE -> {
                // get custom viewBinding
                val viewBinding = (viewHolder as PhSearchItemViewHolder).viewBinding

                // set memo title
                viewBinding.tvSearchTitle.text = searchItem.memo.strTitle

                // set memo text (if memo text is empty then not show this layout)
                if (searchItem.memo.strMemo.isEmpty()) {
                    // Visibility is set in both branches because holders are reused, and a
                    // recycled row could otherwise keep an earlier memo's visibility.
                    viewBinding.tvSearchMemo.visibility = View.GONE
                } else {
                    viewBinding.tvSearchMemo.visibility = View.VISIBLE
                    viewBinding.tvSearchMemo.text = searchItem.memo.strMemo
                }

                // set memo color
                val memoColor = searchItem.memo.getMemoColor(viewBinding.ivSearchMemo.context)
                // SRC_IN tints only the icon's opaque pixels with the memo colour.
                viewBinding.ivSearchMemo.setColorFilter(memoColor, PorterDuff.Mode.SRC_IN)

                // item click handler setting
                viewBinding.root.setOnClickListener {
                    onItemClicked(searchItem)
                }
            }

            PhSearchItemDateViewHolder.VIEW_TYPE -> {
                // get custom viewBinding
                val viewBinding = (viewHolder as PhSearchItemDateViewHolder).viewBinding
                // date to string formatter
                val formatter = DateTimeFormat
                    .forPattern(viewBinding.root.context.getString(R.string.format_today))

                // set date text
                viewBinding.tvSearchDate.text = formatter.print(searchItem.memo.startTime!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Returns the layout id stored on the item, which onCreateViewHolder then receives as
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].viewHolderType
    }
}
