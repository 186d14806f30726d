/*
 * Map overlay that keeps its markers in its own list and feeds them to the base overlay through
 * size and createItem.
 */
package com.ixtetor.wifi.android.datausage.ui.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixtetor.ui.map.overlay.BubbleOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class TrafficOverlay extends BubbleOverlay {

	/**
	 * Backing store read by size and createItem; items stay in the order they were added.
	 */
	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private Context      context;

	public TrafficOverlay(Drawable marker, MapView mapView) {
		super(boundCenterBottom(marker), mapView);
		context = mapView.getContext();
	}

	public void addItem(OverlayItem overlay) {
		items.add(overlay);
		// Makes the base overlay re-read size and createItem, so the new item is drawn.
		populate();
	}

	// Taps on an item's bubble are consumed without further action.
	@Override
	protected boolean onBubbleTap(int index, OverlayItem item) {
		return true;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
