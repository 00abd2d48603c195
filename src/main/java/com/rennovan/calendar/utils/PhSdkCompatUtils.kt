/*
 * Gives access that depends on the API level to PendingIntent creation and the current locale,
 * plus a set of SDK version checks. The two PendingIntent helpers share one rule: from API 23 (M)
 * they add FLAG_IMMUTABLE to the caller's flags, and below it they pass the flags unchanged.
 * getLocale uses the N check to choose between the locale list and the single locale field.
 */
package com.rennovan.calendar.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import java.util.Locale

object PhSdkCompatUtils {

    //
    // Pending Intent
    //
    fun getCompatBroadcast(a_context: Context, a_requestCode: Int, a_intent: Intent, a_flags: Int): PendingIntent {
        // Because the flag is OR-ed in, caller flags such as FLAG_UPDATE_CURRENT stay set next to
        // FLAG_IMMUTABLE.
        return if (isMarshmallowPlus()) {
            PendingIntent.getBroadcast(a_context, a_requestCode, a_intent, a_flags or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getBroadcast(a_context, a_requestCode, a_intent, a_flags)
        }
    }

    fun getCompatActivity(a_context: Context, a_requestCode: Int, a_intent: Intent, a_flags: Int): PendingIntent {
        return if (isMarshmallowPlus()) {
            PendingIntent.getActivity(a_context, a_requestCode, a_intent, a_flags or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(a_context, a_requestCode, a_intent, a_flags)
        }
    }

    /**
     * From N the configuration holds a list of locales and index 0 is the top preference; earlier
     * releases expose only the single locale field.
     */
    fun getLocale(a_resources: Resources) : Locale {
        return if (isNougatPlus()) {
            a_resources.configuration.locales[0]
        } else {
            a_resources.configuration.locale
        }
    }

    //
    // OS Version Check
    //
    fun isMarshmallowPlus(): Boolean {
        // Each check uses >=, so it holds on the named release and every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun isNougatPlus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    fun isNougatMR1Plus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
    }

    fun isOreoPlus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun isOreoMr1Plus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
    }

    fun isPiePlus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    fun isQPlus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    fun isRPlus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    fun isAtLeastS(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    fun isAtLeastTiramisu(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun isAtLeastK(): Boolean {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    }

    fun isAtLeastL(): Boolean {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    }
}
