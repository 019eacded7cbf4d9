/*
 * Subclasses supply inflateView and bindView. instantiateItem maps the pager position to a list
 * position, inflates and binds a view, and adds it to the container. The view is itself the key
 * object, so destroyItem removes it and isViewFromObject compares by identity. Looping needs both
 * isInfinite and at least two items; with one item or none, pager and list positions are equal.
 */
package com.melderio.cyvonex.engine.commonui.LoopingViewPager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** A PagerAdapter that, when infinite, adds a copy of the last item before the first and of the first after the last. */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected List<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, List<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    public int getItemViewType(int listPosition) {
        return 0;
    }

    public int getListCount() {
        // A null list counts as empty, so getCount is 0.
        return itemList == null ? 0 : itemList.size();
    }

    private boolean looping() {
        return isInfinite && getListCount() > 1;
    }

    /** Maps a pager position to its item: with looping, 0 is the last item and count-1 the first. */
    public int getListPosition(int position) {
        if (!looping()) return position;
        if (position == 0) return getListCount() - 1;
        // With 3 items the pager has 5 positions, mapping 0 to 2, 1 to 0, 2 to 1, 3 to 2 and 4 to
        // 0.
        if (position == getListCount() + 1) return 0;
        return position - 1;
    }

    @Override
    public int getCount() {
        // The extra two hold the copies; getListPosition and LoopingViewPager rely on exactly this
        // count.
        return looping() ? getListCount() + 2 : getListCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        View view = inflateView(viewType, container, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
