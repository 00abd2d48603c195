/*
 * Schedules and delivers memo reminders through AlarmManager, with up to six alarm slots per memo,
 * each tied to its own intent action. Callers pass registerAlarm or unregisterAlarm a memo's
 * cursor id and a six-slot array of epoch millis, where 0 marks an unused slot. When an alarm
 * fires, onReceive routes its action to alarmNotification, which loads the memo off the main
 * thread and shows the notification. For repeating memos it then computes the next time for just
 * that slot and feeds it back into registerAlarm. The cursor id travels as both the PendingIntent
 * request code and the cursor_id extra, so the same id must be used to register, cancel and look
 * up a memo.
 */
package com.rennovan.calendar.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.rennovan.calendar.PhApplication
import com.rennovan.calendar.database.PhMemoRepository
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.main.memo.PhMemoRepeat
import com.rennovan.calendar.notification.PhNotificationReceiver.ServiceAction.Companion.ALARM_NOTIFICATION_1
import com.rennovan.calendar.notification.PhNotificationReceiver.ServiceAction.Companion.ALARM_NOTIFICATION_2
import com.rennovan.calendar.notification.PhNotificationReceiver.ServiceAction.Companion.ALARM_NOTIFICATION_3
import com.rennovan.calendar.notification.PhNotificationReceiver.ServiceAction.Companion.ALARM_NOTIFICATION_4
import com.rennovan.calendar.notification.PhNotificationReceiver.ServiceAction.Companion.ALARM_NOTIFICATION_5
import com.rennovan.calendar.notification.PhNotificationReceiver.ServiceAction.Companion.ALARM_NOTIFICATION_6
import com.rennovan.calendar.utils.PhLunarUtils
import com.rennovan.calendar.utils.PhSdkCompatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * Acts both as the scheduler (through its companion functions) and as the target of every alarm it
 * schedules, since each intent names this class explicitly.
 */
class PhNotificationReceiver : BroadcastReceiver() {

