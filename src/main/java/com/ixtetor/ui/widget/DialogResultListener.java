package com.ixtetor.ui.widget;

/**
 * Receives the button a bar or dialog reports: 0 is the left (back) button, any other value the
 * right one.
 */
public interface DialogResultListener {
	void onResult(int which);
}
