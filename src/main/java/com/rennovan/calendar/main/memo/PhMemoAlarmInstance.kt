/*
 * Moves stored memo alarm times forward to their next occurrence for yearly, monthly, weekly,
 * lunar monthly, lunar yearly and every-N-days repetition, and writes the results back into the
 * caller's array. Each count method reads the clock once and walks the slots in index order. Slots
 * still ahead of now are kept with their time. Past slots are moved forward by whole periods, or
 * cleared to 0 in the weekly and custom-day cases. The monthly, lunar and custom-day methods
 * rebuild the event time from a reminder by adding its lead days, work on that, and then take the
 * lead days off again. The yearly and weekly methods shift each slot on its own, and the unitTest
 * methods fill an array, call one count method and compare the result with expected dates.
 */
package com.rennovan.calendar.main.memo

import com.rennovan.calendar.utils.PhLunarUtils
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months

/**
 * Each method rewrites an alarm array in place, with every slot a time in epoch milliseconds.
 * Slot 0 is the event time and slots 1 to 5 are reminders 1, 2, 5, 7 and 10 days before it. A 0
 * marks an unused slot, which every count method leaves at 0.
 */
class PhMemoAlarmInstance {


    /**
     * 내용 : 연간 반복 알람 기능
     */
    fun countAlarmYearly(a_alarmArray: LongArray){

        // The clock is read once, so every slot in this call is compared with the same instant.
        var nowDate = DateTime()

        for(i in a_alarmArray.indices){
            if(a_alarmArray[i] != 0L){
                val targetDate = DateTime(a_alarmArray[i])
                // 시작일자가 현재보다 이전일 경우
                if(nowDate >= targetDate){
                        // The gap counts calendar years only, so it can land before or after now.
                        // For example, a slot three years back but earlier in the year than now
                        // gives 3 and lands earlier this year, and the check below pushes it one
                        // more year. A slot from earlier this year gives 0, which is raised to 1
                        // so the slot still moves.
                        var yearDiff= nowDate.year - targetDate.year

                        if(yearDiff == 0){
                            yearDiff = 1
                        }
                        // Joda's plusYears clamps a 29 February slot to 28 February in a non-leap
                        // year, and the clamped value is what gets stored.
                        a_alarmArray[i] = targetDate.plusYears(yearDiff).millis
                        // A date already passed this year goes to next year's.
                        if (nowDate.millis >= a_alarmArray[i]) a_alarmArray[i] = targetDate.plusYears(yearDiff + 1).millis
                }else{
                    // A slot still ahead of now is written back unchanged.
                    a_alarmArray[i] = targetDate.millis
                }
            }

        }

    }

    /**
     * 내용 : 월간 반복 알람 기능
     */
    fun countAlarmMonthly(a_alarmArray: LongArray){


        var nowDate = DateTime()
        for(i in a_alarmArray.indices){
            if(a_alarmArray[i] != 0L){
                var targetDate = DateTime(a_alarmArray[i])
                // 목표 날짜가 현재 날짜보다 이전인 경우
                if(nowDate >= targetDate){
                    // monthsBetween counts whole months only. A slot two months and some days back
                    // gives 2, and one less than a month back gives 0, which is raised to 1 so the
                    // slot still moves at least a month.
                    var monthDiff = Months.monthsBetween(targetDate, nowDate).months
                    if(monthDiff == 0){
                        monthDiff = 1
                    }
                    // The lead days are added back to rebuild the event time, so the month shift
                    // is done on the event's day. For example, a 7-days-before reminder for an
                    // event on the 31st is shifted as the 31st, which clamps to the last day of a
                    // shorter month, and then lands 7 days before that day rather than on the
                    // 24th.
                    targetDate = when(i){
                        0 -> DateTime(a_alarmArray[i])
                        1 -> DateTime(a_alarmArray[i]).plusDays(1)
                        2 -> DateTime(a_alarmArray[i]).plusDays(2)
                        3 -> DateTime(a_alarmArray[i]).plusDays(5)
                        4 -> DateTime(a_alarmArray[i]).plusDays(7)
                        5 -> DateTime(a_alarmArray[i]).plusDays(10)
                        else -> DateTime(a_alarmArray[i])
                    }


                    // Lead days between the stored reminder and its event day.
                    val leadDays = Days.daysBetween(DateTime(a_alarmArray[i]), targetDate).days
                    // Joda's plusMonths clamps to the last day of a shorter month instead of
                    // spilling into the next month.
                    targetDate = targetDate.plusMonths(monthDiff)

                    // This check runs on the reminder time, so a reminder already behind now
                    // goes to next month even while its event day is still ahead.
                    if(nowDate >= targetDate.minusDays(leadDays)){
                        // Example: a slot stored on the 10th, two whole months and five days
                        // before now, gives a gap of 2. The shift lands on the 10th of this month,
                        // which is not ahead of now, so this step adds one more month.
                        targetDate = targetDate.plusMonths(1)
                    }

                    // The same lead days come off again, so the stored value becomes the reminder
                    // time for the next event occurrence.
                    targetDate = when(i){
                        0 -> targetDate
                        1 -> targetDate.minusDays(1)
                        2 -> targetDate.minusDays(2)
                        3 -> targetDate.minusDays(5)
                        4 -> targetDate.minusDays(7)
                        5 -> targetDate.minusDays(10)
                        else -> DateTime(a_alarmArray[i])
                    }

                    a_alarmArray[i] = targetDate.millis

                }else{
                    a_alarmArray[i] = targetDate.millis
                }
            }
        }
    }

