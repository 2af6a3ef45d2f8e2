// Stand-in for BannerViewPager (com.github.zhpanvip:bannerviewpager): a ViewPager2 of pages from a
// BaseBannerAdapter; no endless loop, so a page position is the item's position in getData().
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    private final ViewPager2 mViewPager;
    private final List<ViewPager2.OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private BaseBannerAdapter<T> mAdapter;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * When the owner is destroyed the page callbacks registered here are dropped.
     */
    public void setLifecycleRegistry(Lifecycle lifecycle) {
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (ViewPager2.OnPageChangeCallback callback : mCallbacks) {
                    mViewPager.unregisterOnPageChangeCallback(callback);
                }
                mCallbacks.clear();
            }
        };
        lifecycle.addObserver(observer);
    }

    public void setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return mAdapter;
    }

    // Puts the adapter on the pager.
    public void create() {
        mViewPager.setAdapter(mAdapter);
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mCallbacks.add(callback);
        mViewPager.registerOnPageChangeCallback(callback);
    }

    public List<T> getData() {
        return mAdapter == null ? Collections.emptyList() : mAdapter.getData();
    }

    // Replaces the items and goes back to the first page.
    public void refreshData(List<T> list) {
        mAdapter.setData(list);
        mViewPager.setCurrentItem(0, false);
    }

    public void addData(List<T> list) {
        mAdapter.addData(list);
    }
}
