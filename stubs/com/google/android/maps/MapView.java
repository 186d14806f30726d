/*
 * Stand-in for com.google.android.maps.MapView of the Google Maps v1 add-on (not served by any
 * registry). A plain view that keeps a centre and a zoom level (Web Mercator, 256-pixel world at
 * zoom 0), draws its overlays on a plain background (no tiles), pans on drag, hands a tap to its
 * overlays (topmost first) and places child views given MapView.LayoutParams at their GeoPoint.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 2;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		setClickable(true);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	/**
	 * Does nothing in this stub, whereas the Maps add-on's MapView tries to preload the map tiles
	 * around the current view.
	 */
	public void preLoad() {
	}

	/**
	 * The flag is ignored here, so no zoom buttons ever appear, whereas the add-on's MapView turns
	 * its built-in zoom controls on or off with it.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * Empty here, unlike the add-on, where this call makes the zoom controls appear and may give
	 * them focus when takeFocus is true.
	 */
	public void displayZoomControls(boolean takeFocus) {
	}

	void setCenter(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
	}

	int setZoom(int level) {
		zoom = Math.max(1, Math.min(21, level));
		requestLayout();
		invalidate();
		return zoom;
	}

	int widthOrScreen() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	int heightOrScreen() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	private double worldSize() {
		return 256.0 * (1 << zoom);
	}

	private double worldX(double lonE6) {
		return (lonE6 / 1E6 + 180) / 360 * worldSize();
	}

	private double worldY(double latE6) {
		double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latE6 / 1E6)));
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize();
	}

	/** Screen position of a point (the real add-on does this through getProjection()). */
	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(worldX(point.getLongitudeE6()) - worldX(center.getLongitudeE6()) + getWidth() / 2.0);
		out.y = (int) Math.round(worldY(point.getLatitudeE6()) - worldY(center.getLatitudeE6()) + getHeight() / 2.0);
		return out;
	}

	/** The point under a screen position. */
	public GeoPoint fromPixels(int x, int y) {
		double wx = worldX(center.getLongitudeE6()) + x - getWidth() / 2.0;
		double wy = worldY(center.getLatitudeE6()) + y - getHeight() / 2.0;
		double lon = wx / worldSize() * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
				dragging = true;
			}
			if (dragging) {
				setCenter(fromPixels((int) (getWidth() / 2 - (event.getX() - lastX)),
						(int) (getHeight() / 2 - (event.getY() - lastY))));
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				GeoPoint tapped = fromPixels((int) event.getX(), (int) event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(tapped, this)) {
						break;
					}
				}
				invalidate();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point p = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			if (params.point != null) {
				toPixels(params.point, p);
			} else {
				p.set(getWidth() / 2, getHeight() / 2);
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = p.x - w / 2;
			int y = params.alignment == LayoutParams.BOTTOM_CENTER ? p.y - h : p.y - h / 2;
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, LayoutParams.CENTER);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, LayoutParams.CENTER);
	}

	/** Places a child view with its anchor on a GeoPoint. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int CENTER = 17;
		public static final int BOTTOM_CENTER = 81;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
