/*
 * Holds the runtime permissions the app asks for, in one instance created when the class loads.
 */
package com;

import android.Manifest;
import android.os.Build;

/** App-wide constants. */
public final class AppConstants {
    /**
     * The SDK check runs once, when this instance is built, against the device the app is running
     * on.
     */
    public static final AppConstants instance = new AppConstants();

    /** What the music library needs: read audio from API 33, read external storage before. */
    public final String[] permissions = {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private AppConstants() {
    }
}
