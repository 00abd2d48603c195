/*
 * Supplies the cells of a calendar widget's grid through a RemoteViewsService. Each binding gets
 * its own factory. On onDataSetChanged, the factory rebuilds the month from a stored time and
 * keeps the builder's day list. getCount and getViewAt then read that list to produce one
 * RemoteViews per day. Each cell uses a layout whose resource id arrives in the binding intent.
 */
package com.rennovan.calendar.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.PhMonthBuilder
import com.rennovan.calendar.main.dayitem.getAnniTextColor
import com.rennovan.calendar.main.dayitem.getDetailTextColor
import com.rennovan.calendar.main.dayitem.getLunarTextColor
import com.rennovan.calendar.main.dayitem.getSolarTextColor

import org.apache.commons.lang3.StringUtils

class PhWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(a_intent: Intent): RemoteViewsFactory {
        return GridRemoteViewsFactory(this, a_intent)
    }

    private inner class GridRemoteViewsFactory(
        private val context: Context,
        a_intent: Intent
    ) :
        RemoteViewsFactory {
        override fun onCreate() {
            // Do Nothing
        }

        /**
         * setTimeInMillis must run before dayItemList is read so the list matches the stored time;
         * when the preference is unset the time is 0.
         */
        override fun onDataSetChanged() {
            val timeInMillis = PhRuntimeConfig.getLongPreference(
                context,
                "calendar_widget_timeinmillis_4x2",
                0
            )
            monthBuilder.setTimeInMillis(timeInMillis)

            dayItemList = monthBuilder.dayItemList
        }

        override fun onDestroy() {
            dayItemList.clear()
        }

        override fun getCount(): Int {
            return dayItemList.size
        }

        override fun getViewAt(a_position: Int): RemoteViews? {
            // Positions past the list get the same null that getLoadingView returns.
            if (a_position >= count) return loadingView

            val dayItem = dayItemList[a_position]
            // Only the today shape is carried over; every other day gets a transparent background
            // whatever its bgResourceId holds.
            val id =
                if (dayItem.bgResourceId == R.drawable.shape_calendar_today)
                    R.drawable.shape_calendar_today
                else com.rennovan.adbaseframe.R.color.transparent
            return RemoteViews(context.packageName, gridItemResId).apply {
                setInt(R.id.grid_item_rl_root, "setBackgroundResource", id)

                setTextViewText(R.id.grid_item_tv_solar, dayItem.solarDay)
                setTextColor(R.id.grid_item_tv_solar, dayItem.getSolarTextColor(context))

                // Each later non-empty field overrides the earlier one, so the order of priority
                // is holiday, then customs, then jeolgi, then lunar: a day with both customs and
                // holidayDesc shows holidayDesc in the anniversary colour.
                var desc = dayItem.lunarDay
                var color: Int = dayItem.getLunarTextColor(context)
                if (!StringUtils.isEmpty(dayItem.jeolgi)) {
                    color = dayItem.getDetailTextColor(context)
                    desc = dayItem.jeolgi
                }

                if (!StringUtils.isEmpty(dayItem.customs)) {
                    color = dayItem.getDetailTextColor(context)
                    desc = dayItem.customs
                }

                if (!StringUtils.isEmpty(dayItem.holidayDesc)) {
                    color = dayItem.getAnniTextColor(context)
                    desc = dayItem.holidayDesc
                }

                setTextViewText(R.id.grid_item_tv_desc1, desc)
                setTextColor(R.id.grid_item_tv_desc1, color)
            }
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * Ids are simply positions, and hasStableIds reports them as stable.
         */
        override fun getItemId(a_position: Int): Long {
            return a_position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        private val appWidgetId: Int = a_intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        /**
         * The layout inflated for every cell comes from the intent; 0 is used when the extra is
         * missing.
         */
        private val gridItemResId = a_intent.getIntExtra(
            "widget_grid_view_id", 0
        )
        private var dayItemList: ArrayList<PhDayItem> = arrayListOf()
        /**
         * Created once with the factory and reused by every onDataSetChanged call, which only
         * moves its time.
         */
        private val monthBuilder: PhMonthBuilder = PhMonthBuilder(context, true)
    }
}
