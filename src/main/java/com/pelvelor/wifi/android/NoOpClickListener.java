/*
 * Dialog click handler that takes no action for any button. It holds the account activity but
 * reads nothing from it.
 */
package com.pelvelor.wifi.android;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
	final ThreeAccountActivity activity;

	NoOpClickListener(ThreeAccountActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// do nothing
	}
}
