package com.rennovan.calendar.main.dayitem

import android.content.Context
import android.content.res.Resources
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.utils.PhLunarUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * 날짜별 부가 정보: 24절기, 일진(간지), 세시풍속(음력 명절, 한식, 삼복).
 *
 * All dates are Korean dates (UTC+9), whatever the device's time zone.
 */
class PhDayItemDetail(a_context: Context) {

    /**
     * A solar term: index 0 is 입춘, in the order of R.array.jeolgi, and its Korean date.
     */
    class SolarTerm(val index: Int, val date: LocalDate)

    private val jeolgiNames: Array<String>
    private var cheongan: Array<String> = emptyArray()
    private var jiji: Array<String> = emptyArray()

    /** 음력 "월.일" -> 세시풍속 이름 */
    private val lunarCustoms = HashMap<String, String>()

    /** 양력 "월.일" -> 한식, 삼복. Filled for the year last passed to setHansik / setSambok. */
    private val hansikCustoms = HashMap<String, String>()
    private val sambokCustoms = HashMap<String, String>()

    /** Solar term dates already computed, keyed by cycle * 24 + index. */
    private val termCache = HashMap<Int, LocalDate>()

    init {
        val resources = a_context.resources
        jeolgiNames = resources.getStringArray(R.array.jeolgi)

        val days = resources.getStringArray(R.array.seasonal_customs_days)
        val titles = resources.getStringArray(R.array.seasonal_customs_titles)
        for (i in 0 until minOf(days.size, titles.size)) {
            lunarCustoms[days[i]] = titles[i]
        }

        updateGanjiLanguage(a_context)
    }

    /**
     * 간지 표기 언어를 설정값에 맞춘다. zodiac 2 는 한글, 그 밖의 값은 한자 (PhLunarUtils 와 같다).
     */
    fun updateGanjiLanguage(a_context: Context) {
        val resources = a_context.resources
        if (PhCalendarOptions.zodiac == 2) {
            cheongan = resources.getStringArray(R.array.cheongan)
            jiji = resources.getStringArray(R.array.jiji)
        } else {
            cheongan = resources.getStringArray(R.array.cheongan_chinese)
            jiji = resources.getStringArray(R.array.jiji_chinese)
        }
    }

    /**
     * 해당일의 일진. e.g. 2000-01-01 -> "무오" (戊午). The day suffix is added by the views that
     * show it with the year and month (bindZodiacDescription).
     */
    fun getZodiac(a_year: Int, a_month: Int, a_day: Int): String {
        val index = getSexagenaryDayIndex(a_year, a_month, a_day).mod(60)
        return cheongan[index % 10] + jiji[index % 12]
    }

    /**
     * Index of the day in the sixty-day cycle (0 = 갑자), counted from the reference day of
     * PhLunarUtils, whose day ganji is udsu.
     */
    private fun getSexagenaryDayIndex(a_year: Int, a_month: Int, a_day: Int): Int {
        val days = Days.daysBetween(UNIT_DAY, LocalDate(a_year, a_month, a_day)).days
        return PhLunarUtils.udsu + days
    }

    /**
     * 주어진 시각(한국 시간) 앞뒤의 절기. The term before the moment, the one before that and
     * the one after it, so a call with the 20th of a month covers both terms of that month.
     */
    fun getSolarTermsAround(a_year: Int, a_month: Int, a_day: Int, a_hour: Int, a_min: Int): List<SolarTerm> {
        val moment = LocalDateTime(a_year, a_month, a_day, a_hour, a_min).toDateTime(KOREA).millis
        val minutes = (moment - UNIT_MILLIS).floorDiv(60_000L)
        val cycle = minutes.floorDiv(YEAR_MINUTES).toInt()
        val rest = (minutes - cycle.toLong() * YEAR_MINUTES).toInt()
        val index = (0 until 24).last { PhLunarUtils.LUNAR_JEOLGI_MONTH[it] <= rest }

        return (index - 1..index + 1).map { getSolarTerm(cycle, it) }
    }

    /**
     * 해당일이 절기이면 그 이름, 아니면 null.
     */
    fun getJeolgi(a_terms: List<SolarTerm>, a_year: Int, a_month: Int, a_day: Int): String? {
        val date = LocalDate(a_year, a_month, a_day)
        return a_terms.firstOrNull { it.date == date }?.let { jeolgiNames[it.index] }
    }

    /**
     * 세시풍속. a_key is "월.일"; solar keys are matched with 한식 and 삼복, lunar keys with
     * R.array.seasonal_customs_days (a leap month's "윤" prefix matches nothing).
     */
    fun getSeasonalCustoms(a_key: String?, a_isSolar: Boolean): String? {
        if (a_key.isNullOrEmpty()) return null
        return if (a_isSolar) {
            hansikCustoms[a_key] ?: sambokCustoms[a_key]
        } else {
            lunarCustoms[a_key]
        }
    }

