/*
 * Dialog click handler that takes no action for any button. It keeps the account activity
 * reference without using it.
 */
package com.pelvelor.wifi.android;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final ThreeAccountActivity activity;

	NoOpDialogListener(ThreeAccountActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// do nothing
	}
}
