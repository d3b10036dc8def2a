/*
 * Integer division drops milliseconds, and Locale.US keeps ASCII digits.
 */
package com;

import java.util.Locale;

/** Play positions as text. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** 75000 gives "01:15"; an hour or more gives "1:01:15". */
    public static String format(int millis) {
        // Negative input clamps to 0, giving "00:00". 3675000 gives 3675 seconds: 1 hour, 3675 /
        // 60 % 60 = 1 minute and 15 seconds, so "1:01:15".
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
