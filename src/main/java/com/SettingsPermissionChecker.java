/*
 * Compares the WRITE_SETTINGS check for this process, or for the calling one during IPC, with
 * PERMISSION_GRANTED; any other answer gives false.
 */
package com;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may write system settings, on API 18 to 22 where that is granted at install. */
public final class SettingsPermissionChecker {
    private SettingsPermissionChecker() {
    }

    public static boolean check(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_SETTINGS)
                == PackageManager.PERMISSION_GRANTED;
    }
}
