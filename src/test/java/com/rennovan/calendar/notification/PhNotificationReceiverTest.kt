/*
 * Checks under Robolectric that an alarm scheduled by PhNotificationReceiver.registerAlarm, once
 * fired, leads to a posted notification and, for a yearly memo, to a new alarm. Each test starts
 * from a fresh database singleton and inserts one memo through the DAO. It then schedules the
 * memo's alarm, fires the shadow AlarmManager's only alarm and polls the main looper until the
 * shadow NotificationManager holds a notification. The second test also checks that the receiver
 * went async and finished its pending result.
 */
package com.rennovan.calendar.notification

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.rennovan.calendar.database.PhDatabase
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.main.PhMainActivity
import com.rennovan.calendar.main.memo.PhMemoRepeat
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult

/**
 * An alarm that registerAlarm scheduled is fired; the receiver posts the notification and
 * schedules the next alarm of a repeating memo.
 */
@RunWith(RobolectricTestRunner::class)
class PhNotificationReceiverTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Destroying before getting drops any instance a previous test left open, so each test
        // sees a database built for this run's application.
        PhDatabase.destroyInstance()
        PhDatabase.getInstance(app)
    }

    @After
    fun tearDown() {
        PhDatabase.destroyInstance()
    }

    /** Saves a memo with one alarm three days ahead and lets registerAlarm schedule it. */
    private fun scheduleMemoAlarm(a_repeat: PhMemoRepeat): Long {
        // Granted first, so the notification permission is already held when the receiver later
        // posts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Three days ahead at 09:00 keeps the trigger in the future whenever the test runs, so the
        // alarm is not already past when scheduled.
        val alarmTime = DateTime().plusDays(3).withTime(9, 0, 0, 0).millis
        // Only the first of the six slots holds a time; zeros fill the other five.
        val alarmArray = longArrayOf(alarmTime, 0L, 0L, 0L, 0L, 0L)
        val id = runBlocking {
            PhDatabase.getInstance(app)!!.memoDao().insert(PhMemoEntity(null, "생일", alarmTime, alarmTime, 1, 1, "",
                0, a_repeat.value, alarmTime, 0L, 0L, 0L, 0L, 0L, 0, 0))
        }.toInt()
        // The inserted row id, narrowed from Long to Int, ties the alarm to the memo the receiver
        // later reads.
        PhNotificationReceiver.registerAlarm(app, id, alarmArray)
        return alarmTime
    }

    /** Runs the main looper until a notification is posted, at most 5 s. */
    private fun waitForNotification(): List<Notification> {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val end = System.currentTimeMillis() + 5000
        // Posting may finish off the main thread, so the loop alternates draining the main looper
        // with short sleeps. After 5000 ms it returns whatever is there, possibly empty, and the
        // caller's single() then fails.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return notifications.allNotifications
    }

    @Test
    fun firedAlarmPostsTheNotificationAndSchedulesTheNextYear() {
        val alarmTime = scheduleMemoAlarm(PhMemoRepeat.YEARLY)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single() also asserts that exactly one alarm was scheduled for the one non-zero slot.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(alarmTime, alarm.triggerAtMs)

        // The alarm goes off: its PendingIntent's broadcast reaches the manifest's receiver.
        alarms.fireAlarm(alarm)

        val notification = waitForNotification().single()
        assertEquals("생일", notification.extras.getString(Notification.EXTRA_TITLE))
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId))
        assertEquals(PhMainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // The same slot is scheduled again, a year on.
        val next = alarms.scheduledAlarms.single().triggerAtMs
        // Both bounds come from the clock at assertion time. A trigger of firing time plus one
        // year passes, while one computed from the original three-days-ahead time would land about
        // three days past the upper bound.
        assertTrue(next > DateTime().plusYears(1).minusMinutes(1).millis && next <= DateTime().plusYears(1).millis)
    }

    @Test
    fun theReceiverKeepsTheBroadcastOpenUntilTheNotificationIsPosted() {
        scheduleMemoAlarm(PhMemoRepeat.NO)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // Exactly one PhNotificationReceiver instance must be registered; its shadow records
        // whether goAsync was called.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<PhNotificationReceiver>().single()

        assertEquals(1, waitForNotification().size)
        assertTrue(shadowOf(receiver).wentAsync())
        // The original pending result's future completes only once finish is called on it, so
        // isDone shows the broadcast was closed after the notification appeared.
        assertTrue(Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(receiver).originalPendingResult).future.isDone)
    }
}
