/*
 * Verifies an account for a given cookie against an auth server and, on success, stores the
 * returned credentials. verifyAccount logs the active network type, builds a request from the
 * cookie, and sends it through a client backed by a message codec. It then fetches the reply and
 * parses its ResponseCode. The result is 1000 for every local failure and the nonzero send result
 * when sending fails; otherwise it is the parsed code. A code of 0 stands only when both a user
 * name and a password came back, and then those and the subscriber id are saved to the app
 * preferences.
 */
package com.pelvelor.wifi.android.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.cookie.Cookie;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.sim.BaseAccountVerifier;
import com.ixtetor.wifi.sim.auth.SimAuthClient;
import com.ixtetor.wifi.sim.auth.SimMessageCodec;
import com.ixtetor.wifi.sim.auth.SimParams;
import com.ixtetor.wifi.sim.auth.SimRequestBuilder;
import com.ixtetor.wifi.sim.auth.TelephonyInfo;
import com.pelvelor.wifi.android.common.ThreeWifiApplication;

public class AccountVerifier extends BaseAccountVerifier
{
	private static final String TAG = AccountVerifier.class.getSimpleName();

	/**
	 * Written to only after a successful verification; each verifier has its own instance.
	 */
	private AppPreferences accountSettings = new AppPreferences();

	public AccountVerifier(Context context)
	{
		super(context);
	}

	private int getNetworkType()
	{
		// Stays -1 when there is no active network, which lands in the "other network" log branch.
		int networkType = -1;

		ConnectivityManager ct = (ConnectivityManager) ThreeWifiApplication.getApp()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ct.getActiveNetworkInfo();
		if (info != null)
		{
			networkType = info.getType();
		}
		return networkType;
	}

	@Override
	public int verifyAccount(Cookie cookie)
	{
		// The generic failure code, returned for a failed build, a missing response, a missing
		// code, a non-numeric code, or missing credentials.
		int ret = 1000;

		SimRequestBuilder simReqBuilder = new SimRequestBuilder(cookie);
		SimMessageCodec simCodec = new SimMessageCodec("YOUR_AUTH_ID", "YOUR_AUTH_KEY");
		SimAuthClient simClient = new SimAuthClient(simCodec);

		Logger.info(TAG, "Verify Account start");

		// Step 1. Log the current network type
		if (getNetworkType() == ConnectivityManager.TYPE_WIFI)
		{
			Logger.info(TAG, "Current network type: WIFI connected");
		}
		else if (getNetworkType() == ConnectivityManager.TYPE_MOBILE)
		{
			Logger.info(TAG, "Current network type: MOBILE connected");
		}
		else
		{
			Logger.info(TAG,
					"Current network type: other network. [Network Type = " + getNetworkType()
							+ "]");
		}

		// Step 2. Build the request msg
		SimParams reqMsg = simReqBuilder.buildPlatformRequest();
		if (null == reqMsg)
		{
			Logger.info(TAG, "Failed to build request message");
			return ret;
		}
		Logger.info(TAG, "Build request message success: [" + reqMsg.toString() + "]");

		// Step 3. Send request to server
		int result = simClient.sendRequest(reqMsg);
		// A nonzero send result is returned unchanged; for example, 5 from sendRequest comes back
		// as 5, not 1000.
		if (0 != result)
		{
			ret = result;
			Logger.info(TAG, "Failed to sendout Message. [result code: " + ret + "]");
			return ret;
		}

		// Step 4. Fetch response msg
		SimParams resMsg = simClient.fetchResponse();

		if (null == resMsg)
		{
			Logger.info(TAG, "Failed to get response message");
			return ret;
		}

		// Step 5. Get the response code
		String respCode = resMsg.getValue("ResponseCode");
		if (null == respCode)
		{
			Logger.info(TAG, "No ResponseCode found in responseMsg");
			return ret;
		}
		try
		{
			// The code is trimmed first, so " 0 " parses to 0; text such as "ok" throws and leaves
			// ret at 1000.
			ret = Integer.parseInt(respCode.trim());
		}
		catch (NumberFormatException e)
		{
			Logger.error(TAG, "invalid response code:" + respCode);
			return ret;
		}

		// A nonzero server code is returned as is, and the preferences are left untouched.
		if (0 == ret)
		{
			Logger.info(TAG, "Verify account success");
			String username = resMsg.getValue("UserName");
			String password = resMsg.getValue("Password");
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
			{
				accountSettings.setUsername(username);
				accountSettings.setPassword(password);

				String imsi = TelephonyInfo.getSubscriberId();
				accountSettings.setImsi(imsi);
			}
			else
			{
				// A success code without both credentials counts as failure, so ret goes from 0
				// back to 1000.
				ret = 1000;
				Logger.info(TAG, "Get account failed");
			}
		}

		return ret;
	}
}
