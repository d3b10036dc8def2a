// Stand-in for RxPermissions' ensure(...) transformer (RxPermissions is not served here): own code.
package com;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * For each item from upstream (PermissionHelper.TRIGGER), requests the permissions and emits
 * whether all of them were granted.
 */
public final class PermissionRequestCallable implements ObservableTransformer<Object, Boolean> {
    private final PermissionHelper helper;
    private final String[] permissions;

    public PermissionRequestCallable(PermissionHelper helper, String[] permissions) {
        this.helper = helper;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> upstream) {
        return upstream.flatMap(trigger -> helper.request(permissions));
    }
}
