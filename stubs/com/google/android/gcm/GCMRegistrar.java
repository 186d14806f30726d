/*
 * Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar (not served by any
 * registry). Only the members the app calls. It hands out a registration id made on this machine
 * and keeps it, with the "registered on server" flag, in the app's shared preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Every device this stand-in runs on supports it. */
	public static void checkDevice(Context context) {
	}

	/** The stand-in needs no manifest entries. */
	public static void checkManifest(Context context) {
	}

	/** Registers at once: a new id is made and stored. */
	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No senderIds");
		}
		prefs(context).edit().putString(KEY_REG_ID, UUID.randomUUID().toString())
				.putBoolean(KEY_ON_SERVER, false).commit();
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(KEY_REG_ID).remove(KEY_ON_SERVER).commit();
	}

	/** "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(KEY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
	}

	/** Nothing is held for the context, so there is nothing to release. */
	public static void onDestroy(Context context) {
	}
}
