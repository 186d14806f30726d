/*
 * Stand-in for com.google.android.maps.MapController of the Google Maps v1 add-on (not served by
 * any registry): moves and zooms its MapView, without animation.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	public int setZoom(int zoomLevel) {
		return mapView.setZoom(zoomLevel);
	}

	/** Picks the closest zoom at which the given span (microdegrees) fits the view. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int size = Math.min(mapView.widthOrScreen(), mapView.heightOrScreen());
		double span = Math.max(Math.max(latSpanE6, lonSpanE6) / 1E6, 1E-6);
		// At zoom z the world (360 degrees) is 256 * 2^z pixels wide.
		int zoom = (int) Math.floor(Math.log(size * 360.0 / (256 * span)) / Math.log(2));
		setZoom(zoom);
	}
}
