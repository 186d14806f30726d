package com.ixtetor.wifi.pb;

import com.ixtetor.wifi.update.PbVersionException;
import com.ixtetor.wifi.update.UpdatePackage;
import com.ixtetor.wifi.update.PackageListRequest;
import com.ixtetor.wifi.version.ModulePreferences;

/**
 * The version of the installed phone book, read locally (it is asked for on the UI thread).
 */
public class PbVersionClient {
	public UpdatePackage fetchVersionInfo() throws PbVersionException {
		try {
			String version = ModulePreferences.getInstance().getPhoneBookVersion().toString();
			return new UpdatePackage(PackageListRequest.PHONE_BOOK, "DATA", version, null);
		} catch (RuntimeException e) {
			throw new PbVersionException("phone book version unavailable: " + e);
		}
	}
}
