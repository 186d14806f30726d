/*
 * Dialog button handler that shows a second message dialog with the 3G confirm text when the
 * MapDoubleConfirm config value equals true, ignoring case, and otherwise starts loading directly.
 */
package com.ixtetor.wifi.android.map;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.config.ConfigDatabase;

class DetailUse3gConfirmListener implements DialogInterface.OnClickListener {
	final ACNHotspotDetailActivity activity;

	DetailUse3gConfirmListener(ACNHotspotDetailActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// getValue must return a non-null string here, since equalsIgnoreCase is called on its
		// result.
		if(ConfigDatabase.getInstance().getValue("MapDoubleConfirm").equalsIgnoreCase("true")){
			activity.createMessageDialog(StringResources.map_use_3g_confirm).show();
		}
		else{
			activity.startLoading();
		}
	}
}
