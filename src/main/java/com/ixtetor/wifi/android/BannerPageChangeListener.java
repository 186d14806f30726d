package com.ixtetor.wifi.android;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Listener that will handle the banner flip cycle and also the spot views under
 * the banner.
 */
class BannerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /**
     * Instantiates a new banner page change listener.
     *
     * @param s
     *            The image scroll view fragment
     */
    BannerPageChangeListener(FragmentImageScroll s) {
        scroll = s;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    /**
     * Position 0 calls the pager's setCurrentItem with count - 2, and position count - 1 calls it with 1, both
     * with false. For example, count 5 gives 3 and 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0)
            scroll.viewPager.setCurrentItem(scroll.bannerAdapter.getCount() - 2, false);
        else if (position == scroll.bannerAdapter.getCount() - 1) {
            scroll.viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * Spot i is marked current when the pager's current item is i + 1. For example, item 1 lights
     * spot 0.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        for (ImageView spot : (ArrayList<ImageView>) scroll.spotViews) {
            if (scroll.viewPager.getCurrentItem() == scroll.spotViews.indexOf(spot) + 1)
                spot.setImageResource(DrawableIds.common_index_spot_current);
            else
                spot.setImageResource(DrawableIds.common_index_spot_normal);
        }
    }

}
