/*
 * OK handler of the delete confirmation. It removes the hotspot through FavoriteManager and shows
 * a short toast for success or failure.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.map.model.Hotspot;

class FavoriteRemoveListener implements DialogInterface.OnClickListener {

    final ACNFavoriteListActivity activity;
    private final Hotspot hotspot;

    FavoriteRemoveListener(ACNFavoriteListActivity activity,Hotspot hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean success = FavoriteManager.getInstance().removeFavorite(hotspot);
        if (success) {
            Toast.makeText(activity, activity.getString(StringResources.map_fav_remove_success), Toast.LENGTH_SHORT).show();
            // On success, the list, adapter and ListView are all replaced from a fresh read of the
            // favorites. This keeps the activity's list aligned with the row positions the click
            // listeners use.
            activity.favorites = FavoriteManager.getInstance().getFavorites();
            activity.adapter = activity.createAdapter(activity.favorites);
            activity.listView.setAdapter(activity.adapter);
        } else {
            Toast.makeText(activity, activity.getString(StringResources.map_fav_remove_failed), Toast.LENGTH_SHORT).show();
        }

    }

}
