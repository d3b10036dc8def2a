/*
 * Turns the single Boolean result of a permission request, received as an RxJava Observer, into
 * exactly one of the two callback calls; it keeps no subscription and ignores completion.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Ends the permission request chain: a grant calls onGranted, a refusal or an error onDenied.
 * The activity and permission name are not needed: the callback already acts on the activity.
 */
public class PermissionResultObserver implements Observer<Boolean> {
    private final MainActivity.PermissionCallback callback;

    public PermissionResultObserver(MainActivity activity, MainActivity.PermissionCallback callback, String permission) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error counts as a refusal, so a failed request still reaches the callback instead of
        // leaving it waiting.
        callback.onDenied();
    }

    @Override
    public void onComplete() {
    }
}
