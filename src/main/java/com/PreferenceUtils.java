/*
 * Writes through apply(), so the value is visible in memory at once and the disk write runs in the
 * background without reporting failure.
 */
package com;

import android.content.Context;
import android.preference.PreferenceManager;

/** Flags kept in the app's default shared preferences. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
