/*
 * Three window changes make the status bar clear and let the layout extend under it; the root view
 * then fits itself back inside the insets.
 */
package com;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Lets an activity's own background run under a transparent status bar. */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    /** Call after the content view is set: its root keeps its content clear of the status bar. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With no content view yet, this step is skipped and content will draw under the status
        // bar.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }
}
