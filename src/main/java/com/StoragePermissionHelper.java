/*
 * Already-granted permissions return at once; otherwise one system request runs, and refusal shows
 * StoragePermissionDialog.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.valrorio.tool.increase.volume.ui.dialog.StoragePermissionDialog;

import io.reactivex.Observable;

/**
 * Asks for the music library's permissions (AppConstants.instance.permissions). When they are
 * refused, the storage-permission prompt offers the app's settings (request code 1000, which the
 * caller checks again) or closing, which denies.
 */
public final class StoragePermissionHelper {

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private StoragePermissionHelper() {
    }

    public static void request(FragmentActivity activity, Callback callback) {
        String[] permissions = AppConstants.instance.permissions;
        if (FileUriHelper.isGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        // A single TRIGGER passes through PermissionRequestCallable, which yields the granted
        // flag.
        Observable.just(PermissionHelper.TRIGGER)
                .compose(new PermissionRequestCallable(new PermissionHelper(activity), permissions))
                .subscribe(granted -> {
                    if (granted) {
                        callback.onGranted();
                    } else {
                        showPrompt(activity, callback);
                    }
                });
    }

    private static void showPrompt(Activity activity, Callback callback) {
        new StoragePermissionDialog(activity, new PermissionListener() {
            @Override
            public void onAllow() {
                // Neither callback method runs on this path; the result returns to the activity's
                // onActivityResult.
                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)), 1000);
            }

            @Override
            public void onDeny() {
                callback.onDenied();
            }
        }).show();
    }
}
