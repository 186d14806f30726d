/*
 * Dialog button handler that removes the given hotspot through the FavoriteManager singleton and
 * reports the outcome with a short toast.
 */
package com.ixtetor.wifi.android.map;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.map.favorite.FavoriteManager;
import com.ixtetor.wifi.android.map.model.Hotspot;

class DetailFavoriteRemoveListener implements DialogInterface.OnClickListener {

	private final Hotspot hotspot;
	final ACNHotspotDetailActivity activity;

	/**
	 * The hotspot is fixed here at construction, so a later change to activity.hotspot does not
	 * change which entry is removed.
	 */
	DetailFavoriteRemoveListener(ACNHotspotDetailActivity acnHotspotDetailActivity, Hotspot value) {
		this.activity = acnHotspotDetailActivity;
		this.hotspot = value;
	}

	public void onClick(DialogInterface dialog, int which) {
		boolean result = FavoriteManager.getInstance().removeFavorite(hotspot);
		if (result) {
			Toast.makeText(activity, StringResources.map_fav_remove_success, Toast.LENGTH_SHORT).show();
			// On success the add button is shown again and the remove button is hidden; on failure
			// only the toast appears and both buttons keep their visibility.
			activity.addFavoriteButton.setVisibility(View.VISIBLE);
			activity.removeFavoriteButton.setVisibility(View.GONE);
		} else {
			Toast.makeText(activity, StringResources.settings_upgrade_restore_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
