/*
 * Receives navigation bar button presses for the tab screen. It finishes that activity when the
 * left button, index 0, is pressed and ignores other indexes.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import com.ixtetor.ui.widget.DialogResultListener;

class TabBarListener implements DialogResultListener
{
	final ACNDataUsageDetailTabActivity activity;

	TabBarListener(ACNDataUsageDetailTabActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(int selButton)
	{
		// 0 is the left bar button
		if (selButton == 0)
		{
			activity.finish();
		}
	}
}
