/*
 * Stand-in for the map overlay-manager library (package map.overlay.manager, also imported as
 * maps.overlay.items), which no registry serves: a marker item with a title and a snippet.
 */
package map.overlay.manager;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class HotspotItem extends OverlayItem {
	public HotspotItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}
}
