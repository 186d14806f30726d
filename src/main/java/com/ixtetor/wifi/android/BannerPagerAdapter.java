package com.ixtetor.wifi.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * The adapter that will provide the ability to scroll through the banners.
 */
class BannerPagerAdapter extends PagerAdapter {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /** The list of banners. */
    private ArrayList banners;

    /**
     * Instantiates a new banner pager adapter.
     *
     * @param s
     *            The image scroll view fragment
     * @param bs
     *            The list of banners
     */
    public BannerPagerAdapter(FragmentImageScroll s, ArrayList bs) {
        scroll = s;
        banners = bs;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * POSITION_NONE marks every item as changed, so notifyDataSetChanged rebuilds all pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The banners list holds the page views themselves. The returned object is the view, which
     * isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) banners.get(position));
        return banners.get(position);
    }

    /**
     * Removes the view at this position in banners rather than the passed object.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) banners.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}
