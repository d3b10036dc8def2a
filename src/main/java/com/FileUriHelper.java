/*
 * Wraps FileProvider under the app's single authority, which must match the provider declared in
 * the manifest, and checks a set of runtime permissions at once.
 */
package com;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/** Shareable content URIs for files (through the app's FileProvider) and permission checks. */
public final class FileUriHelper {
    private static final String AUTHORITY = "com.valrorio.tool.increase.volume.fileprovider";

    private FileUriHelper() {
    }

    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException for a file outside the paths configured for
        // the provider.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /** Whether every one of the permissions is granted. */
    public static boolean isGranted(Context context, String[] permissions) {
        // Stops at the first denied permission; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
