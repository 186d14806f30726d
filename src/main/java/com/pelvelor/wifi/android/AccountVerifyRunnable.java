/*
 * Checks the account when the internet is reachable and hands the verifier's integer result back
 * to the account activity. It shows a waiting message first, then builds a cookie from the current
 * SSID, the activity's full phone number and the current time. Without internet, it dismisses the
 * progress and shows a message instead. Dialogs are shown through the activity's OnUiThread
 * helpers.
 */
package com.pelvelor.wifi.android;

import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.cookie.Cookie;
import com.ixtetor.wifi.util.Logger;
import com.pelvelor.wifi.android.account.AccountVerifier;

class AccountVerifyRunnable implements Runnable
{
	final ThreeAccountActivity activity;

	AccountVerifyRunnable(ThreeAccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			if (activity.isInternetReachable())
			{
				String message = activity
						.getString(R.string.settings_account_verifying_pls_wait);
				activity.showDialogOnUiThread(message);

				final AccountVerifier verifier = new AccountVerifier(activity);

				com.ixtetor.wifi.cookie.Cookie cookie = new Cookie();
				cookie.setSsid(WifiHelper.getInstance().getSsid());
				cookie.setUserName(activity.fullPhoneNumber);
				// The attempt time is the epoch milliseconds at the moment this check runs.
				cookie.setAttemptTime(System.currentTimeMillis());
				activity.handleVerifyResult(verifier.verifyAccount(cookie));
			}
			else
			{
				activity.dismissProgress();
				activity.showMessageOnUiThread(R.string.settings_verify_no_inet);
			}
		}
		catch (Exception e)
		{
			// Any exception lands here, including one thrown by verifyAccount or
			// handleVerifyResult. Progress is dismissed so it does not stay on screen.
			Logger.error("ACNAccountActivity", "confirm exception:" + e);
			e.printStackTrace();
			activity.dismissProgress();
		}
	}
}
