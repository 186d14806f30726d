/*
 * Replaces the text of the account activity's progress dialog with the stored message. This
 * happens only while that dialog exists and is showing; otherwise the message is dropped.
 */
package com.pelvelor.wifi.android;

class ProgressMessageRunnable implements Runnable
{
	final ThreeAccountActivity activity;
	private final String message;

	ProgressMessageRunnable(ThreeAccountActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run()
	{
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.setMessage(message);
		}
	}
}
