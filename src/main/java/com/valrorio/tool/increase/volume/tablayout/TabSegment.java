/*
 * Builds its tabs from the ViewPager adapter's page titles in setupWithViewPager. The tabs are
 * kept both as child views and in TabAdapter.views, so indices match the pages. A page listener
 * writes position and positionOffset, which dispatchDraw reads on every scroll frame to place the
 * indicator. Page selection and setTypefaceProvider go through updateTabs to restyle the selected
 * state. Tab taps go to the OnTabClickListener when one is set; otherwise the tab sets the pager's
 * current page directly.
 */
package com.valrorio.tool.increase.volume.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for a ViewPager: one TabView per page title, an indicator under the selected tab that
 * follows the pager while it scrolls.
 */
public class TabSegment extends LinearLayout {

    /**
     * The defaults are regular normal tabs, a bold selected tab, and a null typeface. setTypeface
     * treats a null typeface as the default face in the requested style.
     */
    public interface TypefaceProvider {
        default boolean isNormalTabBold() {
            return false;
        }

        default boolean isSelectedTabBold() {
            return true;
        }

        default Typeface getTypeface() {
            return null;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public static class TabView extends TextView {
        public TabView(Context context) {
            super(context);
        }
    }

    public static class TabAdapter {
        /**
         * Kept in the same order as the pager's pages, so index i is page i's tab.
         */
        public final List<TabView> views = new ArrayList<>();
    }

    private final TabAdapter adapter = new TabAdapter();
    /**
     * An anonymous instance that keeps every default.
     */
    private TypefaceProvider typefaceProvider = new TypefaceProvider() {
    };
    private OnTabClickListener onTabClickListener;
    private Drawable indicator;
    private ViewPager viewPager;
    /**
     * position is the page the indicator starts from. positionOffset is the fraction, from 0 up to
     * 1, of the way toward the next page. The page listener writes both.
     */
    private int position;
    private float positionOffset;

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    public int getTabCount() {
        return adapter.views.size();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicator = drawable;
        invalidate();
    }

    /**
     * Restyles existing tabs at once. With no tabs yet, updateTabs never touches the pager, so
     * this can be called before setupWithViewPager.
     */
    public void setTypefaceProvider(TypefaceProvider provider) {
        typefaceProvider = provider;
        updateTabs();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // Clears the old tabs so that a second setup does not duplicate them.
        removeAllViews();
        adapter.views.clear();
        PagerAdapter pagerAdapter = pager.getAdapter();
        // A pager without an adapter yields no tabs.
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TabView tab = new TabView(getContext());
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The first matching state set wins, so the selected color must come before the empty
            // catch-all set.
            tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFFFFFFF, 0xFF9E9EB8}));
            final int index = i;
            // A set listener replaces the page change entirely, so it must move the pager itself
            // if that is wanted.
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(index);
                } else {
                    viewPager.setCurrentItem(index);
                }
            });
            adapter.views.add(tab);
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Lets the indicator start under the current page before any scroll event arrives.
        position = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float offset, int offsetPixels) {
                // Only the indicator position changes while scrolling; tab styling waits for
                // onPageSelected.
                position = pos;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                position = pos;
                // Resets the offset so the indicator snaps under the newly selected tab.
                positionOffset = 0f;
                updateTabs();
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < adapter.views.size(); i++) {
            // Reads the pager's current item rather than position, so styling follows the
            // committed page and not a mid-scroll one.
            boolean selected = i == viewPager.getCurrentItem();
            TabView tab = adapter.views.get(i);
            tab.setSelected(selected);
            boolean bold = selected ? typefaceProvider.isSelectedTabBold() : typefaceProvider.isNormalTabBold();
            tab.setTypeface(typefaceProvider.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places the indicator above the tabs.
        super.dispatchDraw(canvas);
        // Nothing is drawn without an indicator, or when position is past the last tab, for
        // example when there are no tabs.
        if (indicator == null || position >= getTabCount()) return;
        // The indicator slides from the current tab toward the next one by the scroll offset.
        TabView tab = adapter.views.get(position);
        // Worked example with 200 px tabs: position 1 and offset 0.5 give 200 + 100 + 100 = 400.
        // That is halfway between tab 1's center at 300 and tab 2's center at 500.
        float center = tab.getLeft() + tab.getWidth() / 2f + tab.getWidth() * positionOffset;
        // A quarter of a tab, 50 px in that example, so the bounds run from 375 to 425.
        int width = tab.getWidth() / 4;
        // For drawables without their own height it falls back to a sixteenth of the strip's
        // height, for example 3 px on a 48 px strip.
        int height = indicator.getIntrinsicHeight() > 0 ? indicator.getIntrinsicHeight() : getHeight() / 16;
        indicator.setBounds((int) (center - width / 2f), getHeight() - height, (int) (center + width / 2f), getHeight());
        indicator.draw(canvas);
    }
}
