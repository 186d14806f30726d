package com.ixtetor.wifi.account;

import com.ixtetor.wifi.config.ConfigDatabase;

/**
 * The customer's account kind, read from the config database: the account type (0, 1 or 2),
 * the SIM type (1 has no account to edit), the SIM web server and the support e-mail addresses
 * (separated by ';').
 */
public class AccountType {

	private static int getInt(String key) {
		String value = ConfigDatabase.getInstance().getValue(key);
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int getType() {
		return getInt("AccountType");
	}

	public static int getSimType() {
		return getInt("SimType");
	}

	public static String getServerUrl() {
		return ConfigDatabase.getInstance().getValue("DefaultSIMWebServer");
	}

	public static String getSupportEmails() {
		String emails = ConfigDatabase.getInstance().getValue("SupportEmail");
		return emails == null ? "" : emails;
	}
}
