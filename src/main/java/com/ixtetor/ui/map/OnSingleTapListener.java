package com.ixtetor.ui.map;

import android.view.MotionEvent;

/**
 * Receives a single tap on a TapControlledMapView; returns true when it handled the tap.
 */
public interface OnSingleTapListener {
	boolean onSingleTap(MotionEvent e);
}
