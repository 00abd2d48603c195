package com.rennovan;

import android.util.Log;

/**
 * Error-level logging. Messages without a tag go under "PhLog".
 */
public class PhLog {

    private static final String TAG = "PhLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
