/*
 * Click handler that builds a hotspot dialog from the delete-confirm string and the activity's
 * current hotspot and shows it; what the dialog's buttons do is set up inside createHotspotDialog.
 */
package com.ixtetor.wifi.android.map;

import android.app.Dialog;
import android.view.View;

import com.ixtetor.wifi.android.StringResources;

class DetailFavoriteDeleteListener implements View.OnClickListener {
	final ACNHotspotDetailActivity activity;

	DetailFavoriteDeleteListener(ACNHotspotDetailActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	public void onClick(View v) {
		Dialog deleteFavoriteDialog = activity.createHotspotDialog(activity.getString(StringResources.map_fav_delete_confirm), activity.hotspot);
		deleteFavoriteDialog.show();
	}
}
