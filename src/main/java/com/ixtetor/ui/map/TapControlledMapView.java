/*
 * Tracks one gesture at a time: a down event records its position and clears moved, and any later
 * event beyond the touch slop sets moved. Every event reaches the MapView first; only an up event
 * of a gesture that never moved is passed to the listener.
 */
package com.ixtetor.ui.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.maps.MapView;

/**
 * A MapView that also reports single taps (not drags) to a listener, after its overlays have had
 * the tap.
 */
public class TapControlledMapView extends MapView {
	private OnSingleTapListener singleTapListener;
	private float downX, downY;
	private boolean moved;

	public TapControlledMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TapControlledMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		singleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The slop is scaled to screen density and read again on each event.
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			moved = false;
		} else if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
			moved = true;
		}
		boolean handled = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && !moved && singleTapListener != null) {
			// The OR keeps the event consumed if either the map or the listener handled it.
			handled |= singleTapListener.onSingleTap(event);
		}
		return handled;
	}
}
