package com.rennovan.calendar

import android.widget.TextView
import com.rennovan.calendar.main.PhMainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PhMainActivityTest {
    @Test
    fun launcherOpensCalendar() {
        val activity = Robolectric.buildActivity(PhMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val title = activity.findViewById<TextView>(R.id.month_title_tv_year_month)
        println("title=" + title.text)
        assertTrue(title.text.isNotEmpty())
    }
}
