/*
 * Handles the OK button of the month screen's message dialog. onClick does nothing, so the dialog
 * just closes.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	final ACNDataUsageDetailMonthActivity activity;

	DialogDismissListener(ACNDataUsageDetailMonthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
 
}
