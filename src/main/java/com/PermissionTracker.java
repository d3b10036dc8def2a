/*
 * Only writes one info line to Logcat naming the activity; nothing is stored or sent elsewhere.
 */
package com;

import android.util.Log;

import com.valrorio.tool.increase.volume.ui.activity.MainActivity;

/** Records that the record-audio permission was refused or its prompt closed; to Logcat. */
public final class PermissionTracker {
    private PermissionTracker() {
    }

    public static void track(MainActivity activity) {
        Log.i("PermissionTracker", "record_audio_permission/denied in " + activity.getLocalClassName());
    }
}
