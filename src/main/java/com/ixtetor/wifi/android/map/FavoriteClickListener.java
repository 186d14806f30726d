/*
 * Handles the add-favorite button on the hotspot detail screen, acting on the code
 * FavoriteManager.addFavorite returns. Code 1 swaps the add button for the remove button silently.
 * Code 2 does the same swap and shows a success toast. Code 0 keeps the buttons and shows a
 * failure toast. Any other code changes nothing.
 */
package com.ixtetor.wifi.android.map;

import android.view.View;
import android.widget.Toast;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.map.favorite.FavoriteManager;

class FavoriteClickListener implements View.OnClickListener {
	final ACNHotspotDetailActivity activity;
	FavoriteClickListener(ACNHotspotDetailActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		int iRet = FavoriteManager.getInstance().addFavorite(activity.hotspot);
		if (iRet == 1) {
			activity.addFavoriteButton.setVisibility(View.GONE);
			activity.removeFavoriteButton.setVisibility(View.VISIBLE);
		} else if(iRet == 0) {
			Toast.makeText(activity, activity.getString(StringResources.map_fav_add_failed_notice), Toast.LENGTH_SHORT).show();
		} else if(iRet == 2) {
			activity.addFavoriteButton.setVisibility(View.GONE);
			activity.removeFavoriteButton.setVisibility(View.VISIBLE);
			Toast.makeText(activity, activity.getString(StringResources.map_fav_add_success_notice), Toast.LENGTH_SHORT).show();
		}
	}
};
