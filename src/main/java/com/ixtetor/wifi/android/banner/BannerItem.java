/*
 * Holds the fields of one banner with plain getters and setters and no checks or derived values.
 * Ids and position are ints; everything else, including checksums, server time and download flags,
 * is kept as the text it was set to. Nothing is parsed or compared here, so callers decide what
 * each value means.
 */
package com.ixtetor.wifi.android.banner;

/**
 * One banner of a batch from the content server: its image zip, its link or content zip, their
 * checksums and download flags. The zips unpack into folders named by cid.
 */
public class BannerItem extends BaseInfo {

	private int batchId;
	/**
	 * Read by both getBannerId and getBId and written only by setBId.
	 */
	private int bId;
	/**
	 * Stored as given; no range is enforced.
	 */
	private int position;
	private String cid;
	private String cmd;
	private String imgUrl;
	private String linkUrl;
	private String fileUrl;
	/**
	 * The checksums are kept as strings; this class never computes or compares them.
	 */
	private String imgCheckSum;
	private String fileCheckSum;
	/**
	 * Kept as text; no parsing into a time happens here.
	 */
	private String serverTime;
	/**
	 * The download flags are Strings rather than booleans, and their values are not interpreted in
	 * this class.
	 */
	private String imgDownloadFlag;
	private String fileDownloadFlag;

	/**
	 * Returns the same field as getBId.
	 */
	public int getBannerId() {
		return bId;
	}

	public int getBatchId() {
		return batchId;
	}

	public void setBatchId(int batchId) {
		this.batchId = batchId;
	}

	public int getBId() {
		return bId;
	}

	public void setBId(int bId) {
		this.bId = bId;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getImgCheckSum() {
		return imgCheckSum;
	}

	public void setImgCheckSum(String imgCheckSum) {
		this.imgCheckSum = imgCheckSum;
	}

	public String getFileCheckSum() {
		return fileCheckSum;
	}

	public void setFileCheckSum(String fileCheckSum) {
		this.fileCheckSum = fileCheckSum;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getImgDownloadFlag() {
		return imgDownloadFlag;
	}

	public void setImgDownloadFlag(String imgDownloadFlag) {
		this.imgDownloadFlag = imgDownloadFlag;
	}

	public String getFileDownloadFlag() {
		return fileDownloadFlag;
	}

	public void setFileDownloadFlag(String fileDownloadFlag) {
		this.fileDownloadFlag = fileDownloadFlag;
	}
}
