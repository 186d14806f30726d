/*
 * Entry in the type filter list built by HotspotType.loadTypes: numeric id, drawable resource id
 * and localized display name.
 */
package com.ixtetor.wifi.android.map.model;

public class MapType {
	private int id;
	private int iconRes;
	private String name;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIconRes() {
		return iconRes;
	}
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	public String getName() {
		return name;
	}
}
