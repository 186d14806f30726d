/*
 * On any dialog click, sets result code 200 on the account activity and opens the main screen only
 * when it was not reached from settings. It then finishes the activity.
 */
package com.pelvelor.wifi.android;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener
{
	final ThreeAccountActivity activity;

	ConfirmExitListener(ThreeAccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.setResult(200);
		if (!activity.fromSettings)
		{
			activity.openMainScreen();
		}
		activity.finish();
	}
}
