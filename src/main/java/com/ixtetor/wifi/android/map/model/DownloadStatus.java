/*
 * Download states of a map item; callers store them in MapItem as the constant's name() string.
 */
package com.ixtetor.wifi.android.map.model;

public enum DownloadStatus {
	DOWNLOADED(1), 
	UPDATE(2), 
	DOWNLOADING(3), 
	PAUSED(4), 
	AVAILABLE(5), 
	PENDING(6), 
	ERROR_DOWNLOAD(7),
	ERROR_MD5(8);

	private final int code;

	private DownloadStatus(int code) {
		this.code = code;
	}
}
