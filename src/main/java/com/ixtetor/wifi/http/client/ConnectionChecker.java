/*
 * Probes whether the current Wi-Fi link reaches the internet by fetching checking pages and
 * looking for an expected label in the reply. It first gathers candidate pages from the account
 * matched to the SSID, falling back to the config database or the roaming status, then visits them
 * in order under one shared time budget. The first page that yields a response decides the result.
 * Pages whose URL cannot be built, or that return nothing or throw, are skipped. FAILED is
 * returned if no page answers.
 */
package com.ixtetor.wifi.http.client;

import android.text.TextUtils;

import com.ixtetor.wifi.config.Account;
import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.config.RoamingStatus;
import com.ixtetor.wifi.http.HttpResult;
import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.roaming.endpoint.RoamingEndpoint;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.TimedResult;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ConnectionChecker {
	private static final String TAG = ConnectionChecker.class.getSimpleName();

	/**
	 * 测试Wi-Fi Hotspot的联通性。
	 * 
	 * @param ssid
	 *            指定进行联通性测试的 Hotspot SSID
	 * @param checkTaskTimeout
	 *            测试总时间
	 * @return CheckResult 探测结果，可能为 CONNECTED，FAILED，INTERNET_PROBLEM
	 */
	public static CheckResult checkConnection(String ssid, boolean useHttps,
			int checkTaskTimeout) {
		// 如果没有connect到Wi-Fi就返回
		if (!WifiHelper.getInstance().isConnected()) {
			// Having no Wi-Fi connection counts as INTERNET_PROBLEM, not FAILED, and no response
			// is attached.
			return new CheckResult(CheckResult.INTERNET_PROBLEM, null);
		}
		// One deadline covers every page attempt, so each later page gets only the time the
		// earlier ones left.
		TimedResult timeout = new TimedResult(new Date(), checkTaskTimeout);
		List<RoamingEndpoint> pageList = new ArrayList<RoamingEndpoint>();
		// Sent as the User-Agent unless the matched account supplies its own.
		String reqHeader = "exampleco";
		Account activeAcc = ApManager.getInstance().findAccount("SSID",
				ssid);
		// 1. 尝试从phonebook中获取当前帐号测试用的checking page
		if (activeAcc == null) {// 找不到帐号，不正常
			RoamingEndpoint rp = ConfigDatabase.getInstance().getDefaultCheckingPage();
			if (rp == null) {
				Logger.warn(TAG,
						"Cannot get default checking page in config db!");
			} else {
				pageList.add(rp);
			}
		} else {
			reqHeader = activeAcc.getUserAgent();
			String page = activeAcc.getCheckingPageUrl();
			String title = activeAcc.getCheckingPageTitle();
			// The account's single page is used only when both its URL and its title are
			// non-empty; a malformed URL is logged and skipped.
			if (!TextUtils.isEmpty(page) && !TextUtils.isEmpty(title)) {
				try {
					URI uri = new URI(page);
					RoamingEndpoint rp = new RoamingEndpoint(uri, title);
					pageList.add(rp);
				} catch (URISyntaxException e) {
					Logger.warn(TAG, "The checking page in phonebook is invalid!");
				}
			}
			// 从帐号中获取探测页列表
			List<RoamingEndpoint> lpm = activeAcc.getCheckingPages();
			// The account's own page list is added after its single URL/title page; the
			// roaming-status page is used only when that list is null or empty.
			if (null != lpm && lpm.size() > 0) {
				pageList.addAll(lpm);
			} else {
				// 从ConfigTable中获取探测页
				RoamingStatus rs = ApManager.getInstance().getRoamingStatus();
				if (rs == null) {
					Logger.error(
							TAG,
							"Cannot get default checking page in config table of pb database");
				} else {
					// 2. 如果phonebook中找不到，从ConfigTable中获取当前帐号测试用的checking page
					RoamingEndpoint rp = rs.getCheckingPage();
					if (rp != null) {
						pageList.add(rp);
					}
				}
			}
		}

		// Starts as FAILED (2), which is the result when the list is empty or no page returns a
		// response.
		int type = 2;
		for (RoamingEndpoint rp : pageList) {
			URI entryUri = null;
			try {
				// A random r parameter from 0 to 9999 is appended, so successive probes of one
				// page use different URLs, e.g. page?r=4821.
				entryUri = new URI(rp.getUri().toString() + "?r="
						+ new Random().nextInt(10000));
			} catch (URISyntaxException e) {
				Logger.exception(TAG, e);
				continue;
			}
			// 3. 尝试访问当前的checking page
			PageVisitor visitor = new PageVisitor(entryUri, reqHeader);
			HttpResult result = null;
			try {
				result = visitor.visitPage(timeout.getRemainingTime(), false, false, null);
				if (result == null) {
					continue;
				}
			} catch (RuntimeException ex) {
				Logger.exception(TAG, ex);
				continue;
			}

			// A response that lacks the page's label means something other than the expected page
			// answered, so the link is reported as INTERNET_PROBLEM rather than CONNECTED.
			type = result.getContent().contains(rp.getLabel(), false) ? CheckResult.CONNECTED
					: CheckResult.INTERNET_PROBLEM;
			return new CheckResult(type, result);
		}
		return new CheckResult(type, null);
	}

}
