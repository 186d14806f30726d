/*
 * Serializable record for one downloadable hotspot map package, identified by region code plus
 * language. MapDownloadManager fills and merges these and the manager screen displays them. Every
 * field is a plain getter and setter pair with no checks.
 */
package com.ixtetor.wifi.android.map.model;

import java.io.Serializable;

public class MapItem implements Serializable {
	private int id;
	/**
	 * Region code and language together identify a package; merging, deletion and the scope file
	 * name all use the pair.
	 */
	private String regionCode;
	private String language;
	private String displayName;
	private String fileName;
	private String checksum;
	private String version;
	private String sourceName;
	private String archiveName;
	private String unzipPath;
	/**
	 * Holds a DownloadStatus constant's name(), compared with equals by callers.
	 */
	private String status;
	private String storedName;
	/**
	 * Copied from the local record on merge, and deleted from disk when the item's data is
	 * removed.
	 */
	private String localPath;
	/**
	 * Used to find the item's active download task; an empty value skips that lookup.
	 */
	private String url;
	/**
	 * Filled with the country name for the region code, not a city; it is the sort and grouping
	 * key.
	 */
	private String city;
	/**
	 * Set to the language value whenever names are refreshed.
	 */
	private String name;
	/**
	 * The download task's progress, truncated to int.
	 */
	private int progress;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLanguage() {
		return language;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getFileName() {
		return fileName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getVersion() {
		return version;
	}

	public void setArchiveName(String archiveName) {
		this.archiveName = archiveName;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setUnzipPath(String unzipPath) {
		this.unzipPath = unzipPath;
	}

	public String getArchiveName() {
		return archiveName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setStoredName(String storedName) {
		this.storedName = storedName;
	}

	public String getStoredName() {
		return storedName;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
