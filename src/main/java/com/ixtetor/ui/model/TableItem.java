package com.ixtetor.ui.model;

/**
 * A UITableView row that may also carry an icon, a check-box drawable in place of the chevron and
 * its own row background.
 */
public class TableItem extends BasicItem {
	private final int icon;
	private final int checkbox;
	private int backgroundResource;

	public TableItem(String title) {
		this(0, title, null, 0);
	}

	public TableItem(String title, String detail) {
		this(0, title, detail, 0);
	}

	public TableItem(int icon, String title) {
		this(icon, title, null, 0);
	}

	public TableItem(int icon, String title, String subtitle) {
		this(icon, title, subtitle, 0);
	}

	public TableItem(int icon, String title, String subtitle, int checkbox) {
		super(title, subtitle);
		this.icon = icon;
		this.checkbox = checkbox;
	}

	public int getIcon() {
		return icon;
	}

	public int getCheckbox() {
		return checkbox;
	}

	public int getBackgroundResource() {
		return backgroundResource;
	}

	public void setBackgroundResource(int backgroundResource) {
		this.backgroundResource = backgroundResource;
	}
}
