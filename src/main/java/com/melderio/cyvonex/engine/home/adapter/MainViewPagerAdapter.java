/*
 * Builds the pages of a ViewPager2 from route paths, one page per path in the array. Each page is
 * a fragment resolved through ARouter and given the current subTab as an argument.
 */
package com.melderio.cyvonex.engine.home.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melderio.cyvonex.engine.base.view.BaseFragment;

public class MainViewPagerAdapter extends FragmentStateAdapter {


    private static final String TAG = "MainViewPagerAdapter";
    private final String[] mFragmentPath;



    /**
     * Read only when a page is created. Call setSubTab before the first fragment is built, because
     * pages already created keep the value they were given.
     */
    private String subTab;

    public MainViewPagerAdapter(@NonNull FragmentActivity fragmentActivity,String[] fragment) {
        super(fragmentActivity);
        mFragmentPath = fragment;

    }


    public void setSubTab(String subTab) {
        this.subTab = subTab;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each path must resolve to a BaseFragment, otherwise the cast throws a
        // ClassCastException.
        String fragmentUrl = mFragmentPath[position];
        BaseFragment targetFragment = (BaseFragment) ARouter
                .getInstance()
                .build(fragmentUrl)
                .withString("subTab",subTab)
                .navigation();

        return targetFragment;
    }

    @Override
    public int getItemCount() {
        return mFragmentPath.length;
    }
}
