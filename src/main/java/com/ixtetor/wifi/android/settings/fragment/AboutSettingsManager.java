package com.ixtetor.wifi.android.settings.fragment;

import android.content.Context;

import com.ixtetor.ui.model.BasicItem;
import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.config.ConfigDatabase;

import java.util.ArrayList;
import java.util.List;

public class AboutSettingsManager
{
	protected ConfigDatabase config = ConfigDatabase.getInstance();

	protected Context context = WifiApplication.getAppContext();

	/**
	 * Holds Integer row codes 1 to 4 in display order.
	 */
	protected List menuItems = new ArrayList();

	protected String contactInfo;
	protected String websiteUrl;
	/**
	 * volatile so that a thread seeing a non-null instance in getInstance also sees its
	 * constructed fields.
	 */
	static volatile AboutSettingsManager instance;

	public AboutSettingsManager() {
		contactInfo = config.getValue("ContactInfo");
		websiteUrl = config.getValue("CustomerWebSite");
	}

	public static AboutSettingsManager getInstance() {
		if (instance == null)
			synchronized (AboutSettingsManager.class) {
				if (instance == null)
					synchronized (AboutSettingsManager.class) {
						instance = new AboutSettingsManager();
					}
			}
		return instance;
	}

	/**
	 * Adds one row per code in list order. A code outside 1 to 4 adds nothing.
	 */
	protected void populateTable(UITableView tableView) {
		for (int i = 0; i < menuItems.size(); i++)
			switch (((Integer) menuItems.get(i)).intValue()) {
				case 1:
					addContactRow(tableView);
					break;

				case 2:
					addWebsiteRow(tableView);
					break;

				case 3:
					addTermsRow(tableView);
					break;

				case 4:
					addCopyrightRow(tableView);
					break;

				default:
					break;
			}
	}

	/**
	 * Fills only an empty list, so repeated calls return the same list without duplicates. For
	 * example, with IsHideWebSite "true" and the other flags "false", the list is [1, 3, 4].
	 */
	protected List buildItemList() {
		if(menuItems.size() <= 0) {
			if (isHotlineVisible())
				menuItems.add(Integer.valueOf(1));

			if (isWebsiteVisible())
				menuItems.add(Integer.valueOf(2));

			if (isEulaVisible())
				menuItems.add(Integer.valueOf(3));

			if (isCopyrightVisible()) {
				menuItems.add(Integer.valueOf(4));
			}
		}

		return menuItems;
	}

	/**
	 * The row shows the contact label with the ContactInfo value read at construction.
	 */
	public void addContactRow(UITableView tableview) {
		String label = context.getString(StringResources.settings_about_contact);
		String value = contactInfo;

		BasicItem item = new BasicItem(label, value);
		tableview.addItem(item);
	}

	public void addWebsiteRow(UITableView tableView) {
		String label = context.getString(StringResources.settings_about_website);
		String value = websiteUrl;

		BasicItem item = new BasicItem(label, value);
		tableView.addItem(item);	}

	/**
	 * Visible only when IsHideHotline is "false" in any letter case. Any other value, including
	 * null, hides the row.
	 */
	public boolean isHotlineVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideHotline"));
	}

	/**
	 * The terms row carries a label only, with no value.
	 */
	public void addTermsRow(UITableView tableView) {
		String label = context.getString(StringResources.settings_about_terms_and_conditions);
		BasicItem item = new BasicItem(label);
		tableView.addItem(item);
	}

	public boolean isWebsiteVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideWebSite"));
	}

	public void addCopyrightRow(UITableView tableView) {
		String label = context.getString(StringResources.settings_about_copyright);
		BasicItem item = new BasicItem(label);
		tableView.addItem(item);
	}

	public boolean isEulaVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideEULA"));
	}

	public boolean isCopyrightVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideCopyright"));
	}
}
