/*
 * Holds the binding for a date row; its layout resource id doubles as the view type, so it differs
 * from the memo row's id.
 */
package com.rennovan.calendar.main.search

import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.ContentSearchListDateBinding

class PhSearchItemDateViewHolder constructor(val viewBinding: ContentSearchListDateBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        // ViewHolder type (use view resource id)
        val VIEW_TYPE = R.layout.content_search_list_date
    }
}
