/*
 * Holds a row's title and subtitle, both fixed at construction, and a clickable flag that can
 * change.
 */
package com.ixtetor.ui.model;

/**
 * A UITableView row with a title and an optional subtitle (value).
 */
public class BasicItem {
	private final String title;
	private final String subtitle;
	/**
	 * Starts true; when false, UITableView sets no click listener on the row and hides its
	 * chevron.
	 */
	private boolean clickable = true;

	public BasicItem(String title) {
		this(title, null);
	}

	public BasicItem(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
