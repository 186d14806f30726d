/*
 * Background thread that opens a map for the detail activity's hotspot. It takes the last known
 * position from GPS, falling back to the network provider, then builds a maps URL. When a position
 * is known the URL asks for directions from that position to the hotspot; otherwise it shows just
 * the hotspot's point. The view intent first names the maps app component and, if no such activity
 * is found, retries with no component. Nothing is started when the location service, the hotspot
 * or its location is null.
 */
package com.ixtetor.wifi.android.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.google.android.maps.GeoPoint;

class DetailOpenMapsThread extends Thread {
	final ACNHotspotDetailActivity activity;

	DetailOpenMapsThread(ACNHotspotDetailActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	@Override
	public void run() {
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (null != locationManager) {
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (null == location) {
				// A null GPS fix falls back to the network provider's fix, which may also be null,
				// and a null result selects the point-only URL.
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (null != activity.hotspot) {
				GeoPoint endPoint = activity.hotspot.getLocation();
				double endLat = 0;
				double endLon = 0;
				if (endPoint != null) {
					// GeoPoint holds microdegrees, so dividing by 1E6 yields degrees: 48137154
					// becomes 48.137154.
					endLat = endPoint.getLatitudeE6() / 1E6;
					endLon = endPoint.getLongitudeE6() / 1E6;
					StringBuilder urlStringBuilder = new StringBuilder();
					if (null != location) {
						// Set the latitude and longitude as points to plot.
						double myLat = location.getLatitude();
						double myLon = location.getLongitude();
						// Set up a map search with directions from one location to another.
						urlStringBuilder.append("http://maps.google.com/maps?f=d&source=s_d");
						urlStringBuilder.append("&saddr=");
						urlStringBuilder.append(Double.toString(myLat));
						urlStringBuilder.append(",");
						urlStringBuilder.append(Double.toString(myLon));
						urlStringBuilder.append("&daddr=");
						urlStringBuilder.append(Double.toString(endLat));
						urlStringBuilder.append(",");
						urlStringBuilder.append(Double.toString(endLon));
						// Adds the default locale's language code, such as en, as the hl
						// parameter.
						urlStringBuilder.append("&hl=" + java.util.Locale.getDefault().getLanguage());
					} else {
						urlStringBuilder.append("http://maps.google.com/maps?mrt=loc&q=");
						urlStringBuilder.append(Double.toString(endLat));
						urlStringBuilder.append(",");
						urlStringBuilder.append(Double.toString(endLon));
						urlStringBuilder.append("&hl=" + java.util.Locale.getDefault().getLanguage());
					}
					String urlString = urlStringBuilder.toString();
					Intent mapInDetail = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
					mapInDetail.addFlags(0);
					mapInDetail.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
					try {
						activity.startActivity(mapInDetail);
					} catch (ActivityNotFoundException e) {
						// Without that maps app, any app that views the URL opens it.
						mapInDetail.setComponent(null);
						activity.startActivity(mapInDetail);
					}
				}
			}
		}
	}
}
