/*
 * Shows short or long toasts from a plain string, a string resource ID or a CharSequence. Both
 * onMessageCenter overloads always use the short duration and pin the toast to the screen centre.
 */
package com.rennovan.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class PhToastUtils {

    public static void onMessage(Context context, String msg) {
        // Each method builds its Toast on the application context instead of the caller's context
        // and calls show at once. No handle is returned, so the caller cannot cancel the toast.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void onMessageLong(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void onMessage(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void onMessageLong(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void onMessageCenter(Context context, CharSequence msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void onMessageCenter(Context context, int resId) {
        Toast toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
