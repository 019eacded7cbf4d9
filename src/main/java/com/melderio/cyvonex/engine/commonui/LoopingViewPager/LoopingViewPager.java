/*
 * Three parts cooperate. setAdapter moves a looping adapter to pager position 1, the first real
 * item. The page-change listener translates pager positions into list positions for the indicator.
 * When scrolling settles on a copy, the pager jumps silently to the matching real item. A
 * non-looping adapter is recognised by getCount equal to getListCount and left alone.
 */
package com.melderio.cyvonex.engine.commonui.LoopingViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager over a LoopingPagerAdapter: with looping, reaching a copy at either end jumps to the
 * real item without animation; the indicator listener hears list positions, not pager positions.
 */
public class LoopingViewPager extends ViewPager {

    public interface IndicatorPageChangeListener {
        void onIndicatorPageChange(int newIndicatorPosition);

        void onIndicatorProgress(int selectingPosition, float progress);
    }

    private IndicatorPageChangeListener indicatorPageChangeListener;

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                // position is the first page shown; progress is skipped for an empty list, so no
                // dot index is computed.
                if (indicatorPageChangeListener != null && adapter != null && adapter.getListCount() > 0) {
                    indicatorPageChangeListener.onIndicatorProgress(adapter.getListPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                if (indicatorPageChangeListener != null && adapter != null) {
                    indicatorPageChangeListener.onIndicatorPageChange(adapter.getListPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                // Acts only once scrolling is idle, so the jump never interrupts a drag or a
                // settle. A non-looping adapter returns here.
                if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() == adapter.getListCount()) {
                    return;
                }
                int position = getCurrentItem();
                // With 3 items (pager 0 to 4), landing on 0, the copy of item 2, jumps to 3, and
                // landing on 4, the copy of item 0, jumps to 1. The indicator sees the same list
                // position before and after.
                if (position == 0) {
                    setCurrentItem(adapter.getListCount(), false);
                } else if (position == adapter.getCount() - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    private LoopingPagerAdapter<?> loopingAdapter() {
        PagerAdapter adapter = getAdapter();
        // Any other adapter type yields null, which turns off both the translation and the jumps.
        return adapter instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) adapter : null;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        LoopingPagerAdapter<?> looping = loopingAdapter();
        // Only a looping adapter has more pages than items. Starting at 1 shows the first real
        // item and leaves the leading copy reachable by swiping back.
        if (looping != null && looping.getCount() > looping.getListCount()) {
            setCurrentItem(1, false);
        }
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        this.indicatorPageChangeListener = listener;
    }

    /** The number of real items, which the indicator shows as dots. */
    public int getIndicatorCount() {
        LoopingPagerAdapter<?> adapter = loopingAdapter();
        return adapter == null ? 0 : adapter.getListCount();
    }
}
