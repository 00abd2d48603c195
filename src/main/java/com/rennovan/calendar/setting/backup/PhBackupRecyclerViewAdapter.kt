/*
 * Binds a list of backup entries to rows showing title and date, and hands each new holder the
 * click listener. setOnItemClickListener must be called before any row is created, because
 * onCreateViewHolder reads the lateinit listener and throws if it was never set.
 */
package com.rennovan.calendar.setting.backup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.databinding.ContentBackupListItemBinding

class PhBackupRecyclerViewAdapter(a_itemList: MutableList<PhBackupItem>)
    : RecyclerView.Adapter<PhBackupItemHolder>() {

    private lateinit var listener: OnItemClickListener
    /**
     * Keeps the caller's list object itself, so the caller's changes show after a notify call.
     */
    private val itemList = a_itemList

    override fun onCreateViewHolder(a_parent: ViewGroup, a_viewType: Int): PhBackupItemHolder {
        val viewBinding = ContentBackupListItemBinding.inflate(LayoutInflater.from(a_parent.context), a_parent, false)
        return PhBackupItemHolder(viewBinding, listener)
    }

    override fun onBindViewHolder(a_holder: PhBackupItemHolder, a_position: Int) {
        val item = itemList[a_position]
        a_holder.viewBinding.tvBackupTitle.text = item.title
        a_holder.viewBinding.tvBackupDate.text = item.date
    }

    override fun getItemCount(): Int = itemList.size

    fun setOnItemClickListener(a_listener: OnItemClickListener) {
        this.listener = a_listener
    }

    interface OnItemClickListener {
        fun onItemClick(a_itemId: Int, a_position: Int)
    }
}
