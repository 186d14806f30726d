/*
 * Finishes the favorites activity on navigation bar tag 0 and ignores any other tag.
 */
package com.ixtetor.wifi.android.map.favorite;

import com.ixtetor.ui.widget.DialogResultListener;

class FavoriteNavigationBarListener implements DialogResultListener {

    final ACNFavoriteListActivity activity;

    FavoriteNavigationBarListener(ACNFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int tag) {
        // 0 is the left (back) button
        switch (tag) {
        case 0:
            activity.finish();
            break;
        default:
            break;
        }
    }

}
