/*
 * Pairs one memo with its row view type, defaulting to a memo row.
 */
package com.rennovan.calendar.main.search

import com.rennovan.calendar.database.entity.PhMemoEntity

class PhSearchItem constructor(val memo: PhMemoEntity) {

    // ViewHolder type
    var viewHolderType: Int = PhSearchItemViewHolder.VIEW_TYPE

}
