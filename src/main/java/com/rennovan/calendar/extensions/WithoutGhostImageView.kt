package com.rennovan.calendar.extensions

import android.view.View
import android.widget.ImageView
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.main.dayitem.PhDayItem

/**
 * Set the display states and binding data of the without ghost image view on the view holder.
 */
fun ImageView.bindWithoutGhost(a_dayItem: PhDayItem) {
    // The icon needs both the global option and the day flag. GONE releases the icon's space in
    // the cell.
    visibility = if (PhCalendarOptions.isShowingWithoutGhost && a_dayItem.isWithoutGhost) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

/**
 * Set the display states and binding data of the without ghost image view on the sample item.
 */
fun ImageView.bindWithoutGhostSample(a_dayItem: PhDayItem) {
    // The sample ignores the global option and follows only the day flag.
    visibility = if (a_dayItem.isWithoutGhost) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
