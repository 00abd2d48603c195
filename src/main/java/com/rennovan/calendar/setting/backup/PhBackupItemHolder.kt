/*
 * Holds one backup list row; tapping it opens an overflow popup anchored at the title and reports
 * the picked menu item id and the row position to the listener.
 */
package com.rennovan.calendar.setting.backup

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ContentBackupListItemBinding

class PhBackupItemHolder(val viewBinding : ContentBackupListItemBinding, a_listener : PhBackupRecyclerViewAdapter.OnItemClickListener)
    : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.root.setOnClickListener {
            val popup = PopupMenu(it.context, viewBinding.tvBackupTitle)
            popup.inflate(R.menu.popup_backup_overflow)
            popup.setOnMenuItemClickListener {
                // adapterPosition is read at tap time, so it follows later moves, and it can be -1
                // while the row is being removed.
                a_listener.onItemClick(it.itemId, adapterPosition)
                return@setOnMenuItemClickListener true
            }
            popup.show()
        }
    }
}
