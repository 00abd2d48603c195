/*
 * Turns the drive's PhFileItem list into picker rows showing icon, name and time, plus the size
 * for files only. The position callback is handed to every holder it creates.
 */
package com.rennovan.calendar.filebrowser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.databinding.ContentFileListItemBinding
import com.rennovan.calendar.filebrowser.file.PhFileItem

class PhFolderPickerRecyclerViewAdapter(
    a_itemList: List<PhFileItem>
    , a_callback: (Int) -> Unit
) : RecyclerView.Adapter<PhFilePickerHolder>() {
    /**
     * Held by reference and indexed by adapter position, so the row count and contents follow
     * whatever the owner puts in this list, once it calls a notify method.
     */
    private val itemList = a_itemList
    private val resultCallback = a_callback

    override fun onCreateViewHolder(a_parent: ViewGroup, a_viewType: Int) =
        PhFilePickerHolder(
            ContentFileListItemBinding.inflate(
                LayoutInflater.from(a_parent.context),
                a_parent,
                false
            ), resultCallback
        )

    override fun onBindViewHolder(a_holder: PhFilePickerHolder, a_position: Int) {
        itemList[a_position].let { item ->
            with(a_holder.viewBinding) {
                fileListIvIcon.setImageResource(item.type.iconResId)
                fileListTvFileName.text = item.name
                fileListTvFileDate.text = item.strTime

                // Folders hide the size field; the else branch must restore VISIBLE because a
                // recycled holder may still be GONE from a folder row.
                if (item.isFolder) {
                    fileListTvFileSize.visibility = View.GONE
                } else {
                    fileListTvFileSize.visibility = View.VISIBLE
                    fileListTvFileSize.text = item.strSize
                }
            }
        }
    }

    override fun getItemCount() = itemList.size
}
