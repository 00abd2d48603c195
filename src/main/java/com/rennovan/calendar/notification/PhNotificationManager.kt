/*
 * Posts memo alarm notifications through the system NotificationManager held by the shared
 * INSTANCE. init must run before alarmNotification or cancel, because both use the lateinit field
 * and would throw before it is set. alarmNotification makes sure the alarm channel exists, builds
 * a notification that opens PhMainActivity, and posts it under an id derived from the memo.
 */
package com.rennovan.calendar.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.rennovan.calendar.R
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.main.PhMainActivity
import com.rennovan.calendar.utils.PhSdkCompatUtils

class PhNotificationManager {
    companion object {
        private const val ALARM_CHANNEL_ID = "ph_calendar_alarm_channel_id"

        val INSTANCE = PhNotificationManager()
    }

    private lateinit var notificationManager : NotificationManager

    fun init(a_context: Context) {
        notificationManager = a_context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun alarmNotification(a_context: Context, a_memoEntity: PhMemoEntity, a_action: String) {
        // Channels exist only from Android O. Creating one with an id that already exists does not
        // add a second channel, so this is repeated on every alarm.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = a_context.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(ALARM_CHANNEL_ID, name, importance)
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(a_context, PhMainActivity::class.java)

        var pendingIntent = PhSdkCompatUtils.getCompatActivity(a_context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(a_context, ALARM_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_vector_noti)
            .setContentTitle(a_memoEntity.strTitle)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // The id is the memo's hash plus its id. id!! throws NullPointerException for a memo
        // without an id, and the Int sum wraps on overflow. Posting the same sum again replaces
        // the earlier notification.
        var notiId = a_memoEntity.hashCode() + a_memoEntity.id!!

        notificationManager.notify(notiId, builder.build())
    }

    /**
     * Removes only the notification posted under a_id, so callers must pass the same sum
     * alarmNotification used.
     */
    fun cancel(a_id: Int) {
        notificationManager.cancel(a_id)
    }
}
