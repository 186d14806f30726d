/*
 * Decides whether tapping a favorite needs the mobile data notice first. The tapped favorite is
 * stored on the activity so that the dialog listeners can open it later.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.Hotspot;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final ACNFavoriteListActivity activity;

    FavoriteItemClickListener(ACNFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        activity.selectedFavorite = (Hotspot)activity.favorites.get(position);
        // Refreshed on every tap because the connection may have changed since onCreate.
        activity.networkInfo = activity.connectivityManager.getActiveNetworkInfo();
            if (activity.networkInfo != null) {
                // The notice appears only on a mobile connection with the option enabled and 3G
                // use not allowed in preferences. Every other mobile case opens the favorite
                // directly.
                if (activity.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (WifiApplication.getAppWithLocale().isOptionEnabled()) {
                        if (!activity.appPreferences.isUse3g()) {
                            activity.createChargeDialog(StringResources.map_use_3g_notice).show();
                        } else {
                            activity.openFavorite(activity.selectedFavorite);
                        }
                    } else {
                        activity.openFavorite(activity.selectedFavorite);
                    }
                } else if (activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    activity.openFavorite(activity.selectedFavorite);
                }
            } else {
                // With no active network, the favorite still opens.
                activity.openFavorite(activity.selectedFavorite);
            }
    }

}
