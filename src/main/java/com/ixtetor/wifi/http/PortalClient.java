package com.ixtetor.wifi.http;

import android.text.TextUtils;

import com.ixtetor.wifi.config.Account;
import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.http.client.CheckResult;
import com.ixtetor.wifi.http.client.ConnectionChecker;
import com.ixtetor.wifi.http.client.PageVisitor;
import com.ixtetor.wifi.roaming.CertificateInfo;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.TimedResult;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Captive-portal (WISPr) login and logoff. The checking page is requested without following
 * redirects; the hotspot gateway answers it with a WISPAccessGatewayParam redirect that names the
 * login URL. The credentials are posted there, and the gateway's ResponseCode is returned:
 * 0 for "login succeeded" (50) and "logoff succeeded" (150), the gateway's own code otherwise
 * (100 rejected, 102 AAA error, 151 aborted, 255 gateway error). The client's own codes:
 * 1040 internet already available, 1035 no answer, 1031 no WISPr redirect, 1023 no login URL,
 * 1024 no logoff URL, 1025 a reply without a ResponseCode.
 */
public class PortalClient
{
	private static final String TAG = PortalClient.class.getSimpleName();

	/**
	 * The logoff URL and user agent of the session the last login opened. They outlive the
	 * client object, since a logoff may come from a new one.
	 */
	private static String logoffUrl;
	private static String sessionUserAgent;

	public int login(String ssid, String userName, String password, int remainTime,
			CertificateInfo certificateInfo) throws IOException, URISyntaxException
	{
		TimedResult timer = new TimedResult(new Date(), remainTime);
		CheckResult check = ConnectionChecker.checkConnection(ssid, false, remainTime);
		if (check.getStatus() == CheckResult.CONNECTED)
			return 1040;
		HttpResult page = check.getResponse();
		if (page == null)
			return 1035;
		if (!page.getContent().contains("<WISPAccessGatewayParam", false))
			return 1031;
		String loginUrl = getValue(page, "LoginURL");
		if (TextUtils.isEmpty(loginUrl))
			return 1023;

		Account account = ApManager.getInstance().findAccount("SSID", ssid);
		String userAgent = account != null && !TextUtils.isEmpty(account.getUserAgent()) ? account.getUserAgent() : "exampleco";
		String form = "UserName=" + URLEncoder.encode(userName, "UTF-8")
				+ "&Password=" + URLEncoder.encode(password, "UTF-8")
				+ "&button=Login&FNAME=0&OriginatingServer=" + URLEncoder.encode(page.getUri().toString(), "UTF-8");
		Logger.debug(TAG, "login url:" + loginUrl);
		HttpResult reply = new PageVisitor(new URI(loginUrl), userAgent)
				.visitPageWithForm(form, timer.getRemainingTime(), false, false, null);
		int result = getResponseCode(reply);
		if (result == 50) {
			logoffUrl = getValue(reply, "LogoffURL");
			sessionUserAgent = userAgent;
			result = 0;
		}
		return result;
	}

	public int logoff(int remainTime) throws IOException, URISyntaxException
	{
		if (TextUtils.isEmpty(logoffUrl))
			return 1024;
		Logger.debug(TAG, "logoff url:" + logoffUrl);
		HttpResult reply = new PageVisitor(new URI(logoffUrl), sessionUserAgent)
				.visitPage(remainTime, false, false, null);
		int result = getResponseCode(reply);
		if (result == 150) {
			logoffUrl = null;
			result = 0;
		}
		return result;
	}

	private static int getResponseCode(HttpResult reply)
	{
		if (reply == null)
			return 1035;
		String code = getValue(reply, "ResponseCode");
		try {
			return Integer.parseInt(code);
		} catch (NumberFormatException e) {
			Logger.warn(TAG, "no ResponseCode in reply");
			return 1025;
		}
	}

	/**
	 * The text of the first element with that name, XML entities for '&' undone; null if none.
	 */
	private static String getValue(HttpResult result, String element)
	{
		Matcher m = Pattern.compile("<" + element + ">\\s*(.*?)\\s*</" + element + ">", Pattern.DOTALL)
				.matcher(result.getContent().toString());
		return m.find() ? m.group(1).replace("&amp;", "&") : null;
	}
}
