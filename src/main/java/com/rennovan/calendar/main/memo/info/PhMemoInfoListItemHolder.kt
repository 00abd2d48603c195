/*
 * Holds one memo row's binding and passes taps on the whole row to the callback with the holder's
 * current adapter position.
 */
package com.rennovan.calendar.main.memo.info

import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.databinding.ContentMemoInfoListItemBinding

class PhMemoInfoListItemHolder(
    val viewBinding: ContentMemoInfoListItemBinding,
    a_callback: (position: Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.root.setOnClickListener {
            a_callback(adapterPosition)
        }
    }

}
