/*
 * Stand-in for the map overlay-manager library (package map.overlay.manager, also imported as
 * maps.overlay.items), which no registry serves: a marker overlay whose items are set as a list.
 */
package map.overlay.manager;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class ItemOverlay extends ItemizedOverlay<OverlayItem> {
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemOverlay(Drawable marker) {
		super(boundCenterBottom(marker));
		populate();
	}

	/** Replaces the items; the focus is cleared. */
	public void setItems(List<? extends OverlayItem> list) {
		setFocus(null);
		items.clear();
		items.addAll(list);
		populate();
	}

	public void addItem(HotspotItem item) {
		items.add(item);
		populate();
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
