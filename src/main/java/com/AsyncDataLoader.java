/*
 * Caches the last delivered result so a restart reuses it instead of loading again; subclasses
 * only supply loadInBackground.
 */
package com;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/** A background loader that starts its own load, and hands a finished result straight back on restart. */
public abstract class AsyncDataLoader<D> extends AsyncTaskLoader<D> {
    private D result;

    public AsyncDataLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Example: after a configuration change the loader restarts with a cached result and no
        // content change, so the result is delivered and no load runs. A null result counts as
        // none and always forces a load.
        if (result != null) {
            deliverResult(result);
        }
        if (result == null || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(D data) {
        // The result is cached even while the loader is stopped, so a result that lands after
        // onStopLoading is delivered at the next start.
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // Clearing the cache makes the next start load from scratch.
        result = null;
    }
}
