// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions, not served here): own code
// with the members the project calls. Requests go to the system through a headless fragment.
package com;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/** Checks and requests runtime permissions for one activity. */
public final class PermissionHelper {
    /** The item that starts a request when it passes through a PermissionRequestCallable. */
    public static final Object TRIGGER = new Object();
    private static final String TAG = "PermissionHelper";

    private final FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permissions on subscription; emits once whether all were granted, then completes. */
    Observable<Boolean> request(String[] permissions) {
        // Each subscription asks the system for every listed permission, even ones already held,
        // whereas RxPermissions emits already granted permissions without asking and requests only
        // the rest.
        return Observable.create(emitter -> requestFragment().request(permissions, emitter));
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that makes the request and receives its result. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ObservableEmitter<Boolean> pending;

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            pending = emitter;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // An interrupted request comes back with no results and counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            ObservableEmitter<Boolean> emitter = pending;
            pending = null;
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