    /**
     * 한식: 전년도 동지로부터 105일째 되는 날.
     */
    fun setHansik(a_resources: Resources, a_dateTime: DateTime) {
        hansikCustoms.clear()
        val dongji = getSolarTerm(a_dateTime.year - 1 - PhLunarUtils.LUNAR_UNIT_YEAR, DONGJI).date
        val hansik = dongji.plusDays(105)
        hansikCustoms[toKey(hansik)] = a_resources.getString(R.string.seasonal_customs_hansik)
    }

    /**
     * 삼복: 초복은 하지부터 셋째 경(庚)일, 중복은 넷째 경일, 말복은 입추부터 첫 경일.
     * The term's own day counts when it is a 경일.
     */
    fun setSambok(a_resources: Resources, a_dateTime: DateTime) {
        sambokCustoms.clear()
        val cycle = a_dateTime.year - PhLunarUtils.LUNAR_UNIT_YEAR
        val chobok = getGyeongDay(getSolarTerm(cycle, HAJI).date).plusDays(20)
        val jungbok = chobok.plusDays(10)
        val malbok = getGyeongDay(getSolarTerm(cycle, IPCHU).date)
        sambokCustoms[toKey(chobok)] = a_resources.getString(R.string.seasonal_customs_chobok)
        sambokCustoms[toKey(jungbok)] = a_resources.getString(R.string.seasonal_customs_jungbok)
        sambokCustoms[toKey(malbok)] = a_resources.getString(R.string.seasonal_customs_malbok)
    }

    /** The first 경일 on or after the date. */
    private fun getGyeongDay(a_date: LocalDate): LocalDate {
        val stem = getSexagenaryDayIndex(a_date.year, a_date.monthOfYear, a_date.dayOfMonth).mod(10)
        return a_date.plusDays((GYEONG - stem).mod(10))
    }

    private fun toKey(a_date: LocalDate): String = "${a_date.monthOfYear}.${a_date.dayOfMonth}"

    /**
     * Date of solar term a_index (may run past 0..23) of a_cycle, the year of terms that starts with
     * 입춘 of LUNAR_UNIT_YEAR + a_cycle.
     *
     * LUNAR_JEOLGI_MONTH gives the mean instant (minutes after the reference 입춘 of
     * PhLunarUtils, 525,949 minutes a year). That instant can be off by up to an hour, so it is
     * corrected to the moment the Sun's apparent longitude reaches the term's 15° step.
     */
    private fun getSolarTerm(a_cycle: Int, a_index: Int): SolarTerm {
        val cycle = a_cycle + a_index.floorDiv(24)
        val index = a_index.mod(24)
        val date = termCache.getOrPut(cycle * 24 + index) { computeSolarTermDate(cycle, index) }
        return SolarTerm(index, date)
    }

    private fun computeSolarTermDate(a_cycle: Int, a_index: Int): LocalDate {
        val minutes = a_cycle.toLong() * YEAR_MINUTES + PhLunarUtils.LUNAR_JEOLGI_MONTH[a_index]
        val jdUt = UNIT_JD + minutes / MINUTES_PER_DAY
        val deltaT = getDeltaT(2000.0 + (jdUt - J2000) / 365.25) / SECONDS_PER_DAY
        val target = (315.0 + 15.0 * a_index) % 360.0

        // Newton steps on the apparent longitude, about 0.9856° a day.
        var jde = jdUt + deltaT
        repeat(3) {
            val diff = normalizeDegrees(getApparentSunLongitude(jde) - target)
            jde -= diff * TROPICAL_YEAR_DAYS / 360.0
        }

        val millis = ((jde - deltaT - UNIX_EPOCH_JD) * SECONDS_PER_DAY * 1000.0).toLong()
        return LocalDate(millis, KOREA)
    }

