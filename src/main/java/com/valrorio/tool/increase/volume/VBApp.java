/*
 * Stores itself in a static field from onCreate, so getInstance returns null until then.
 */
package com.valrorio.tool.increase.volume;

import android.app.Application;

/**
 * The application; its instance serves as a context where no other is at hand.
 */
public class VBApp extends Application {
    private static VBApp instance;

    public static VBApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, service or receiver is created, so those
        // can use getInstance.
        instance = this;
    }

    /** An action run later, e.g. once an interstitial ad is closed. */
    public interface NextAction {
        void toNextAction();
    }
}
