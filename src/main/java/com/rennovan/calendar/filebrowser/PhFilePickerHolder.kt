/*
 * Holds one file list row's binding and reports the clicked row's adapter position to the callback
 * supplied by the adapter.
 */
package com.rennovan.calendar.filebrowser

import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.databinding.ContentFileListItemBinding

/** 파일 목록 항목 뷰를 보관하고 클릭 위치를 전달한다. **/
class PhFilePickerHolder(val viewBinding: ContentFileListItemBinding, a_callback: (Int) -> Unit) : RecyclerView.ViewHolder(viewBinding.root) {
    init {
        viewBinding.root.setOnClickListener {
            a_callback(adapterPosition)
        }
    }
}