    companion object {
        /** Indexes of R.array.jeolgi: 하지, 입추, 동지 */
        private const val HAJI = 9
        private const val IPCHU = 12
        private const val DONGJI = 21
        private const val GYEONG = 6

        private val KOREA: DateTimeZone = DateTimeZone.forOffsetHours(9)

        /** 525,949 minutes: the last entry of LUNAR_JEOLGI_MONTH, one year of terms. */
        private val YEAR_MINUTES = PhLunarUtils.LUNAR_JEOLGI_MONTH[24].toLong()

        /** 기준 입춘 (1996-02-04 22:08 KST). */
        private val UNIT_MILLIS = LocalDateTime(
            PhLunarUtils.LUNAR_UNIT_YEAR, PhLunarUtils.LUNAR_UNIT_MONTH, PhLunarUtils.LUNAR_UNIT_DAY,
            PhLunarUtils.LUNAR_UNIT_HOUR, PhLunarUtils.LUNAR_UNIT_MIN, PhLunarUtils.LUNAR_UNIT_SEC
        ).toDateTime(KOREA).millis

        /** The reference day, whose day ganji is PhLunarUtils.udsu. */
        private val UNIT_DAY = LocalDate(
            PhLunarUtils.LUNAR_UNIT_YEAR, PhLunarUtils.LUNAR_UNIT_MONTH, PhLunarUtils.LUNAR_UNIT_DAY
        )

        private const val SECONDS_PER_DAY = 86400.0
        private const val MINUTES_PER_DAY = 1440.0
        private const val UNIX_EPOCH_JD = 2440587.5
        private const val J2000 = 2451545.0
        private const val TROPICAL_YEAR_DAYS = 365.2422
        private val UNIT_JD = UNIX_EPOCH_JD + UNIT_MILLIS / (SECONDS_PER_DAY * 1000.0)

        /**
         * Earth's heliocentric longitude, VSOP87 (truncated as in Meeus, Astronomical Algorithms,
         * appendix III): amplitude (1e-8 rad), phase, frequency per Julian millennium.
         */
        private val L0 = doubleArrayOf(
            175347046.0, 0.0, 0.0, 3341656.0, 4.6692568, 6283.07585, 34894.0, 4.6261, 12566.1517,
            3497.0, 2.7441, 5753.3849, 3418.0, 2.8289, 3.5231, 3136.0, 3.6277, 77713.7715,
            2676.0, 4.4181, 7860.4194, 2343.0, 6.1352, 3930.2097, 1324.0, 0.7425, 11506.7698,
            1273.0, 2.0371, 529.691, 1199.0, 1.1096, 1577.3435, 990.0, 5.233, 5884.927,
            902.0, 2.045, 26.298, 857.0, 3.508, 398.149, 780.0, 1.179, 5223.694,
            753.0, 2.533, 5507.553, 505.0, 4.583, 18849.228, 492.0, 4.205, 775.523,
            357.0, 2.92, 0.067, 317.0, 5.849, 11790.629, 284.0, 1.899, 796.298,
            271.0, 0.315, 10977.079, 243.0, 0.345, 5486.778, 206.0, 4.806, 2544.314,
            205.0, 1.869, 5573.143, 202.0, 2.458, 6069.777, 156.0, 0.833, 213.299,
            132.0, 3.411, 2942.463, 126.0, 1.083, 20.775, 115.0, 0.645, 0.98,
            103.0, 0.636, 4694.003, 102.0, 0.976, 15720.839, 102.0, 4.267, 7.114,
            99.0, 6.21, 2146.17, 98.0, 0.68, 155.42, 86.0, 5.98, 161000.69,
            85.0, 1.3, 6275.96, 85.0, 3.67, 71430.7, 80.0, 1.81, 17260.15,
            79.0, 3.04, 12036.46, 75.0, 1.76, 5088.63, 74.0, 3.5, 3154.69,
            74.0, 4.68, 801.82, 70.0, 0.83, 9437.76, 62.0, 3.98, 8827.39,
            61.0, 1.82, 7084.9, 57.0, 2.78, 6286.6, 56.0, 4.39, 14143.5,
            56.0, 3.47, 6279.55, 52.0, 0.19, 12139.55, 52.0, 1.33, 1748.02,
            51.0, 0.28, 5856.48, 49.0, 0.49, 1194.45, 41.0, 5.37, 8429.24,
            41.0, 2.4, 19651.05, 39.0, 6.17, 10447.39, 37.0, 6.04, 10213.29,
            37.0, 2.57, 1059.38, 36.0, 1.71, 2352.87, 36.0, 1.78, 6812.77,
            33.0, 0.59, 17789.85, 30.0, 0.44, 83996.85, 30.0, 2.74, 1349.87,
            25.0, 3.16, 4690.48
        )
        private val L1 = doubleArrayOf(
            628331966747.0, 0.0, 0.0, 206059.0, 2.678235, 6283.07585, 4303.0, 2.6351, 12566.1517,
            425.0, 1.59, 3.523, 119.0, 5.796, 26.298, 109.0, 2.966, 1577.344,
            93.0, 2.59, 18849.23, 72.0, 1.14, 529.69, 68.0, 1.87, 398.15,
            67.0, 4.41, 5507.55, 59.0, 2.89, 5223.69, 56.0, 2.17, 155.42,
            45.0, 0.4, 796.3, 36.0, 0.47, 775.52, 29.0, 2.65, 7.11,
            21.0, 5.34, 0.98, 19.0, 1.85, 5486.78, 19.0, 4.97, 213.3,
            17.0, 2.99, 6275.96, 16.0, 0.03, 2544.31, 16.0, 1.43, 2146.17,
            15.0, 1.21, 10977.08, 12.0, 2.83, 1748.02, 12.0, 3.26, 5088.63,
            12.0, 5.27, 1194.45, 12.0, 2.08, 4694.0, 11.0, 0.77, 553.57,
            10.0, 1.3, 6286.6, 10.0, 4.24, 1349.87, 9.0, 2.7, 242.73,
            9.0, 5.64, 951.72, 8.0, 5.3, 2352.87, 6.0, 2.65, 9437.76,
            6.0, 4.67, 4690.48
        )
        private val L2 = doubleArrayOf(
            52919.0, 0.0, 0.0, 8720.0, 1.0721, 6283.0758, 309.0, 0.867, 12566.152,
            27.0, 0.05, 3.52, 16.0, 5.19, 26.3, 16.0, 3.68, 155.42,
            10.0, 0.76, 18849.23, 9.0, 2.06, 77713.77, 7.0, 0.83, 775.52,
            5.0, 4.66, 1577.34, 4.0, 1.03, 7.11, 4.0, 3.44, 5573.14,
            3.0, 5.14, 796.3, 3.0, 6.05, 5507.55, 3.0, 1.19, 242.73,
            3.0, 6.12, 529.69, 3.0, 0.31, 398.15, 3.0, 2.28, 553.57,
            2.0, 4.38, 5223.69, 2.0, 3.75, 0.98
        )
        private val L3 = doubleArrayOf(
            289.0, 5.844, 6283.076, 35.0, 0.0, 0.0, 17.0, 5.49, 12566.15,
            3.0, 5.2, 155.42, 1.0, 4.72, 3.52, 1.0, 5.3, 18849.23,
            1.0, 5.97, 242.73
        )
        private val L4 = doubleArrayOf(114.0, 3.142, 0.0, 8.0, 4.13, 6283.08, 1.0, 3.84, 12566.15)
        private val L5 = doubleArrayOf(1.0, 3.14, 0.0)

        private fun sumSeries(a_series: DoubleArray, a_tau: Double): Double {
            var sum = 0.0
            for (i in a_series.indices step 3) {
                sum += a_series[i] * cos(a_series[i + 1] + a_series[i + 2] * a_tau)
            }
            return sum
        }

        /**
         * The Sun's apparent geocentric longitude in degrees at Julian Ephemeris Day a_jde:
         * VSOP87 longitude + 180°, FK5 correction, nutation and aberration (about 1" here).
         */
        private fun getApparentSunLongitude(a_jde: Double): Double {
            val tau = (a_jde - J2000) / 365250.0
            val l = (sumSeries(L0, tau) + tau * (sumSeries(L1, tau) + tau * (sumSeries(L2, tau) +
                tau * (sumSeries(L3, tau) + tau * (sumSeries(L4, tau) + tau * sumSeries(L5, tau)))))) / 1e8
            val t = tau * 10.0

            val omega = Math.toRadians(125.04452 - 1934.136261 * t)
            val sunMean = Math.toRadians(280.4665 + 36000.7698 * t)
            val moonMean = Math.toRadians(218.3165 + 481267.8813 * t)
            val nutation = -17.20 * sin(omega) - 1.32 * sin(2 * sunMean) -
                0.23 * sin(2 * moonMean) + 0.21 * sin(2 * omega)

            val anomaly = Math.toRadians(357.52911 + 35999.05029 * t)
            val distance = 1.000140 - 0.016708 * cos(anomaly) - 0.000141 * cos(2 * anomaly)
            val aberration = -20.4898 / distance

            return Math.toDegrees(l) + 180.0 + (-0.09033 + nutation + aberration) / 3600.0
        }

        /** -180..180 */
        private fun normalizeDegrees(a_degrees: Double): Double {
            return a_degrees - 360.0 * floor((a_degrees + 180.0) / 360.0)
        }

        /** ΔT = TT - UT in seconds, every ten years from 1900 to 2020. */
        private val DELTA_T = doubleArrayOf(
            -2.7, 10.4, 21.2, 24.0, 24.3, 29.1, 33.1, 40.2, 50.5, 56.9, 63.8, 66.1, 69.4
        )

        private fun getDeltaT(a_year: Double): Double {
            return when {
                a_year < 1900.0 -> {
                    val u = (a_year - 1820.0) / 100.0
                    -20.0 + 32.0 * u * u
                }
                // Measured values stand still near 69 s; later years are a guess.
                a_year >= 2020.0 -> DELTA_T.last() + 0.3 * (a_year - 2020.0)
                else -> {
                    val position = (a_year - 1900.0) / 10.0
                    val i = position.toInt()
                    DELTA_T[i] + (DELTA_T[i + 1] - DELTA_T[i]) * (position - i)
                }
            }
        }
    }
}
