/*
 * Lists the events the presenter handles and sorts them into login, network and data groups; of
 * its twelve constants, four are login, five network and three data.
 */
package com.ixtetor.wifi.android.event;

public enum EventType
{
	EVENT_LOGIN_FAILED,
	EVENT_LOGOFF_FAILED,
	EVENT_LOGIN_SUCCESS,
	EVENT_LOGOFF_SUCCESS,
	EVENT_FIND_HOTSPOT,
	EVENT_QUERY_NETWORK,
	EVENT_CONFIRM_CHARGE,
	EVENT_CHECK_ACCOUNT,
	EVENT_NEW_DATA_FOUND,
	EVENT_CONFIRM_DISABLE_AUTO_CONNECT,
	EVENT_NEW_APP_FOUND,
	EVENT_END_OF_DAY;

	// shared by all constants
	private static int currentValue;

	/**
	 * The field is static, so after EVENT_LOGIN_FAILED.setCurrentValue(5) every constant,
	 * including EVENT_LOGOFF_SUCCESS, returns 5.
	 */
	public int getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(int currentValue) {
		EventType.currentValue = currentValue;
	}

	public boolean isLogin() {
		switch (this) {
			case EVENT_LOGIN_FAILED:
			case EVENT_LOGIN_SUCCESS:
			case EVENT_LOGOFF_FAILED:
			case EVENT_LOGOFF_SUCCESS:
				return true;
			default:
				return false;
		}
	}

	public boolean isNetwork() {
		switch (this) {
			case EVENT_FIND_HOTSPOT:
			case EVENT_QUERY_NETWORK:
			case EVENT_CONFIRM_CHARGE:
			case EVENT_CHECK_ACCOUNT:
			case EVENT_CONFIRM_DISABLE_AUTO_CONNECT:
				return true;
			default:
				return false;
		}
	}
	
	public boolean isData() {
		switch (this) {
			case EVENT_NEW_APP_FOUND:
			case EVENT_NEW_DATA_FOUND:
			case EVENT_END_OF_DAY:
				return true;
			default:
				return false;
		}
	}
	
}
