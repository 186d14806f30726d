/*
 * OK handler of the second confirmation. It marks the map ready and turns the option value on
 * before opening the selected favorite, the same steps the charge dialog takes when no second
 * confirmation is configured.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.MapState;

class FavoriteEnableConfirmListener implements DialogInterface.OnClickListener {

    final ACNFavoriteListActivity activity;

    FavoriteEnableConfirmListener(ACNFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MapState mapState = MapState.getInstance();
        mapState.setReady(true);
        WifiApplication.getAppWithLocale().setOptionValue(true);
        activity.openFavorite(activity.selectedFavorite);
    }

}
