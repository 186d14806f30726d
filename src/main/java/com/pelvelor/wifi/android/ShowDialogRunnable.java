/*
 * Builds the account activity's error dialog for the stored message and shows it at once. Each run
 * builds a new dialog.
 */
package com.pelvelor.wifi.android;

class ShowDialogRunnable implements Runnable
{
	final ThreeAccountActivity activity;
	private final String message;

	ShowDialogRunnable(ThreeAccountActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run()
	{
		activity.buildErrorDialog(message).show();
	}
}
