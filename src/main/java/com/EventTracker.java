/*
 * Writes usage events to Logcat at info level; the context is not used.
 */
package com;

import android.content.Context;
import android.util.Log;

/** Usage events; no analytics service is had, so they go to Logcat. */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void logEvent(Context context, String category, String action) {
        // Example: category "player" and action "play" log "player/play".
        Log.i(TAG, category + "/" + action);
    }
}
