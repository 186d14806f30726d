package com.ixtetor.ui.map.overlay;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;

/**
 * Markers that open a bubble (balloon_overlay) with the tapped item's title and snippet above the
 * marker. A tap on the bubble goes to onBubbleTap, its close button or a tap off the markers
 * closes it. With setShowBubble(true) the last item's bubble opens as soon as the items are
 * populated. At most the display limit of markers (the first ones) are drawn.
 */
public abstract class BubbleOverlay extends ItemizedOverlay<OverlayItem> {
	private final Drawable marker;
	private final MapView mapView;
	private View bubble;
	private int bubbleIndex = -1;
	private boolean showBubble;
	private boolean useChinaMap;
	private boolean useGoogleMap = true;
	private int displayLimit;

	public BubbleOverlay(Drawable marker, MapView mapView) {
		super(marker);
		this.marker = marker;
		this.mapView = mapView;
	}

	public void setShowBubble(boolean showBubble) {
		this.showBubble = showBubble;
	}

	/** Which map the markers are shown on; this overlay draws the same on either. */
	public void setUseChinaMap(boolean useChinaMap) {
		this.useChinaMap = useChinaMap;
	}

	public void setUseGoogleMap(boolean useGoogleMap) {
		this.useGoogleMap = useGoogleMap;
	}

	/** At most this many markers are drawn; 0 draws all. */
	public void setDisplayLimit(int displayLimit) {
		this.displayLimit = displayLimit;
	}

	/** Re-reads the items and redraws; an open bubble stays on its item while it is there. */
	public void refresh() {
		populate();
		mapView.invalidate();
	}

	@Override
	protected void populate() {
		super.populate();
		if (bubbleIndex >= size()) {
			hideBubble();
		} else if (bubbleIndex >= 0) {
			showBubble(bubbleIndex);
		} else if (showBubble && size() > 0) {
			showBubble(size() - 1);
		}
	}

	/** A tap on the bubble of item index; true when handled. */
	protected boolean onBubbleTap(int index, OverlayItem item) {
		return false;
	}

	@Override
	protected boolean onTap(int index) {
		if (displayLimit > 0 && index >= displayLimit) {
			return false;
		}
		showBubble(index);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		boolean hit = super.onTap(point, mapView);
		if (!hit) {
			hideBubble();
		}
		return hit;
	}

	private void showBubble(final int index) {
		OverlayItem item = getItem(index);
		if (bubble == null) {
			bubble = LayoutInflater.from(mapView.getContext()).inflate(LayoutIds.balloon_overlay, null);
			bubble.setPadding(0, 0, 0, marker.getBounds().height());
			bubble.findViewById(ViewIds.balloon_inner_layout).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBubbleTap(bubbleIndex, getItem(bubbleIndex));
				}
			});
			bubble.findViewById(ViewIds.balloon_close).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					hideBubble();
				}
			});
			mapView.addView(bubble, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, item.getPoint(), MapView.LayoutParams.BOTTOM_CENTER));
		}
		bubbleIndex = index;
		((TextView) bubble.findViewById(ViewIds.balloon_item_title)).setText(item.getTitle());
		((TextView) bubble.findViewById(ViewIds.balloon_item_snippet)).setText(item.getSnippet());
		MapView.LayoutParams params = (MapView.LayoutParams) bubble.getLayoutParams();
		params.point = item.getPoint();
		mapView.updateViewLayout(bubble, params);
		bubble.setVisibility(View.VISIBLE);
	}

	private void hideBubble() {
		bubbleIndex = -1;
		if (bubble != null) {
			bubble.setVisibility(View.GONE);
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		int count = displayLimit > 0 ? Math.min(size(), displayLimit) : size();
		Point p = new Point();
		for (int i = 0; i < count; i++) {
			mapView.toPixels(getItem(i).getPoint(), p);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}
}
