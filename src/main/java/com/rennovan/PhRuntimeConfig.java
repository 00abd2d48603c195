/*
 * Gives static typed get/set pairs for int, boolean, long and String. Each call looks the
 * preferences up again through getPreferences, so no state is kept between calls. Setters use
 * apply(), which updates the in-memory values at once and writes to disk in the background without
 * reporting a result.
 */
package com.rennovan;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences, the same file the androidx.preference
 * screens use, under the keys the callers pass. A null context reads the default value and
 * writes nothing.
 */
public class PhRuntimeConfig {

    /**
     * Each call uses whichever context it is given, so an activity and the application reach the
     * same file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getIntPreference(@Nullable Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        // getInt throws ClassCastException if the key holds another type, such as a value stored
        // through setLongPreference.
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setIntPreference(@Nullable Context context, String key, int value) {
        if (context == null) {
            return;
        }
        // A later get in the same process sees the new value even before the disk write ends; a
        // failed disk write goes unnoticed.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPreference(@Nullable Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setBooleanPreference(@Nullable Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongPreference(@Nullable Context context, String key, long defValue) {
        if (context == null) {
            return defValue;
        }
        return getPreferences(context).getLong(key, defValue);
    }

    public static void setLongPreference(@Nullable Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putLong(key, value).apply();
    }

    @Nullable
    public static String getStringPreference(@Nullable Context context, String key, @Nullable String defValue) {
        if (context == null) {
            return defValue;
        }
        // With a null defValue, an absent key yields null.
        return getPreferences(context).getString(key, defValue);
    }

    public static void setStringPreference(@Nullable Context context, String key, @Nullable String value) {
        if (context == null) {
            return;
        }
        // putString with a null value removes the key, so the next get returns the caller's
        // default.
        getPreferences(context).edit().putString(key, value).apply();
    }
}
