/*
 * Adds the phone book module and its installed version to the update query.
 */
package com.ixtetor.wifi.update;

import android.content.Context;

import com.ixtetor.wifi.version.ModulePreferences;

/**
 * Asks for newer data modules: {@code <module name="PhoneBook" version="..."/>}.
 */
public class PackageListRequest extends UpdateRequest {
	/**
	 * This module name is shared with StatusMonitor.install, which installs only packages of this
	 * name.
	 */
	public static final String PHONE_BOOK = "PhoneBook";

	@Override
	void appendTo(StringBuilder xml, Context context) {
		xml.append("<module name=\"").append(PHONE_BOOK).append("\" version=\"")
				.append(escape(ModulePreferences.getInstance().getPhoneBookVersion().toString()))
				.append("\"/>");
	}
}
