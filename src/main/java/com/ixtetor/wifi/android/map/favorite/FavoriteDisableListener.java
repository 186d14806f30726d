/*
 * Cancel handler of the second confirmation: it marks the map not ready but still opens the
 * selected favorite's detail screen.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.map.MapState;

class FavoriteDisableListener implements DialogInterface.OnClickListener {

    final ACNFavoriteListActivity activity;

    FavoriteDisableListener(ACNFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MapState mapState = MapState.getInstance();
        mapState.setReady(false);
        activity.openFavorite(activity.selectedFavorite);
    }

}
