/*
 * Closes the account activity's progress dialog only if one exists and is showing. Otherwise it
 * does nothing, so extra runs have no effect.
 */
package com.pelvelor.wifi.android;

class DismissProgressRunnable implements Runnable
{
	final ThreeAccountActivity activity;

	DismissProgressRunnable(ThreeAccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}
}
