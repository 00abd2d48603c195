/*
 * Loads holiday definitions from a JSON asset and turns them into PhHolidayItem objects.
 * parseToNewList reads the asset as UTF-8 and lets Gson map it onto HolidayListJson.
 * fillHolidayItemListInto then walks the sections in a fixed order (solar recurring, lunar
 * recurring, year-specific, legal anniversaries) and appends each converted entry. A per-entry
 * parser returns null when the entry's date text fails parseDate or its name has no matching
 * string resource, so a bad entry skips only itself. Between calls the parser keeps no state
 * beyond its resources, asset path and package name.
 */
package com.rennovan.calendar.main.dayitem.holiday

import android.content.res.Resources
import com.google.gson.Gson
import com.rennovan.PhLog
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * JSON 기반 공휴일 리스트 로더
 *
 * 사용 방법:
 * ```
 * val holidays = PhHolidayJsonParser.newInstance(resources, packageName = packageName).parseToNewList()
 * ```
 */
class PhHolidayJsonParser(
    private val resources: Resources,
    private val assetPath: String,
    private val packageName: String
) {
    /**
     * JSON 파일을 파싱하여 새 ArrayList로 반환. 매번 새 리스트를 생성합니다.
     * @return 파싱된 공휴일 아이템 목록, 실패 시 그때까지 파싱된 목록
     */
    fun parseToNewList(): ArrayList<PhHolidayItem> {
        // A new list is built on every call, and an exception still returns whatever items were
        // appended before it.
        val list = ArrayList<PhHolidayItem>()
        try {
            resources.assets.open(assetPath).use { inputStream ->
                val reader = InputStreamReader(inputStream, StandardCharsets.UTF_8)
                val json = reader.readText()
                // fromJson yields null when the asset holds no JSON value, such as empty text,
                // which the null check covers.
                val holidayList = Gson().fromJson(json, HolidayListJson::class.java)
                if (holidayList != null) fillHolidayItemListInto(holidayList, list)
            }
        } catch (e: Exception) {
            // Failures from opening, reading, parsing or converting all end here: they are logged
            // and swallowed.
            PhLog.e(TAG, e.toString())
        }
        return list
    }

    private fun fillHolidayItemListInto(holidayList: HolidayListJson, list: ArrayList<PhHolidayItem>) {
        // recurring.solar
        for (entry in holidayList.recurring.solar) {
            // false marks solar dates, and the lunar loop below passes true.
            parseRecurringEntry(entry, false)?.let { list.add(it) }
        }
        // recurring.lunar
        for (entry in holidayList.recurring.lunar) {
            parseRecurringEntry(entry, true)?.let { list.add(it) }
        }
        // specific
        for ((yearStr, entries) in holidayList.specific.orEmpty()) {
            // Keys are year strings, and a key that isn't an integer skips its whole group of
            // entries.
            val year = yearStr.toIntOrNull() ?: continue
            for (entry in entries) {
                parseSpecificEntry(year, entry)?.let { list.add(it) }
            }
        }
        // legalAnniversaries
        for (entry in holidayList.legalAnniversaries.orEmpty()) {
            parseLegalAnniversaryEntry(entry)?.let { list.add(it) }
        }
    }

    /**
     * Accepts month-day text split on "-": "5-5" and "05-05" give (5, 5), while "5-5-1", "13-1" or
     * "5-x" give null.
     */
    private fun parseDate(dateStr: String): Pair<Int, Int>? {
        val parts = dateStr.split("-")
        if (parts.size != 2) return null
        val month = parts[0].toIntOrNull() ?: return null
        val day = parts[1].toIntOrNull() ?: return null
        if (month !in 1..12 || day !in 1..31) return null
        return Pair(month, day)
    }

    /**
     * getIdentifier returns 0 when packageName has no string resource of that name, and that case
     * maps to null so the caller drops the entry.
     */
    private fun resolveString(name: String): String? {
        val id = resources.getIdentifier(name, "string", packageName)
        return if (id != 0) resources.getString(id) else null
    }

    /**
     * year 0 marks the item as repeating every year. Absent optional numbers become 0, and a null
     * isSeries reads as false.
     */
    private fun parseRecurringEntry(entry: RecurringEntry, isLunar: Boolean): PhHolidayItem? {
        val (month, day) = parseDate(entry.date) ?: return null
        val desc = resolveString(entry.name) ?: return null
        return PhHolidayItem().apply {
            year = 0
            this.month = month
            this.day = day
            this.isLunar = isLunar
            this.isSeries = entry.isSeries == true
            this.holidayDesc = desc
            altHoliday = entry.substituteStartYear ?: 0
            startYear = entry.startYear ?: 0
        }
    }

    /**
     * These entries carry their own year and are always solar. isSeries, altHoliday and startYear
     * keep their defaults.
     */
    private fun parseSpecificEntry(year: Int, entry: SpecificEntry): PhHolidayItem? {
        val (month, day) = parseDate(entry.date) ?: return null
        val desc = resolveString(entry.name) ?: return null
        return PhHolidayItem().apply {
            this.year = year
            this.month = month
            this.day = day
            this.isLunar = false
            this.holidayDesc = desc
        }
    }

    /**
     * No date text is parsed here, so month is copied unchecked. A missing day, nThWeekdayInMonth,
     * dayOfWeek, substituteStartYear or untilYear becomes 0. holidayDesc stays null, so toString
     * reports legalAnniDesc.
     */
    private fun parseLegalAnniversaryEntry(entry: LegalAnniversaryEntry): PhHolidayItem? {
        val desc = resolveString(entry.name) ?: return null
        return PhHolidayItem().apply {
            year = 0
            this.month = entry.month
            this.day = entry.day ?: 0
            this.isLegalAnniversary = true
            this.legalAnniDesc = desc
            nThWeekdayInMonth = entry.nThWeekdayInMonth ?: 0
            dayOfWeek = entry.dayOfWeek ?: 0
            altHoliday = entry.substituteStartYear ?: 0
            endYear = entry.untilYear ?: 0
        }
    }

    companion object {
        private const val TAG = "PhHolidayJsonParser"
        const val DEFAULT_ASSET_PATH = "holidays/holiday_list_ko.json"

        /**
         * Because assetPath has a default, a caller that omits it must pass packageName by name.
         */
        fun newInstance(
            resources: Resources,
            assetPath: String = DEFAULT_ASSET_PATH,
            packageName: String
        ) = PhHolidayJsonParser(resources, assetPath, packageName)
    }
}
