/*
 * Map marker that carries the full Hotspot it was built from. showResults sets the Hotspot after
 * construction, and showPopup and openMainActivity read it back.
 */
package com.ixtetor.wifi.android.map;

import com.ixtetor.wifi.android.map.model.Hotspot;
import com.google.android.maps.GeoPoint;

import map.overlay.manager.HotspotItem;

public class HotspotOverlayItem extends HotspotItem {
	private Hotspot hotspotInfo;
	public HotspotOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}
	public Hotspot getHotspotInfo() {
		return hotspotInfo;
	}
	public void setHotspotInfo(Hotspot hotspotInfo) {
		this.hotspotInfo = hotspotInfo;
	}
}