    companion object {

        const val ALARM_TEST = false

        // == memo alarm  ====================================================================================================
        fun registerAlarm(context: Context, cursorId: Int, alarmMillArray: LongArray) {
            // Captured once, so all slots are compared against the same instant; slots at or
            // before it are dropped rather than fired late.
            val memoDate = DateTime()
            val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            var action: String

            // Example: [0, now-1h, now+1d, 0, 0, 0] drops index 0 as unused and index 1 as past,
            // so only index 2 is scheduled, as ALARM_NOTIFICATION_3.
            alarmMillArray
                .mapIndexed { index, millis -> if (millis != 0L) index to millis else null }
                .map { if (it != null && DateTime(it.second) > memoDate) it else null }
                .forEach {
                    if (it == null) return@forEach

                    // The slot index picks the action, and the action is what keeps the six
                    // PendingIntents of one memo apart, since they share the same request code.
                    action = when (it.first) {
                        0 -> ALARM_NOTIFICATION_1
                        1 -> ALARM_NOTIFICATION_2
                        2 -> ALARM_NOTIFICATION_3
                        3 -> ALARM_NOTIFICATION_4
                        4 -> ALARM_NOTIFICATION_5
                        5 -> ALARM_NOTIFICATION_6
                        else -> ""
                    }

                    val intent = createAlarmNotificationIntent(context, cursorId, action)

                    // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request
                    // code, action and target, so registering a slot again replaces its previous
                    // alarm instead of adding a second one.
                    val pendingIntent = PhSdkCompatUtils.getCompatBroadcast(context, cursorId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    when {
                        // setExactAndAllowWhileIdle lets the alarm fire during Doze on API 23 and
                        // later; older devices use setExact, which needs no idle exemption.
                        PhSdkCompatUtils.isMarshmallowPlus() -> alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, it.second, pendingIntent)
                        else -> alarmManager.setExact(AlarmManager.RTC_WAKEUP, it.second, pendingIntent)
                    }
                }
        }

        /**
         * Cancels every nonzero slot whether its time is past or future, so passing the same array
         * that was registered clears all of it.
         */
        fun unregisterAlarm(context: Context, cursorId: Int, alarmMillArray: LongArray) {
            var action: String

            alarmMillArray
                .mapIndexed { index, millis -> if (millis != 0L) index to millis else null }
                .forEach {
                    if (it == null) return@forEach

                    action = when (it.first) {
                        0 -> ALARM_NOTIFICATION_1
                        1 -> ALARM_NOTIFICATION_2
                        2 -> ALARM_NOTIFICATION_3
                        3 -> ALARM_NOTIFICATION_4
                        4 -> ALARM_NOTIFICATION_5
                        5 -> ALARM_NOTIFICATION_6
                        else -> ""
                    }

                    // The intent is rebuilt with the same target, action and request code as in
                    // registerAlarm; AlarmManager matches on these and not on extras, which is
                    // what lets cancel find the scheduled alarm.
                    val intent = createAlarmNotificationIntent(context, cursorId, action)
                    val pendingIntent = PhSdkCompatUtils.getCompatBroadcast(context, cursorId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
                    // Cancelling the PendingIntent token as well removes it from the system, so a
                    // later lookup with the same identity creates a fresh one.
                    pendingIntent.cancel()
                }
        }

        /**
         * The explicit component keeps delivery inside this app; the cursor_id extra is how
         * onReceive learns which memo fired.
         */
        private fun createAlarmNotificationIntent(context: Context, cursorId: Int, action: String): Intent =
            Intent(context, PhNotificationReceiver::class.java)
                .setAction(action)
                .putExtra("cursor_id", cursorId)
    }

    /**
     * Only the six slot actions are handled; a null or unrecognised action is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields -1, which is still passed on to the memo lookup.
        val cursorId = intent.getIntExtra("cursor_id", -1)

        intent.action?.let {
            when (it) {
                ALARM_NOTIFICATION_1,
                ALARM_NOTIFICATION_2,
                ALARM_NOTIFICATION_3,
                ALARM_NOTIFICATION_4,
                ALARM_NOTIFICATION_5,
                ALARM_NOTIFICATION_6 -> alarmNotification(context, cursorId, it)
            }
        }
    }

    private fun alarmNotification(context: Context, cursorId: Int, action: String) {
        // The memo is read on IO, then the notification is shown and the next alarm scheduled on
        // Main, in that order. goAsync keeps the broadcast, and so the process, alive until then.
        val pendingResult = goAsync()
        // Runs on Main so the notification and rescheduling happen on the main thread, while the
        // database read alone switches to IO.
        CoroutineScope(Dispatchers.Main).launch {
            // This cast requires the application object to be PhApplication.
            val applicationContext = context.applicationContext as PhApplication
            val repository = PhMemoRepository(applicationContext)
            val memoEntity = withContext(Dispatchers.IO) { repository.getMemoById(cursorId) }

            // The fired action is passed along so the notification can tell which of the memo's
            // slots triggered it.
            PhNotificationManager.INSTANCE.alarmNotification(context, memoEntity, action)

            // Only the slot that just fired is re-armed, one period ahead; repeat types outside
            // these six schedule nothing further, so a one-time memo ends here.
            when (memoEntity.memoRepeatType) {
                PhMemoRepeat.YEARLY -> registerYearlyAlarm(context, cursorId, action)
                PhMemoRepeat.MONTHLY -> registerMonthlyAlarm(context, cursorId, action)
                PhMemoRepeat.WEEKLY -> registerWeeklyAlarm(context, cursorId, action)
                PhMemoRepeat.MONTHLY_LUNAR -> registerLunarMonthlyAlarm(context, cursorId, action)
                PhMemoRepeat.YEARLY_LUNAR -> registerLunarYearlyAlarm(context, cursorId, action)
                PhMemoRepeat.CUSTOM_DAY -> registerCustomAlarm(context, cursorId, action, memoEntity)
                else -> {}
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }

    /**
     * The time of day comes from now, which is roughly the moment the alarm fired, so each repeat
     * keeps the original clock time one year later.
     */
    private fun registerYearlyAlarm(context: Context, cursorId: Int, action: String) {

        // Only the fired slot gets a time; the zeros are skipped by registerAlarm, so the memo's
        // other slots are left untouched.
        val alarmMillArray = when (action) {
            ALARM_NOTIFICATION_1 -> longArrayOf(DateTime().plusYears(1).millis, 0L, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_2 -> longArrayOf(0L, DateTime().plusYears(1).millis, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_3 -> longArrayOf(0L, 0L, DateTime().plusYears(1).millis, 0L, 0L, 0L)
            ALARM_NOTIFICATION_4 -> longArrayOf(0L, 0L, 0L, DateTime().plusYears(1).millis, 0L, 0L)
            ALARM_NOTIFICATION_5 -> longArrayOf(0L, 0L, 0L, 0L, DateTime().plusYears(1).millis, 0L)
            ALARM_NOTIFICATION_6 -> longArrayOf(0L, 0L, 0L, 0L, 0L, DateTime().plusYears(1).millis)
            else -> longArrayOf(0, 0, 0, 0, 0, 0)
        }

        registerAlarm(context, cursorId, alarmMillArray)
    }

    /**
     * Joda's plusMonths clamps to the last valid day, so an alarm firing on the 31st is moved to
     * the last day of a shorter following month.
     */
    private fun registerMonthlyAlarm(context: Context, cursorId: Int, action: String) {
        val alarmMillArray = when (action) {
            ALARM_NOTIFICATION_1 -> longArrayOf(DateTime().plusMonths(1).millis, 0L, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_2 -> longArrayOf(0L, DateTime().plusMonths(1).millis, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_3 -> longArrayOf(0L, 0L, DateTime().plusMonths(1).millis, 0L, 0L, 0L)
            ALARM_NOTIFICATION_4 -> longArrayOf(0L, 0L, 0L, DateTime().plusMonths(1).millis, 0L, 0L)
            ALARM_NOTIFICATION_5 -> longArrayOf(0L, 0L, 0L, 0L, DateTime().plusMonths(1).millis, 0L)
            ALARM_NOTIFICATION_6 -> longArrayOf(0L, 0L, 0L, 0L, 0L, DateTime().plusMonths(1).millis)
            else -> longArrayOf(0L, 0L, 0L, 0L, 0L, 0L)
        }

        registerAlarm(context, cursorId, alarmMillArray)
    }

    /**
     * Adds exactly seven days to now, keeping the same slot and the same time of day.
     */
    private fun registerWeeklyAlarm(context: Context, cursorId: Int, action: String) {
        val alarmMillArray: LongArray = when (action) {
            ALARM_NOTIFICATION_1 -> longArrayOf(DateTime().plusWeeks(1).millis, 0L, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_2 -> longArrayOf(0L, DateTime().plusWeeks(1).millis, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_3 -> longArrayOf(0L, 0L, DateTime().plusWeeks(1).millis, 0L, 0L, 0L)
            ALARM_NOTIFICATION_4 -> longArrayOf(0L, 0L, 0L, DateTime().plusWeeks(1).millis, 0L, 0L)
            ALARM_NOTIFICATION_5 -> longArrayOf(0L, 0L, 0L, 0L, DateTime().plusWeeks(1).millis, 0L)
            ALARM_NOTIFICATION_6 -> longArrayOf(0L, 0L, 0L, 0L, 0L, DateTime().plusWeeks(1).millis)
            else -> longArrayOf(0, 0, 0, 0, 0, 0)
        }


        registerAlarm(context, cursorId, alarmMillArray)
    }

    // 음력 매월 알람 등록 - 음력 특성상 매월 등록을 해줘야함
    private fun registerLunarMonthlyAlarm(context: Context, cursorId: Int, action: String) {

        // A slot fires a fixed number of days before the memo day: 0, 1, 2, 5, 7 or 10. Adding the
        // slot's offset to now gives back the memo day. For example, ALARM_NOTIFICATION_5 fires 7
        // days early, so now + 7 days is the memo day.
        val notifyDate = when (action) {
            ALARM_NOTIFICATION_1 -> DateTime()
            ALARM_NOTIFICATION_2 -> DateTime().plusDays(1)
            ALARM_NOTIFICATION_3 -> DateTime().plusDays(2)
            ALARM_NOTIFICATION_4 -> DateTime().plusDays(5)
            ALARM_NOTIFICATION_5 -> DateTime().plusDays(7)
            ALARM_NOTIFICATION_6 -> DateTime().plusDays(10)
            else -> DateTime()
        }

        // The alarm's clock time is saved here because the lunar round trip produces a calendar
        // day, and this hour and minute are put back onto it below.
        val hourOfDay = notifyDate.hourOfDay // 알람 등록 시간
        val minuteOfHour = notifyDate.minuteOfHour // 알람 등록 시간

        // The memo day is converted to a lunar date, moved with plusMonth(1), and converted back
        // to a solar day.
        val lunarDate = PhLunarUtils.solar2Lunar(notifyDate.millis)
        lunarDate.plusMonth(1)

        var solarDate = PhLunarUtils.lunar2Solar(lunarDate.year, lunarDate.month, lunarDate.day).withHourOfDay(hourOfDay)
        solarDate = solarDate.withMinuteOfHour(minuteOfHour)

        // The slot's offset is subtracted again. Example: ALARM_NOTIFICATION_4 fires 5 days early,
        // so now + 5 days is the memo day. That day is moved one lunar month on, giving a solar
        // day D, and the alarm is set for D minus 5 days at the saved hour and minute.
        val alarmMillArray: LongArray = when (action) {
            ALARM_NOTIFICATION_1 -> longArrayOf(solarDate.millis, 0L, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_2 -> longArrayOf(0L, solarDate.minusDays(1).millis, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_3 -> longArrayOf(0L, 0L, solarDate.minusDays(2).millis, 0L, 0L, 0L)
            ALARM_NOTIFICATION_4 -> longArrayOf(0L, 0L, 0L, solarDate.minusDays(5).millis, 0L, 0L)
            ALARM_NOTIFICATION_5 -> longArrayOf(0L, 0L, 0L, 0L, solarDate.minusDays(7).millis, 0L)
            ALARM_NOTIFICATION_6 -> longArrayOf(0L, 0L, 0L, 0L, 0L, solarDate.minusDays(10).millis)
            else -> longArrayOf(0, 0, 0, 0, 0, 0)
        }

        registerAlarm(context, cursorId, alarmMillArray)
    }

    // 음력 매년 알람 등록 - 음력 특성상 매년 등록을 해줘야함
    private fun registerLunarYearlyAlarm(context: Context, cursorId: Int, action: String) {
        // Uses the same slot offsets as the lunar monthly case to recover the memo day from the
        // moment the alarm fired.
        val notifyDate = when (action) {
            ALARM_NOTIFICATION_1 -> DateTime()
            ALARM_NOTIFICATION_2 -> DateTime().plusDays(1)
            ALARM_NOTIFICATION_3 -> DateTime().plusDays(2)
            ALARM_NOTIFICATION_4 -> DateTime().plusDays(5)
            ALARM_NOTIFICATION_5 -> DateTime().plusDays(7)
            ALARM_NOTIFICATION_6 -> DateTime().plusDays(10)
            else -> DateTime()
        }

        val hourOfDay = notifyDate.hourOfDay // 알람 등록 시간
        val minuteOfHour = notifyDate.minuteOfHour // 알람 등록 시간

        // Here the lunar date moves one lunar year, so the solar date of the next reminder can
        // shift by weeks from this year's.
        val lunarDate = PhLunarUtils.solar2Lunar(notifyDate.millis).plusYears(1)
        val solarDate = PhLunarUtils.lunar2Solar(lunarDate.year, lunarDate.month, lunarDate.day).withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour)

        // Each slot's offset is taken off the new solar memo day, so the reminder keeps its lead
        // time, e.g. ALARM_NOTIFICATION_6 lands 10 days before it.
        val alarmMillArray: LongArray = when (action) {
            ALARM_NOTIFICATION_1 -> longArrayOf(solarDate.millis, 0L, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_2 -> longArrayOf(0L, solarDate.minusDays(1).millis, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_3 -> longArrayOf(0L, 0L, solarDate.minusDays(2).millis, 0L, 0L, 0L)
            ALARM_NOTIFICATION_4 -> longArrayOf(0L, 0L, 0L, solarDate.minusDays(5).millis, 0L, 0L)
            ALARM_NOTIFICATION_5 -> longArrayOf(0L, 0L, 0L, 0L, solarDate.minusDays(7).millis, 0L)
            ALARM_NOTIFICATION_6 -> longArrayOf(0L, 0L, 0L, 0L, 0L, solarDate.minusDays(10).millis)
            else -> longArrayOf(0, 0, 0, 0, 0, 0)
        }

        registerAlarm(context, cursorId, alarmMillArray)
    }

    /**
     * The repeat interval in days is read from the memo itself, unlike the other repeat types,
     * which use fixed periods.
     */
    private fun registerCustomAlarm(context: Context, cursorId: Int, action: String, memoEntity: PhMemoEntity) {
        val alarmDays = memoEntity.memoCustomRepeatValue

        // With an interval of 0 or less, the computed time is not after the instant registerAlarm
        // captures, so nothing is scheduled and the repeat stops.
        val alarmMillArray: LongArray = when (action) {
            ALARM_NOTIFICATION_1 -> longArrayOf(DateTime().plusDays(alarmDays).millis, 0L, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_2 -> longArrayOf(0L, DateTime().plusDays(alarmDays).millis, 0L, 0L, 0L, 0L)
            ALARM_NOTIFICATION_3 -> longArrayOf(0L, 0L, DateTime().plusDays(alarmDays).millis, 0L, 0L, 0L)
            ALARM_NOTIFICATION_4 -> longArrayOf(0L, 0L, 0L, DateTime().plusDays(alarmDays).millis, 0L, 0L)
            ALARM_NOTIFICATION_5 -> longArrayOf(0L, 0L, 0L, 0L, DateTime().plusDays(alarmDays).millis, 0L)
            ALARM_NOTIFICATION_6 -> longArrayOf(0L, 0L, 0L, 0L, 0L, DateTime().plusDays(alarmDays).millis)
            else -> longArrayOf(0L, 0L, 0L, 0L, 0L, 0L)
        }

        registerAlarm(context, cursorId, alarmMillArray)
    }

    /**
     * 정의된 알람 액션
     */
    interface ServiceAction {
        /**
         * These strings serve as the intent actions for the six slots, in slot order, and are
         * matched by onReceive; renaming one orphans alarms already scheduled under the old name.
         */
        companion object {

            const val ALARM_NOTIFICATION_1 = "ALARM_NOTIFICATION_1"
            const val ALARM_NOTIFICATION_2 = "ALARM_NOTIFICATION_2"
            const val ALARM_NOTIFICATION_3 = "ALARM_NOTIFICATION_3"
            const val ALARM_NOTIFICATION_4 = "ALARM_NOTIFICATION_4"
            const val ALARM_NOTIFICATION_5 = "ALARM_NOTIFICATION_5"
            const val ALARM_NOTIFICATION_6 = "ALARM_NOTIFICATION_6"
        }
    }
}
