/*
 * Plain holder for five text values (title, subtitle, category, path and icon), each with a getter
 * and setter and no checks; icon is a String here, unlike MapType's int resource id.
 */
package com.ixtetor.wifi.android.map.model;

public class MapLabels {
	private String title;
	private String subtitle;
	private String category;
	private String path;
	private String icon;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