    /**
     * 내용 : 주간 반복 알람 기능
     */
    fun countAlarmWeekly(a_alarmArray: LongArray){

        // dayOfWeek values here are Joda's ISO numbers, with Monday as 1 and Sunday as 7.
        val nowDate = DateTime()


        for(i in a_alarmArray.indices){
            if(a_alarmArray[i] != 0L){

                // 10일전 알람은 주간 반복에서 제외
                if(i == 5){
                    // A 10-day lead is longer than a week, so this slot is cleared whenever it is
                    // set, whether it is past or not.
                    a_alarmArray[i] = 0L
                }else{

                    val targetDate = DateTime(a_alarmArray[i])

                    // 목표 날짜가 현재 날짜보다 이전인 경우
                    if (nowDate >= targetDate) {
                        // Only the old slot's weekday and time of day are kept; its week is
                        // replaced by this week or the next.
                        val targetDay = targetDate.dayOfWeek

                        // The same weekday as today counts as passed even when its time later
                        // today is still ahead, so that slot moves a full week. For example, a
                        // Wednesday slot (3) run on a Friday (5) goes to next week's Wednesday,
                        // while run on a Monday (1) it goes to this week's.
                        if(nowDate.dayOfWeek >= targetDay){
                            // withMillisOfDay puts the slot's original time of day back on the
                            // chosen day.
                            a_alarmArray[i] = nowDate.plusWeeks(1).withDayOfWeek(targetDay).withMillisOfDay(targetDate.millisOfDay).millis
                        }else{
                            a_alarmArray[i] = nowDate.withDayOfWeek(targetDay).withMillisOfDay(targetDate.millisOfDay).millis
                        }

                    }

                    // 일주일전과 일자가 같으면 제거
                    if(i == 4){
                        // This relies on slot 0 having already been rolled earlier in this loop. A
                        // 7-days-before reminder has the same weekday and time as its event, so
                        // once both are rolled they often fall on the same instant, and the
                        // reminder is then dropped.
                        if( a_alarmArray[0] ==  a_alarmArray[i]){
                            a_alarmArray[i] = 0L
                        }

                    }
                }
            }
        }
    }

