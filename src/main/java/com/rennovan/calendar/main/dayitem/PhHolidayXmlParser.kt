/*
 * Reads a holiday XML resource and turns each DAY_ITEM element into a PhHolidayItem appended to
 * the shared companion list. init() walks the pull-parser events once. YEAR_ITEM and MONTH_ITEM
 * set a current year and month that each later DAY_ITEM inherits. Each item is added only when its
 * DAY_ITEM end tag arrives. The list is never cleared, so each init() call appends the resource's
 * items again. Any exception is logged and stops the walk, leaving earlier items in the list.
 */
package com.rennovan.calendar.main.dayitem

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Xml
import com.rennovan.PhLog
import org.xmlpull.v1.XmlPullParser

class PhHolidayXmlParser(private val resources: Resources, private val xmlResId: Int) {
    fun init() {
        startParsing()
    }

    private fun startParsing() {
        var xml: XmlResourceParser? = null
        try {
            // The parser is opened here and always closed in the finally block, even after an
            // exception.
            xml = resources.getXml(xmlResId)
            val attributeSet = Xml.asAttributeSet(xml) // 애트리뷰트들을 가져오기 위한 애트리뷰트셋트.
            // These carry over across DAY_ITEMs until the next YEAR_ITEM or MONTH_ITEM; a missing
            // attribute gives 0.
            var yyyy = 0
            var mm = 0
            var one: PhHolidayItem? = null

            var eventType = xml.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        when {
                            xml.name == ParsingTag.YEAR_ITEM -> {
                                yyyy = attributeSet.getAttributeIntValue(null, ParsingTag.ATTR_YEAR, 0)
                            }
                            xml.name == ParsingTag.MONTH_ITEM -> {
                                mm = attributeSet.getAttributeIntValue(null, ParsingTag.ATTR_MONTH, 0)
                            }
                            xml.name == ParsingTag.DAY_ITEM -> {
                                one = PhHolidayItem()
                                one.year = yyyy
                                one.month = mm
                                one.day = attributeSet.getAttributeIntValue(null, ParsingTag.ATTR_DAY, 0)
                                one.isLegalAnniversary =
                                    attributeSet.getAttributeBooleanValue(null, ParsingTag.ATTR_LEGAL_ANNIVERSARY, false)
                                one.altHoliday = attributeSet.getAttributeIntValue(null, ParsingTag.ATTR_ALTERNATIVE_HOLIDAY, 0)
                                // This is a string resource ID, not text. With the default 0,
                                // getString throws Resources.NotFoundException, which ends parsing
                                // in the catch block.
                                val name = attributeSet.getAttributeResourceValue(null, ParsingTag.ATTR_NAME, 0)

                                // Only one description field is filled: legal_anniversary="true"
                                // fills legalAnniDesc, otherwise holidayDesc.
                                if (one.isLegalAnniversary) {
                                    one.legalAnniDesc = resources.getString(name)
                                } else {
                                    one.holidayDesc = resources.getString(name)
                                }

                                one.isLunar = attributeSet.getAttributeBooleanValue(null, ParsingTag.ATTR_LUNAR, false)
                                one.isSeries = attributeSet.getAttributeBooleanValue(null, ParsingTag.ATTR_SERIES, false)
                                one.nThWeekdayInMonth =
                                    attributeSet.getAttributeIntValue(null, ParsingTag.ATTR_WEEKDAY_IN_MONTH, 0)
                                one.dayOfWeek = attributeSet.getAttributeIntValue(null, ParsingTag.ATTR_DAY_OF_WEEK, 0)
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        /* 한 노드의 파싱이 끝나면 </DAY_ITEM> 를 만나게 되고,
                        그럼 xml객체에 one이 null이 아니면 리스트에 추가하고, one을 null로 만든다.
                        if you get the end tag of your item, add it to the list, and clear the object */
                        val name = xml.name
                        // Only a DAY_ITEM end tag commits an item. Because one is reset to null,
                        // an item is never added twice.
                        if (name == ParsingTag.DAY_ITEM) {
                            one?.also { holidayItemList.add(it) }
                            one = null
                        }
                    }
                }
                eventType = xml.next()
            }
        } catch (e: Exception) {
            // The exception aborts the remaining document; items already in holidayItemList stay
            // there.
            PhLog.e(TAG, e.toString())
        } finally {
            xml?.close()
        }
    }

    companion object {
        /**
         * This list is shared by every parser instance in the process and is filled by init().
         */
        val holidayItemList = ArrayList<PhHolidayItem>()
        private const val TAG = "PhHolidayXmlParser"

        fun newInstance(a_resources: Resources, a_xmlResId: Int): PhHolidayXmlParser {
            return PhHolidayXmlParser(a_resources, a_xmlResId)
        }
    }

    /**
     * These names must match the XML element and attribute names exactly. Attributes are looked up
     * with a null namespace.
     */
    private interface ParsingTag {
        companion object {
            // tags
            const val YEAR_ITEM = "YEAR_ITEM"
            const val MONTH_ITEM = "MONTH_ITEM"
            const val DAY_ITEM = "DAY_ITEM"
            // attrs
            const val ATTR_YEAR = "year"
            const val ATTR_MONTH = "month"
            const val ATTR_DAY = "day"
            const val ATTR_LEGAL_ANNIVERSARY = "legal_anniversary"
            const val ATTR_ALTERNATIVE_HOLIDAY = "alternative_holiday"
            const val ATTR_NAME = "name"
            const val ATTR_LUNAR = "lunar"
            const val ATTR_SERIES = "series"
            const val ATTR_WEEKDAY_IN_MONTH = "nThWeekdayInMonth"
            const val ATTR_DAY_OF_WEEK = "dayOfWeek"
        }
    }
}
