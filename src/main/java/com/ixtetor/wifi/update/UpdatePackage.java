package com.ixtetor.wifi.update;

/**
 * One entry of the update server's answer: a module (the app's package name or "PhoneBook"), the
 * kind of update ("REDIRECT" for an app to fetch from its page, "DATA" for a file to install), the
 * server's version and where to get it.
 */
public class UpdatePackage {
	private final String packageName;
	private final String type;
	private final String version;
	private final String url;

	public UpdatePackage(String packageName, String type, String version, String url) {
		this.packageName = packageName;
		this.type = type;
		this.version = version;
		this.url = url;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}
}