    /**
     * 내용 : 월간 반복 알람 기능(음력)
     */
    fun countAlarmMonthlyLunar(a_alarmArray: LongArray){


        var nowDate = DateTime()
        for(i in a_alarmArray.indices){
            if(a_alarmArray[i] != 0L){
                // The event time is rebuilt by adding the lead days, and the past-or-future test
                // below uses this event time, not the reminder time.
                var targetDate = when(i){
                    0 -> DateTime(a_alarmArray[i])
                    1 -> DateTime(a_alarmArray[i]).plusDays(1)
                    2 -> DateTime(a_alarmArray[i]).plusDays(2)
                    3 -> DateTime(a_alarmArray[i]).plusDays(5)
                    4 -> DateTime(a_alarmArray[i]).plusDays(7)
                    5 -> DateTime(a_alarmArray[i]).plusDays(10)
                    else -> DateTime(a_alarmArray[i])
                }
                // Hour and minute are captured here and reapplied at the end, so the stored value
                // keeps them whatever time of day the lunar conversion returns.
                val hourOfDay = targetDate.hourOfDay
                val minuteOfHour = targetDate.minuteOfHour

                // 목표 날짜가 현재 날짜보다 이전인 경우
                if(nowDate >= targetDate){

                    // This is the whole-month gap from the event time to now, raised from 0 to 1
                    // so a past event moves at least one month.
                    var monthDiff = Months.monthsBetween(targetDate, nowDate).months

                    if(monthDiff == 0){
                        monthDiff = 1
                    }
                    // Conversion starts from the stored slot value, not the rebuilt event. A
                    // reminder therefore moves on its own lunar date, and this branch takes no
                    // lead days off.
                    val localDate = PhLunarUtils.solar2Lunar(a_alarmArray[i]) // 등록일자 음력으로 변환

                    // The return value of plusMonth is not kept, so the shift reaches lunar2Solar
                    // only through changes made to localDate itself.
                    localDate.plusMonth(monthDiff)

                    targetDate = DateTime(PhLunarUtils.lunar2Solar(localDate) ) // 다시 양력으로 변환

                    // The comparison now uses the converted slot date. If that date is still on or
                    // before now, one more lunar month is added and the date is converted again.
                    if(nowDate >= targetDate) {

                        localDate.plusMonth(1) // 한달 추가 해서 기록

                        targetDate = DateTime(PhLunarUtils.lunar2Solar(localDate) ) // 다시 양력으로 변환
                    }

                }else{
                    // 목표 날짜
                    targetDate = when(i){
                        // For a future event the lead days come off again, which gives back the
                        // stored reminder date before the hour and minute are reapplied.
                        1 -> targetDate.minusDays(1)
                        2 -> targetDate.minusDays(2)
                        3 -> targetDate.minusDays(5)
                        4 -> targetDate.minusDays(7)
                        5 -> targetDate.minusDays(10)
                        else -> targetDate
                    }
                }

                // withHourOfDay and withMinuteOfHour leave the seconds and milliseconds as the
                // computed date has them.
                a_alarmArray[i] = targetDate.withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour).millis
            }
        }
    }

    /**
     * 내용 : 연간 반복 알람 기능(음력)
     */
    fun countAlarmYearlyLunar(a_alarmArray: LongArray){


        var nowDate = DateTime()
        for(i in a_alarmArray.indices){
            if(a_alarmArray[i] != 0L){
                var targetDate = when(i){
                    0 -> DateTime(a_alarmArray[i])
                    1 -> DateTime(a_alarmArray[i]).plusDays(1)
                    2 -> DateTime(a_alarmArray[i]).plusDays(2)
                    3 -> DateTime(a_alarmArray[i]).plusDays(5)
                    4 -> DateTime(a_alarmArray[i]).plusDays(7)
                    5 -> DateTime(a_alarmArray[i]).plusDays(10)
                    else -> DateTime(a_alarmArray[i])
                }
                val hourOfDay = targetDate.hourOfDay
                val minuteOfHour = targetDate.minuteOfHour

                // 목표 날짜가 현재 날짜보다 이전인 경우
                if(nowDate >= targetDate){

                    // This is a solar-year gap taken from the event's year, not a lunar one. A gap
                    // of 0 becomes 1 so an event from earlier this year still moves.
                    var yearDiff = nowDate.year - targetDate.year
                    if(yearDiff == 0){
                        yearDiff = 1
                    }
                    val localDate = PhLunarUtils.solar2Lunar(a_alarmArray[i]) // 등록일자 음력으로 변환
                    // localDate is changed in place through its year field, which keeps its lunar
                    // month and day, and is then converted back to a solar date.
                    localDate.year = localDate.year + (yearDiff)
                    targetDate = DateTime(PhLunarUtils.lunar2Solar(localDate) ) // 다시 양력으로 변환
                    // If the shifted solar date is still on or before now, one more lunar year is
                    // added to localDate and it is converted again.
                    if(nowDate >= targetDate) {
                        localDate.year = localDate.year+1 // 1년 추가 해서 기록
                        targetDate = DateTime(PhLunarUtils.lunar2Solar(localDate) ) // 다시 양력으로 변환
                    }
                }else{
                    targetDate = when(i){
                        1 -> targetDate.minusDays(1)
                        2 -> targetDate.minusDays(2)
                        3 -> targetDate.minusDays(5)
                        4 -> targetDate.minusDays(7)
                        5 -> targetDate.minusDays(10)
                        else -> targetDate
                    }
                }
                a_alarmArray[i] = targetDate.withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour).millis
            }
        }
    }

    /**
     * 내용 : 다음 ~일 후 반복 알람 기능
     */
    fun countAlarmCustomDay(a_alarmArray: LongArray, a_customRepeatValue: Int){

        // These are the lead days for each slot index. A past slot beyond index 5 would read past
        // this array and throw ArrayIndexOutOfBoundsException.
        val daysAgo = arrayOf(0, 1, 2, 5, 7, 10)
        val now  = DateTime()

        for (i in a_alarmArray.indices){
            if(a_alarmArray[i] != 0L){
                val targetDate = DateTime(a_alarmArray[i])
                // The test is strict, so a slot exactly at now counts as passed and is
                // rescheduled.
                if(targetDate > now){
                    a_alarmArray[i] = targetDate.millis
                }else{

                    // The walk starts from the event time, found by adding this slot's lead days.
                    var customCounter = targetDate.plusDays(daysAgo[i])

                    // The counter steps at least once by the interval and stops at the first event
                    // time not before now. The interval must be positive; otherwise the loop never
                    // ends while now is after the counter. Example: an event yesterday at 09:00
                    // with interval 2, run today at 12:00, takes one step to tomorrow at 09:00.
                    do{
                        customCounter = customCounter.plusDays(a_customRepeatValue)
                    }while(now > customCounter)

                    // This returns to the reminder time for that occurrence. In the example above,
                    // the 1-day reminder becomes today at 09:00, which has already passed.
                    customCounter = customCounter.minusDays(daysAgo[i])

                    // A reminder whose time for the next occurrence has already passed is cleared
                    // rather than moved to a later occurrence. An event slot that lands exactly on
                    // now is cleared as well.
                    if(customCounter > now){
                        a_alarmArray[i] = customCounter.millis
                    }else{
                        a_alarmArray[i] = 0L
                    }
                }
            }
        }
    }
    /**
     * 내용 : 테스팅용
     */
    fun unitTestRegisterAlarmYearly(a_alarmArray: LongArray){
        // 테스트 용 날짜
        val testDate = DateTime().plusDays(1)

        // The array must hold at least six slots, since the checks below read indices 0 to 5. Each
        // slot is filled from a base of now plus one day, minus its lead days.
        for(i in a_alarmArray.indices){
            a_alarmArray[i]= when(i){
                0 -> testDate.millis // 당일
                1 -> testDate.minusDays(1).millis // 1일전
                2 -> testDate.minusDays(2).millis// 2일전
                3 -> testDate.minusDays(5).millis// 5일전
                4 -> testDate.minusDays(7).millis// 7일전
                5 -> testDate.minusDays(10).millis// 10일전
                else -> 0L
            }
        }

        // Each block compares the year, month and day of a slot with the date it was filled from,
        // before any rolling.
        val theVeryDay = DateTime(a_alarmArray[0])
        when {
            theVeryDay.year != testDate.year -> {
            }
            theVeryDay.monthOfYear != testDate.monthOfYear -> {
            }
            theVeryDay.dayOfMonth != testDate.dayOfMonth -> {
            }
        }

        val oneDayAgo = DateTime(a_alarmArray[1])
        when {
            oneDayAgo.year != testDate.minusDays(1).year -> {
            }
            oneDayAgo.monthOfYear != testDate.minusDays(1).monthOfYear -> {
            }
            oneDayAgo.dayOfMonth != testDate.minusDays(1).dayOfMonth -> {
            }
        }

        val twoDaysAgo = DateTime(a_alarmArray[2])
        when {
            twoDaysAgo.year != testDate.minusDays(2).year -> {
            }
            twoDaysAgo.monthOfYear != testDate.minusDays(2).monthOfYear -> {
            }
            twoDaysAgo.dayOfMonth != testDate.minusDays(2).dayOfMonth -> {
            }
        }

        val fiveDaysAgo = DateTime(a_alarmArray[3])
        when {
            fiveDaysAgo.year != testDate.minusDays(5).year -> {
            }
            fiveDaysAgo.monthOfYear != testDate.minusDays(5).monthOfYear -> {
            }
            fiveDaysAgo.dayOfMonth != testDate.minusDays(5).dayOfMonth -> {
            }
        }

        val sevenDaysAgo = DateTime(a_alarmArray[4])
        when {
            sevenDaysAgo.year != testDate.minusDays(7).year -> {
            }
            sevenDaysAgo.monthOfYear != testDate.minusDays(7).monthOfYear -> {
            }
            sevenDaysAgo.dayOfMonth != testDate.minusDays(7).dayOfMonth -> {
            }
        }

        val tenDaysAgo = DateTime(a_alarmArray[5])
        when {
            tenDaysAgo.year != testDate.minusDays(10).year -> {
            }
            tenDaysAgo.monthOfYear != testDate.minusDays(10).monthOfYear -> {
            }
            tenDaysAgo.dayOfMonth != testDate.minusDays(10).dayOfMonth -> {
            }
        }

        // Slot 0 is still ahead of now and stays. Slot 1 is the base minus a day, a moment before
        // the method's own clock reading, so it counts as passed. Its year gap is 0, raised to 1,
        // and it moves one year on; the other reminders take the same path.
        countAlarmYearly(a_alarmArray)

        val testDate1 = testDate.plusYears(1)

        // Slot 0 is compared with the unshifted base because it never counted as passed. The
        // reminders are compared with the base one year on, minus their lead days.
        val theVeryDay1 = DateTime(a_alarmArray[0])
        if( theVeryDay1.year == testDate.year && theVeryDay1.monthOfYear == testDate.monthOfYear ) {
            if (theVeryDay1.dayOfMonth == testDate.dayOfMonth){}
        }


        val oneDayAgo1 = DateTime(a_alarmArray[1])
        if( oneDayAgo1.year == testDate1.minusDays(1).year && oneDayAgo1.monthOfYear == testDate1.minusDays(1).monthOfYear ) {
            if(oneDayAgo1.dayOfMonth == testDate1.minusDays(1).dayOfMonth){}
        }

        val twoDaysAgo1 = DateTime(a_alarmArray[2])
        if( twoDaysAgo1.year == testDate1.minusDays(2).year && twoDaysAgo1.monthOfYear == testDate1.minusDays(2).monthOfYear ) {
            if(twoDaysAgo1.dayOfMonth == testDate1.minusDays(2).dayOfMonth){}
        }

        val fiveDaysAgo1= DateTime(a_alarmArray[3])
        if( fiveDaysAgo1.year == testDate1.minusDays(5).year && fiveDaysAgo1.monthOfYear == testDate1.minusDays(5).monthOfYear ) {
            if(fiveDaysAgo1.dayOfMonth == testDate1.minusDays(5).dayOfMonth){}
        }

        val sevenDaysAgo1 = DateTime(a_alarmArray[4])
        if( sevenDaysAgo1.year == testDate1.minusDays(7).year && sevenDaysAgo1.monthOfYear == testDate1.minusDays(7).monthOfYear ) {
            if(sevenDaysAgo1.dayOfMonth == testDate1.minusDays(7).dayOfMonth){}
        }

        val tenDaysAgo1 = DateTime(a_alarmArray[5])
        if( tenDaysAgo1.year == testDate1.minusDays(10).year && tenDaysAgo1.monthOfYear == testDate1.minusDays(10).monthOfYear ) {
            if(tenDaysAgo1.dayOfMonth == testDate1.minusDays(10).dayOfMonth){}
        }
    }
    /**
     * 내용 : 테스팅용
     */
    fun unitTestRegisterAlarmMonthly(a_alarmArray: LongArray){
        // 테스트 용 날짜
        val testDate = DateTime().plusDays(1)

        for(i in a_alarmArray.indices){
            a_alarmArray[i]= when(i){
                0 -> testDate.millis // 당일
                1 -> testDate.minusDays(1).millis // 1일전
                2 -> testDate.minusDays(2).millis// 2일전
                3 -> testDate.minusDays(5).millis// 5일전
                4 -> testDate.minusDays(7).millis// 7일전
                5 -> testDate.minusDays(10).millis// 10일전
                else -> 0L
            }
        }

        val theVeryDay = DateTime(a_alarmArray[0])
        when {
            theVeryDay.year != testDate.year -> {
            }
            theVeryDay.monthOfYear != testDate.monthOfYear -> {
            }
            theVeryDay.dayOfMonth != testDate.dayOfMonth -> {
            }
        }

        val oneDayAgo = DateTime(a_alarmArray[1])
        when {
            oneDayAgo.year != testDate.minusDays(1).year -> {
            }
            oneDayAgo.monthOfYear != testDate.minusDays(1).monthOfYear -> {
            }
            oneDayAgo.dayOfMonth != testDate.minusDays(1).dayOfMonth -> {
            }
        }

        val twoDaysAgo = DateTime(a_alarmArray[2])
        when {
            twoDaysAgo.year != testDate.minusDays(2).year -> {
            }
            twoDaysAgo.monthOfYear != testDate.minusDays(2).monthOfYear -> {
            }
            twoDaysAgo.dayOfMonth != testDate.minusDays(2).dayOfMonth -> {
            }
        }

        val fiveDaysAgo = DateTime(a_alarmArray[3])
        when {
            fiveDaysAgo.year != testDate.minusDays(5).year -> {
            }
            fiveDaysAgo.monthOfYear != testDate.minusDays(5).monthOfYear -> {
            }
            fiveDaysAgo.dayOfMonth != testDate.minusDays(5).dayOfMonth -> {
            }
        }

        val sevenDaysAgo = DateTime(a_alarmArray[4])
        when {
            sevenDaysAgo.year != testDate.minusDays(7).year -> {
            }
            sevenDaysAgo.monthOfYear != testDate.minusDays(7).monthOfYear -> {
            }
            sevenDaysAgo.dayOfMonth != testDate.minusDays(7).dayOfMonth -> {
            }
        }

        val tenDaysAgo = DateTime(a_alarmArray[5])
        when {
            tenDaysAgo.year != testDate.minusDays(10).year -> {
            }
            tenDaysAgo.monthOfYear != testDate.minusDays(10).monthOfYear -> {
            }
            tenDaysAgo.dayOfMonth != testDate.minusDays(10).dayOfMonth -> {
            }
        }

        // Slot 0 stays. For each reminder, monthsBetween over a few days is 0, raised to 1, and
        // the rebuilt event, which is the base, moves one month. Taking the lead off then gives
        // testDate1 minus that same lead.
        countAlarmMonthly(a_alarmArray)

        val testDate1 = testDate.plusMonths(1)

        val theVeryDay1 = DateTime(a_alarmArray[0])
        if( theVeryDay1.year == testDate.year && theVeryDay1.monthOfYear == testDate.monthOfYear ) {
            if (theVeryDay1.dayOfMonth == testDate.dayOfMonth){}
        }


        val oneDayAgo1 = DateTime(a_alarmArray[1])
        if( oneDayAgo1.year == testDate1.minusDays(1).year && oneDayAgo1.monthOfYear == testDate1.minusDays(1).monthOfYear ) {
            if(oneDayAgo1.dayOfMonth == testDate1.minusDays(1).dayOfMonth){}
        }

        val twoDaysAgo1 = DateTime(a_alarmArray[2])
        if( twoDaysAgo1.year == testDate1.minusDays(2).year && twoDaysAgo1.monthOfYear == testDate1.minusDays(2).monthOfYear ) {
            if(twoDaysAgo1.dayOfMonth == testDate1.minusDays(2).dayOfMonth){}
        }

        val fiveDaysAgo1= DateTime(a_alarmArray[3])
        if( fiveDaysAgo1.year == testDate1.minusDays(5).year && fiveDaysAgo1.monthOfYear == testDate1.minusDays(5).monthOfYear ) {
            if(fiveDaysAgo1.dayOfMonth == testDate1.minusDays(5).dayOfMonth){}
        }

        val sevenDaysAgo1 = DateTime(a_alarmArray[4])
        if( sevenDaysAgo1.year == testDate1.minusDays(7).year && sevenDaysAgo1.monthOfYear == testDate1.minusDays(7).monthOfYear ) {
            if(sevenDaysAgo1.dayOfMonth == testDate1.minusDays(7).dayOfMonth){}
        }

        val tenDaysAgo1 = DateTime(a_alarmArray[5])
        if( tenDaysAgo1.year == testDate1.minusDays(10).year && tenDaysAgo1.monthOfYear == testDate1.minusDays(10).monthOfYear ) {
            if(tenDaysAgo1.dayOfMonth == testDate1.minusDays(10).dayOfMonth){}
        }
    }
    /**
     * 내용 : 테스팅용
     */
    fun unitTestRegisterAlarmWeekly(a_alarmArray: LongArray){
        // 테스트 용 날짜
        val testDate = DateTime().plusDays(1)

        for(i in a_alarmArray.indices){
            a_alarmArray[i]= when(i){
                0 -> testDate.millis // 당일
                1 -> testDate.minusDays(1).millis // 1일전
                2 -> testDate.minusDays(2).millis// 2일전
                3 -> testDate.minusDays(5).millis// 5일전
                4 -> testDate.minusDays(7).millis// 7일전
                5 -> testDate.minusDays(10).millis// 10일전
                else -> 0L
            }
        }

        val theVeryDay = DateTime(a_alarmArray[0])
        when {
            theVeryDay.year != testDate.year -> {
            }
            theVeryDay.monthOfYear != testDate.monthOfYear -> {
            }
            theVeryDay.dayOfMonth != testDate.dayOfMonth -> {
            }
        }

        val oneDayAgo = DateTime(a_alarmArray[1])
        when {
            oneDayAgo.year != testDate.minusDays(1).year -> {
            }
            oneDayAgo.monthOfYear != testDate.minusDays(1).monthOfYear -> {
            }
            oneDayAgo.dayOfMonth != testDate.minusDays(1).dayOfMonth -> {
            }
        }

        val twoDaysAgo = DateTime(a_alarmArray[2])
        when {
            twoDaysAgo.year != testDate.minusDays(2).year -> {
            }
            twoDaysAgo.monthOfYear != testDate.minusDays(2).monthOfYear -> {
            }
            twoDaysAgo.dayOfMonth != testDate.minusDays(2).dayOfMonth -> {
            }
        }

        val fiveDaysAgo = DateTime(a_alarmArray[3])
        when {
            fiveDaysAgo.year != testDate.minusDays(5).year -> {
            }
            fiveDaysAgo.monthOfYear != testDate.minusDays(5).monthOfYear -> {
            }
            fiveDaysAgo.dayOfMonth != testDate.minusDays(5).dayOfMonth -> {
            }
        }

        // The weekly pass clears slot 5. Slot 4 has tomorrow's weekday and time, so it rolls to
        // tomorrow itself and is cleared as equal to slot 0. Slot 1 has today's weekday, counts as
        // passed and goes a week on.
        countAlarmWeekly(a_alarmArray)

        // Slots 2 and 3 land 6 and 3 days from now, which is the base a week on minus 2 and 5
        // days. Slots 4 and 5 are not checked because they end at 0.
        val testDate1 = testDate.plusWeeks(1)

        val theVeryDay1 = DateTime(a_alarmArray[0])
        if( theVeryDay1.year == testDate.year && theVeryDay1.monthOfYear == testDate.monthOfYear ) {
            if (theVeryDay1.dayOfMonth == testDate.dayOfMonth){}
        }


        val oneDayAgo1 = DateTime(a_alarmArray[1])
        if( oneDayAgo1.year == testDate1.minusDays(1).year && oneDayAgo1.monthOfYear == testDate1.minusDays(1).monthOfYear ) {
            if(oneDayAgo1.dayOfMonth == testDate1.minusDays(1).dayOfMonth){}
        }

        val twoDaysAgo1 = DateTime(a_alarmArray[2])
        if( twoDaysAgo1.year == testDate1.minusDays(2).year && twoDaysAgo1.monthOfYear == testDate1.minusDays(2).monthOfYear ) {
            if(twoDaysAgo1.dayOfMonth == testDate1.minusDays(2).dayOfMonth){}
        }

        val fiveDaysAgo1= DateTime(a_alarmArray[3])
        if( fiveDaysAgo1.year == testDate1.minusDays(5).year && fiveDaysAgo1.monthOfYear == testDate1.minusDays(5).monthOfYear ) {
            if(fiveDaysAgo1.dayOfMonth == testDate1.minusDays(5).dayOfMonth){}
        }

    }
    /**
     * 내용 : 테스팅용(음력)
     */
    fun unitTestRegisterAlarmLunar(a_alarmArray: LongArray){
        // 테스트 용 날짜 22년 2월 25일 09시 00분
        val testDate = DateTime(2022, 2, 25, 9, 0)

        // The base is a fixed date at 09:00 in the default zone, so the outcome depends on the
        // year the test runs in: the year gap is now's year minus the base year.
        for(i in a_alarmArray.indices){
            a_alarmArray[i]= when(i){
                0 -> testDate.millis // 당일
                1 -> testDate.minusDays(1).millis // 1일전
                2 -> testDate.minusDays(2).millis// 2일전
                3 -> testDate.minusDays(5).millis// 5일전
                4 -> testDate.minusDays(7).millis// 7일전
                5 -> testDate.minusDays(10).millis// 10일전
                else -> 0L
            }
        }

        // Every slot rebuilds the base as its event, and that event is past, so each slot is
        // shifted by lunar years from its own stored date.
        countAlarmYearlyLunar(a_alarmArray)

        // The expected event is the second fixed date. Each reminder is checked against it minus
        // its lead days, and every slot is checked for hour 9 and minute 0.
        val testDate1 = DateTime(2023, 2, 15, 9, 0)

        val theVeryDay1 = DateTime(a_alarmArray[0])
        when {
            theVeryDay1.year != testDate1.year -> {
            }
            theVeryDay1.monthOfYear != testDate1.monthOfYear -> {
            }
            theVeryDay1.dayOfMonth != testDate1.dayOfMonth -> {
            }
            theVeryDay1.hourOfDay != testDate1.hourOfDay -> {
            }
            theVeryDay1.minuteOfHour != testDate1.minuteOfHour -> {
            }
        }


        val oneDayAgo1 = DateTime(a_alarmArray[1])
        when {
            oneDayAgo1.year != testDate1.minusDays(1).year -> {
            }
            oneDayAgo1.monthOfYear != testDate1.minusDays(1).monthOfYear -> {
            }
            oneDayAgo1.dayOfMonth != testDate1.minusDays(1).dayOfMonth -> {
            }
            oneDayAgo1.hourOfDay != testDate1.hourOfDay -> {
            }
            oneDayAgo1.minuteOfHour != testDate1.minuteOfHour -> {
            }
        }

        val twoDaysAgo1 = DateTime(a_alarmArray[2])
        when {
            twoDaysAgo1.year != testDate1.minusDays(2).year -> {
            }
            twoDaysAgo1.monthOfYear != testDate1.minusDays(2).monthOfYear -> {
            }
            twoDaysAgo1.dayOfMonth != testDate1.minusDays(2).dayOfMonth -> {
            }
            twoDaysAgo1.hourOfDay != testDate1.hourOfDay -> {
            }
            twoDaysAgo1.minuteOfHour != testDate1.minuteOfHour -> {
            }
        }

        val fiveDaysAgo1= DateTime(a_alarmArray[3])
        when {
            fiveDaysAgo1.year != testDate1.minusDays(5).year -> {
            }
            fiveDaysAgo1.monthOfYear != testDate1.minusDays(5).monthOfYear -> {
            }
            fiveDaysAgo1.dayOfMonth != testDate1.minusDays(5).dayOfMonth -> {
            }
            fiveDaysAgo1.hourOfDay != testDate1.hourOfDay -> {
            }
            fiveDaysAgo1.minuteOfHour != testDate1.minuteOfHour -> {
            }
        }

        val sevenDaysAgo1 = DateTime(a_alarmArray[4])
        when {
            sevenDaysAgo1.year != testDate1.minusDays(7).year -> {
            }
            sevenDaysAgo1.monthOfYear != testDate1.minusDays(7).monthOfYear -> {
            }
            sevenDaysAgo1.dayOfMonth != testDate1.minusDays(7).dayOfMonth -> {
            }
            sevenDaysAgo1.hourOfDay != testDate1.hourOfDay -> {
            }
            sevenDaysAgo1.minuteOfHour != testDate1.minuteOfHour -> {
            }
        }

        val tenDaysAgo1 = DateTime(a_alarmArray[5])
        when {
            tenDaysAgo1.year != testDate1.minusDays(10).year -> {
            }
            tenDaysAgo1.monthOfYear != testDate1.minusDays(10).monthOfYear -> {
            }
            tenDaysAgo1.dayOfMonth != testDate1.minusDays(10).dayOfMonth -> {
            }
            tenDaysAgo1.hourOfDay != testDate1.hourOfDay -> {
            }
            tenDaysAgo1.minuteOfHour != testDate1.minuteOfHour -> {
            }
        }


    }
    /**
     * 내용 : 테스팅용
     */
    fun unitTestRegisterAlarmCustomDay(a_alarmArray: LongArray){
        // 테스트 용 날짜
        val testDate = DateTime()
        // The event is set one day before the test's clock reading, so every slot is past when
        // countAlarmCustomDay reads its own, later clock.
        val firstRunDate = testDate.minusDays(1)

        for(i in a_alarmArray.indices){
            a_alarmArray[i]= when(i){
                0 -> firstRunDate.millis // 당일
                1 -> firstRunDate.minusDays(1).millis // 1일전
                2 -> firstRunDate.minusDays(2).millis// 2일전
                3 -> firstRunDate.minusDays(5).millis// 5일전
                4 -> firstRunDate.minusDays(7).millis// 7일전
                5 -> firstRunDate.minusDays(10).millis// 10일전
                else -> 0L
            }
        }

        val theVeryDay = DateTime(a_alarmArray[0])
        when {
            theVeryDay.year != firstRunDate.year -> {
            }
            theVeryDay.monthOfYear != firstRunDate.monthOfYear -> {
            }
            theVeryDay.dayOfMonth != firstRunDate.dayOfMonth -> {
            }
        }

        val oneDayAgo = DateTime(a_alarmArray[1])
        when {
            oneDayAgo.year != firstRunDate.minusDays(1).year -> {
            }
            oneDayAgo.monthOfYear != firstRunDate.minusDays(1).monthOfYear -> {
            }
            oneDayAgo.dayOfMonth != firstRunDate.minusDays(1).dayOfMonth -> {
            }
        }

        val twoDaysAgo = DateTime(a_alarmArray[2])
        when {
            twoDaysAgo.year != firstRunDate.minusDays(2).year -> {
            }
            twoDaysAgo.monthOfYear != firstRunDate.minusDays(2).monthOfYear -> {
            }
            twoDaysAgo.dayOfMonth != firstRunDate.minusDays(2).dayOfMonth -> {
            }
        }

        val fiveDaysAgo = DateTime(a_alarmArray[3])
        when {
            fiveDaysAgo.year != firstRunDate.minusDays(5).year -> {
            }
            fiveDaysAgo.monthOfYear != firstRunDate.minusDays(5).monthOfYear -> {
            }
            fiveDaysAgo.dayOfMonth != firstRunDate.minusDays(5).dayOfMonth -> {
            }
        }

        val sevenDaysAgo = DateTime(a_alarmArray[4])
        when {
            sevenDaysAgo.year != firstRunDate.minusDays(7).year -> {
            }
            sevenDaysAgo.monthOfYear != firstRunDate.minusDays(7).monthOfYear -> {
            }
            sevenDaysAgo.dayOfMonth != firstRunDate.minusDays(7).dayOfMonth -> {
            }
        }

        val tenDaysAgo = DateTime(a_alarmArray[5])
        when {
            tenDaysAgo.year != firstRunDate.minusDays(10).year -> {
            }
            tenDaysAgo.monthOfYear != firstRunDate.minusDays(10).monthOfYear -> {
            }
            tenDaysAgo.dayOfMonth != firstRunDate.minusDays(10).dayOfMonth -> {
            }
        }


        val numericDays = 1


        // With interval 1, the event steps from yesterday to testDate, which is still before the
        // method's clock, and then on to testDate plus a day. That is where slot 0 ends. Every
        // reminder's time for that occurrence is on or before now, so each one is set to 0.
        countAlarmCustomDay(a_alarmArray, numericDays)

        val testDate1 = testDate.plusDays(1)

        val theVeryDay1 = DateTime(a_alarmArray[0])
        if( theVeryDay1.year == testDate1.year && theVeryDay1.monthOfYear == testDate1.monthOfYear ) {
            if (theVeryDay1.dayOfMonth == testDate1.dayOfMonth){}
        }


        // The array is refilled because the first run cleared every reminder.
        val secondRunDate = testDate.minusDays(1)

        // 초기화
        for(i in a_alarmArray.indices){
            a_alarmArray[i]= when(i){
                0 -> secondRunDate.millis // 당일
                1 -> secondRunDate.minusDays(1).millis // 1일전
                2 -> secondRunDate.minusDays(2).millis// 2일전
                3 -> secondRunDate.minusDays(5).millis// 5일전
                4 -> secondRunDate.minusDays(7).millis// 7일전
                5 -> secondRunDate.minusDays(10).millis// 10일전
                else -> 0L
            }
        }

        // 테스트
        countAlarmCustomDay(a_alarmArray, numericDays*2)

        // With interval 2, the event steps once from yesterday to tomorrow, so the expected value
        // is testDate plus numericDays, which is one day.
        val testDate2 = testDate.plusDays(numericDays)

        val theVeryDay2 = DateTime(a_alarmArray[0])
        if( theVeryDay2.year == testDate2.year && theVeryDay2.monthOfYear == testDate2.monthOfYear ) {
            if (theVeryDay2.dayOfMonth == testDate2.dayOfMonth){}
        }
    }
}
