/*
 * One expandable group in the manager list: the title (the activity passes the city), the number
 * of children needing an update, and the MapItem children.
 */
package com.ixtetor.wifi.android.map.model;

import java.util.List;

public class HotspotGroup {
	String name;
	int count;
	List children;

	public String getName() {
		return name;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setChildren(List children) {
		this.children = children;
	}
	public List getChildren() {
		return children;
	}
	public int getCount() {
		return count;
	}

}
