/*
 * Stateless helpers that read the context's display metrics and system services.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Sizes of the screen, dp conversion and the soft keyboard. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Example: at density 2.75, 16 dp becomes 44 px; Math.round rounds half up.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        // Float division by density, then rounding: 45 px at density 2.75 gives 16.36 and returns
        // 16.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showSoftInput(Context context, View view) {
        // Focus comes first because the input method manager only shows the keyboard for the
        // focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service the method returns after focusing, and no keyboard is shown.
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Whether the manifest gives this activity a theme of its own, other than the application's. */
    public static boolean isAlternateTheme(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            // A theme of 0 means the activity declares no theme and uses the application's.
            return info.theme != 0 && info.theme != activity.getApplicationInfo().theme;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing activity entry counts as having no theme of its own.
            return false;
        }
    }
}
