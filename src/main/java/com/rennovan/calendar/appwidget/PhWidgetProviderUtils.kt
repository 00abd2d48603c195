/*
 * Turns widget font preference keys into concrete text sizes, and reads the stored widget opacity.
 * A font preference stores an index, not a size. getFontTextSize passes that index and the key to
 * getFontSize. getFontSize picks the key's size table from one of two lazily built maps and clamps
 * the index into that table. Keys with the small prefix use one map and all other keys use the
 * other. Each table is read from an array resource as pixel dimensions, and the chosen value is
 * divided by scaledDensity before it is returned. Both maps are built on first use and then shared
 * by every later call.
 */
package com.rennovan.calendar.appwidget

import android.content.Context

import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.settings.PhWidgetOpacity

object PhWidgetProviderUtils {
    fun getFontTextSize(a_context: Context, a_preferenceKey: String): Float {
        // The stored value is an index into the key's size table; 5 is used when nothing is
        // stored, and getFontSize clamps it to the table's last entry if the table is shorter.
        val fontTypeIndex = PhRuntimeConfig.getIntPreference(a_context, a_preferenceKey, 5)
        val textSize = getFontSize(
            a_context,
            a_preferenceKey,
            fontTypeIndex
        )

        // The table holds pixel dimensions, so this converts back to scaled pixels: a 28px entry
        // with scaledDensity 2.0 returns 14.0.
        return textSize / a_context.resources.displayMetrics.scaledDensity
    }

    fun getWidgetOpacity(a_context: Context, a_preferenceKey: String): Int {
        // Returns the stored int unchanged, falling back to PhWidgetOpacity.DEFAULT_OPACITY when
        // the key has no value.
        return PhRuntimeConfig.getIntPreference(a_context, a_preferenceKey, PhWidgetOpacity.DEFAULT_OPACITY)
    }

    /**
     * Chooses a map by key prefix only; the map for that prefix is built once, reading every one
     * of its array resources eagerly, and later calls return the cached map whatever context they
     * pass.
     */
    private fun getFontSizesMap(
        a_context: Context,
        a_preferenceKey: String
    ): Map<String, Array<Float>> {
        if (a_preferenceKey.startsWith("appwidget_small_")) {
            if (smallFontSizesMap == null)
                smallFontSizesMap = mapOf(
                    "appwidget_small_cell_solar_font_size_4x3" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_solar_font_size_4x3
                    ),
                    "appwidget_small_cell_lunar_font_size_4x3" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_lunar_font_size_4x3
                    ),
                    "appwidget_small_cell_zodiac_font_size_4x3" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_zodiac_font_size_4x3
                    ),
                    "appwidget_small_cell_memo_title_font_size_4x3" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_memo_title_font_size_4x3
                    ),

                    "appwidget_small_cell_solar_font_size_4x4" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_solar_font_size_4x4
                    ),
                    "appwidget_small_cell_lunar_font_size_4x4" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_lunar_font_size_4x4
                    ),
                    "appwidget_small_cell_zodiac_font_size_4x4" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_zodiac_font_size_4x4
                    ),
                    "appwidget_small_cell_memo_title_font_size_4x4" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_memo_title_font_size_4x4
                    ),

                    "appwidget_small_cell_solar_font_size_5x5" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_solar_font_size_5x5
                    ),
                    "appwidget_small_cell_lunar_font_size_5x5" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_lunar_font_size_5x5
                    ),
                    "appwidget_small_cell_zodiac_font_size_5x5" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_zodiac_font_size_5x5
                    ),
                    "appwidget_small_cell_memo_title_font_size_5x5" to getFontSizesArray(
                        a_context,
                        R.array.appwidget_preview_small_cell_memo_title_font_size_5x5
                    )
                )

            return smallFontSizesMap!!
        }

        // Any key not starting with the small prefix lands here; in this map the desc1 keys are
        // filled from the lunar array resources.
        if (bigFontSizesMap == null)
            bigFontSizesMap = mapOf(
                "appwidget_cell_solar_font_size_4x3" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_solar_font_size_4x3
                ),
                "appwidget_cell_desc1_font_size_4x3" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_lunar_font_size_4x3
                ),
                "appwidget_cell_zodiac_font_size_4x3" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_zodiac_font_size_4x3
                ),
                "appwidget_cell_memo_title_font_size_4x3" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_memo_title_font_size_4x3
                ),

                "appwidget_cell_solar_font_size_4x4" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_solar_font_size_4x4
                ),
                "appwidget_cell_desc1_font_size_4x4" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_lunar_font_size_4x4
                ),
                "appwidget_cell_zodiac_font_size_4x4" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_zodiac_font_size_4x4
                ),
                "appwidget_cell_memo_title_font_size_4x4" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_memo_title_font_size_4x4
                ),

                "appwidget_cell_solar_font_size_5x5" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_solar_font_size_5x5
                ),
                "appwidget_cell_desc1_font_size_5x5" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_lunar_font_size_5x5
                ),
                "appwidget_cell_zodiac_font_size_5x5" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_zodiac_font_size_5x5
                ),
                "appwidget_cell_memo_title_font_size_5x5" to getFontSizesArray(
                    a_context,
                    R.array.appwidget_preview_big_cell_memo_title_font_size_5x5
                )
            )

        return bigFontSizesMap!!
    }

    private fun getFontSizesArray(a_context: Context, a_arrayResId: Int): Array<Float> {
        // getDimension converts each entry using the current display metrics, so the values are
        // pixels; an entry that is not a dimension yields 0f.
        val typedArray = a_context.resources.obtainTypedArray(a_arrayResId)
        val sizes = Array(typedArray.length()) { index ->
            typedArray.getDimension(index, 0f)
        }
        // Recycle only after every entry has been copied into sizes, since a recycled TypedArray
        // must not be read again.
        typedArray.recycle() // TypedArray recycle
        return sizes
    }

    private fun getFontSize(
        a_context: Context,
        a_preferenceKey: String,
        a_index: Int
    ): Float {
        // A key absent from the chosen map, such as a small-prefix key with an unlisted size
        // suffix, throws IllegalStateException rather than falling back to a default.
        val fontSizes = getFontSizesMap(
            a_context,
            a_preferenceKey
        )[a_preferenceKey] ?: throw IllegalStateException("Invalid FontSizeType")

        // Clamping keeps out-of-range indices usable: index 5 on a four-entry table returns entry
        // 3, and -1 returns entry 0; an empty table makes the range 0..-1, which coerceIn rejects
        // with an exception.
        return fontSizes[a_index.coerceIn(0, fontSizes.size - 1)]
    }

    /**
     * Caches filled by getFontSizesMap and only assigned while null, so once built they keep the
     * values read on the first call.
     */
    private var bigFontSizesMap: Map<String, Array<Float>>? = null
    private var smallFontSizesMap: Map<String, Array<Float>>? = null
}
