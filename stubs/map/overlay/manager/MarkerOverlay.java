/*
 * Stand-in for the map overlay-manager library (package map.overlay.manager, also imported as
 * maps.overlay.items), which no registry serves: it creates marker overlays for one map view and
 * puts them on the map when populated.
 */
package map.overlay.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

public class MarkerOverlay {
	private final MapView mapView;
	private final List<ItemOverlay> overlays = new ArrayList<ItemOverlay>();

	public MarkerOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
	}

	/** A new overlay for the marker; populate puts it on the map. */
	public ItemOverlay createOverlay(Drawable marker) {
		ItemOverlay overlay = new ItemOverlay(marker);
		overlays.add(overlay);
		return overlay;
	}

	/** Adds the created overlays that are not on the map yet. */
	public void populate() {
		List<Overlay> mapOverlays = mapView.getOverlays();
		for (ItemOverlay overlay : overlays) {
			if (!mapOverlays.contains(overlay)) {
				mapOverlays.add(overlay);
			}
		}
		mapView.invalidate();
	}
}
