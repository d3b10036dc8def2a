/*
 * A RecyclerView with a helper that applies a LinearLayoutManager with auto-measure and a smooth
 * scrollbar, a fixed size and nested scrolling turned off.
 */
package com.valrorio.tool.increase.volume.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinearLayoutManager(LinearLayoutManager layoutManager) {
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        // With nested scrolling off, a scrolling parent handles the scroll instead of this list.
        setNestedScrollingEnabled(false);
    }
}
