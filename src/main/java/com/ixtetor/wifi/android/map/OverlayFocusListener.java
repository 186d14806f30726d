/*
 * Forwards marker focus changes from the hotspot overlay to showPopup. A null or non-hotspot focus
 * hides the popup, and a hotspot item shows it at that marker.
 */
package com.ixtetor.wifi.android.map;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

class OverlayFocusListener implements ItemizedOverlay.OnFocusChangeListener {
	final ACNMapActivity activity;
	OverlayFocusListener(ACNMapActivity activity) {
		this.activity = activity;
	}
	public void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus) {
		activity.showPopup(newFocus);
	}
};
