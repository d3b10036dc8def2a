/*
 * Inflates the main layout under the app theme with Robolectric and checks that two of its views
 * come out as the project's own classes. It then gives the right LED visualizer a fixed size and
 * checks that it holds a light and a dark bitmap in each of its nine slots.
 */
package com.valrorio.tool.increase.volume.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.valrorio.tool.increase.volume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's views inflate from the resources that aapt built, and find their art there. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void mainLayoutInflatesFirstCommitViewsWithTheirArt() {
        // Wrapping the application in AppTheme lets the layout resolve theme attributes while it
        // inflates.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        LedVisualizerView led = root.findViewById(R.id.led_visualizer_right);
        assertTrue(root.findViewById(R.id.in_volume) instanceof InnnerCircleBar);
        assertTrue(root.findViewById(R.id.ft_boost) instanceof FitHeightTextView);
        // The bitmap arrays are read only after a fixed 40 by 200 measure and layout.
        led.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        led.layout(0, 0, 40, 200);
        for (int i = 0; i < 9; i++) {
            assertNotNull(led.lightBitmaps[i]);
            assertNotNull(led.darkBitmaps[i]);
        }
    }
}
