/*
 * A thin gate over the Flurry analytics SDK, plus static helpers that turn app state into fixed
 * strings. Callers get the shared tracker from getInstance and open a session with startSession.
 * They then log plain, parameterised or timed events, close timed events with stopTimedEvent and
 * close the session with endSession. Each of these calls goes to FlurryAgent only when isEnabled
 * is true, and isEnabled returns true.
 */
package com.ixtetor.wifi.android.locale;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.flurry.android.FlurryAgent;

import java.util.Map;

public class AnalyticsTracker {
	private ConnectivityManager connectivityManager;
	/**
	 * Created lazily by getInstance. Being volatile, a thread that sees it as non-null also sees
	 * the fully constructed tracker.
	 */
	static volatile AnalyticsTracker instance;

	public AnalyticsTracker() {
		// Reads the application context from WifiApplication when the tracker is built, which
		// happens on the first getInstance call.
		connectivityManager = (ConnectivityManager) WifiApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			synchronized (AnalyticsTracker.class) {
				if (instance == null) {
					synchronized (AnalyticsTracker.class) {
						instance = new AnalyticsTracker();
					}
				}
			}
		}

		return instance;
	}

	/**
	 * Maps 1 to 4 to fixed names. Any other value, including 0 and negatives, keeps the initial
	 * default string.
	 */
	public static String getRingModeName(int ringerMode) {
		String name = "Slient";

		if (1 == ringerMode) {
			name = "Vibrate";
		} else if (2 == ringerMode) {
			name = "Sound";
		} else if (3 == ringerMode) {
			name = "Vibrate and Sound";
		} else if (4 == ringerMode) {
			name = "Silent";
		}

		return name;
	}

	/**
	 * Compares the label with each localized button string from context and returns a fixed
	 * English name, so a button reports the same value in every language. A label that matches
	 * none of them, or null, is returned unchanged.
	 */
	public static String translateButtonLabel(Context context, String label) {

		if (context.getString(StringResources.main_btn_connect).equals(label)) {
			return "Connect";
		} else if (context.getString(StringResources.main_btn_disconnect).equals(label)) {
			return "Disconnect";
		} else if (context.getString(StringResources.main_btn_find_hotspot).equals(label)) {
			return "Find Hotspot";
		} else if (context.getString(StringResources.main_btn_open_wifi).equals(label)) {
			return "Open Wi-Fi";
		} else if (context.getString(StringResources.main_btn_query_network).equals(label)) {
			return "Query Network";
		} else if (context.getString(StringResources.main_btn_reconnect).equals(label)) {
			return "Reconnect";
		} else if (context.getString(StringResources.main_btn_turn_off_wifi).equals(label)) {
			return "Turn off Wi-Fi";
		}

		return label;
	}

	/**
	 * Only String ids can match, because String.equals is false for other types. For example, the
	 * Integer 1 and the string "2" both yield "auto".
	 */
	public static String getLanguageCode(Object languageId) {
		String languageCode = "auto";

		if ("1".equals(languageId)) {
			languageCode = "en"; // English
		} else if ("3".equals(languageId)) {
			languageCode = "zh-Hans"; // Simplified Chinese
		} else if ("4".equals(languageId)) {
			languageCode = "zh-Hant"; // Traditional Chinese
		} else {
			languageCode = "auto"; // Automatic
		}

		return languageCode;
	}

	public boolean isEnabled() {
		return true;
	}

	public void startSession(Context context) {
		if (isEnabled()) {
			// The API key comes from string resources. FlurryAgent pairs this call with the
			// onEndSession call in endSession.
			FlurryAgent.onStartSession(context, context.getString(StringResources.flurry_key));
		}
	}

	public void logEvent(String eventId) {
		if (isEnabled()) {
			FlurryAgent.logEvent(eventId);
		}
	}

	public void logEventWithParams(String eventId, Map eventParams) {
		if (isEnabled()) {
			FlurryAgent.logEvent(eventId, eventParams);
		}
	}

	public void logEventWithFlag(String eventId, boolean timedEvent) {
		if (isEnabled()) {
			// When timedEvent is true, the event stays open until stopTimedEvent is called with
			// the same id.
			FlurryAgent.logEvent(eventId, timedEvent);
		}
	}

	public void endSession(Context context) {
		if (isEnabled()) {
			FlurryAgent.onEndSession(context);
		}
	}
	public void stopTimedEvent(String eventId){
		if (isEnabled()) {
			FlurryAgent.endTimedEvent(eventId);
		}
	}
}
