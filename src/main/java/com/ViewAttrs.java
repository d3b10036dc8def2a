package com;

import com.valrorio.tool.increase.volume.R;

/** The app's styleable attribute sets. */
public final class ViewAttrs {
    private ViewAttrs() {
    }

    public static final class Styleable {
        public static final int[] LedVisulizerView = R.styleable.LedVisulizerView;
    }
}
