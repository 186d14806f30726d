/*
 * Supplies the rows of the settings screens through one lazily created shared instance, which
 * captures the app context, settings and ConfigDatabase when built. Each get method loads its
 * group's code list on first use. Most codes are kept only when the matching IsHide config value
 * reads "false". The add methods then render each code as a row whose summary or checkbox icon
 * reflects the current settings. The lists are public and returned directly, so AccountFragment
 * holds the same account list and AccountItemClickListener resolves taps through it.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.ixtetor.ui.model.TableItem;
import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.account.AccountType;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.version.ModulePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds settings table rows from integer item codes. Each group's list holds codes picked once by
 * its load method. Its add method turns each code into a TableItem, in list order. Codes: account
 * 0, upgrade 1–4, auto login and startup 5–6, alerts 7–10, misc 11–15 and 17.
 */
public class SettingsListBuilder {

	private static String TAG = "InitSetting";
	public Context context;
	public AppPreferences settings;
	/**
	 * Each list holds boxed Integer codes in display order and stays empty until its get or load
	 * method fills it.
	 */
	public List accountItems, upgradeItems, alertItems, miscItems, otherItems;
	/**
	 * volatile makes a thread that reads a non-null instance outside the lock see a fully
	 * constructed builder.
	 */
	static volatile SettingsListBuilder instance = null;
	/**
	 * Source of the IsHide flags read by every is...Visible method.
	 */
	protected ConfigDatabase config;

	/**
	 * Uses double-checked creation. The outer null check skips locking once the instance exists.
	 * The check inside the lock stops two threads that both saw null from building two instances.
	 */
	public static SettingsListBuilder getInstance() {
		if (instance == null) {
			synchronized (SettingsListBuilder.class) {
				if (instance == null) {
					synchronized (SettingsListBuilder.class) {
						instance = new SettingsListBuilder();
					}
				}
			}
		}
		return instance;
	}

	public SettingsListBuilder() {
		// Dependencies are read once here, so the shared instance keeps the context, settings and
		// config objects it saw when it was first built.
		config = ConfigDatabase.getInstance();
		context = WifiApplication.getAppContext();
		settings = WifiApplication.getAppWithLocale().getSettings();
		accountItems = new ArrayList();
		upgradeItems = new ArrayList();
		alertItems = new ArrayList();
		miscItems = new ArrayList();
		otherItems = new ArrayList();
	}

	// -----------------------Account-------------------------//
	public void addAccountItems(UITableView tableView) {
		// Rows are added in list order, and any code the switch does not handle adds nothing.
		for (int i = 0; i < accountItems.size(); i++) {
			switch ((Integer) accountItems.get(i)) {
			case 0:
				addAccountItem(tableView);
				break;
			default:
				break;
			}
		}
	}

	public List getAccountItems() {
		// Loads only while the list is empty. A group whose conditions added nothing is re-checked
		// on each call, while a filled list is kept even if the config or SIM type later changes.
		// Calling a load method directly on a filled list appends duplicate codes and therefore
		// duplicate rows.
		if (accountItems.size() <= 0) {
			loadAccountItems();
		}
		return accountItems;
	}

	public void addAccountItem(UITableView tableView) {
		int icon = DrawableIds.ic_settings_account;
		String title = context.getString(StringResources.settings_account_title);
		// TextUtils.isEmpty treats null and "" alike, so either case shows the generic summary
		// instead of the username.
		String accountSummary = TextUtils.isEmpty(settings.getUsername()) ? context.getString(StringResources.settings_account_summary)
				: settings.getUsername();
		TableItem accountItem = new TableItem(icon, title, accountSummary);
		tableView.addItem(accountItem);
	}

	public void loadAccountItems() {
		// SIM type 1 leaves accountItems empty, which makes AccountFragment hide its table.
		if (AccountType.getSimType() == 1) {
			Logger.log(TAG, "sim type is no preferences");
		} else {
			accountItems.add(0);
		}
	}

	// ----------------------Upgrade------------------------

	public void addUpgradeItems(UITableView tableView) {
		// Each upgrade code maps to one row method, and codes outside 1 to 4 are skipped.
		for (int i = 0; i < upgradeItems.size(); i++) {
			switch ((Integer) upgradeItems.get(i)) {
			case 1:
				addUpgradeItem(tableView);
				break;
			case 2:
				addRestoreItem(tableView);
				break;
			case 3:
				addQueryItem(tableView);
				break;
			case 4:
				addCheckVersionItem(tableView);
				break;
			default:
				break;
			}
		}
	}

	public List getUpgradeItems() {
		if (upgradeItems.size() <= 0) {
			loadUpgradeItems();
		}
		return upgradeItems;
	}

	public void addUpgradeItem(UITableView tableView) {
		int icon = DrawableIds.ic_settings_upgrade_hotspot;
		String title = context.getString(StringResources.settings_upgrade_upgrade);
		String lastUpgradeTime = ModulePreferences.getInstance().getLastUpdateTime();
		String lastUpgradeSummary = null;
		// A non-empty last update time is formatted into the last-time summary; null or empty
		// shows the no-history text.
		if (!TextUtils.isEmpty(lastUpgradeTime)) {
			lastUpgradeSummary = context.getString(StringResources.f_settings_upgrade_last_time, lastUpgradeTime);
		} else {
			lastUpgradeSummary = context.getString(StringResources.settings_upgrade_no_history);
		}
		TableItem upgradeItem = new TableItem(icon, title, lastUpgradeSummary);
		tableView.addItem(upgradeItem);
	}

	public void loadUpgradeItems() {
		// The order of these checks fixes the display order: upgrade 1, restore 2, query 3, then
		// check version 4.
		if (isUpgradeVisible()) {
			upgradeItems.add(1);
		}
		if (isRestoreVisible()) {
			upgradeItems.add(2);
		}
		if (isQueryVisible()) {
			upgradeItems.add(3);
		}

		if (isUpgradeDurationVisible()) {
			upgradeItems.add(4);
		}
	}

	public void addRestoreItem(UITableView tableView) {
		String title = context.getString(StringResources.settings_upgrade_restore);
		// Title-only row, with no icon or summary.
		TableItem restoreItem = new TableItem(title);
		tableView.addItem(restoreItem);
	}

	public void addQueryItem(UITableView tableView) {
		int icon = DrawableIds.ic_settings_query;
		String title = context.getString(StringResources.settings_upgrade_query_hotspot_information);
		TableItem queryItem = new TableItem(icon, title);
		tableView.addItem(queryItem);
	}

	public boolean isUpgradeVisible() {
		// Visible only when the config value equals "false" ignoring case. Null or any other text
		// hides the row, so rows default to hidden unless configured.
		return "false".equalsIgnoreCase(config.getValue("IsHideUpgrade"));
	}

	public void addCheckVersionItem(UITableView tableView) {
		int icon = DrawableIds.ic_settings_query;
		String title = context.getString(StringResources.settings_upgrade_check_new_version);

		int checkforUpgrade = settings.getCheckForUpgrade();
		String version = null;
		// 0 shows never check and 1 shows every day. Any other number, for example 7, is formatted
		// into the check summary, and negative values also take that last branch.
		if (checkforUpgrade == 0) {
			version = context.getString(StringResources.settings_upgrade_never_check);
		} else if (1 == checkforUpgrade) {
			version = context.getString(StringResources.settings_upgrade_check_every_day);
		} else {
			version = context.getString(StringResources.f_settings_upgrade_check_summary, checkforUpgrade);
		}

		TableItem queryItem = new TableItem(icon, title, version);
		tableView.addItem(queryItem);
	}

	public boolean isRestoreVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideUpgradeRestore"));
	}

	// ----------------------auto login and startup------------------------
	public List getOtherItems() {
		if (otherItems.size() <= 0) {
			loadOtherItems();
		}
		return otherItems;
	}

	public void loadOtherItems() {
		// Both codes are always listed, with no config flag involved.
		otherItems.add(5);
		otherItems.add(6);
	}

	public void addOtherItems(UITableView tableView) {
		for (int i = 0; i < otherItems.size(); i++) {
			switch ((Integer) otherItems.get(i)) {
			case 5:
				addAutoLoginItem(tableView);
				break;
			case 6:
				addAutoStartupItem(tableView);
				break;
			default:
				break;
			}
		}
	}

	public void addAutoLoginItem(UITableView tableView) {
		String title = context.getString(StringResources.settings_auto_login);
		String summary = context.getString(StringResources.settings_auto_login_summary);
		// The checkbox icon is on when isAutoLogin is true and off otherwise; the auto startup row
		// below follows the same pattern with isAutoStartup.
		int checkboxItem = settings.isAutoLogin() ? DrawableIds.cb_common_on : DrawableIds.cb_common_off;
		tableView.addItem(new TableItem(DrawableIds.ic_settings_auto_connect, title, summary, checkboxItem));
	}

	public void addAutoStartupItem(UITableView tableView) {
		String title = context.getString(StringResources.settings_auto_startup);
		String summary = context.getString(StringResources.settings_auto_startup_summary);
		int checkboxItem = settings.isAutoStartup() ? DrawableIds.cb_common_on : DrawableIds.cb_common_off;
		tableView.addItem(new TableItem(DrawableIds.ic_settings_auto_startup, title, summary, checkboxItem));
	}

	// ----------------------notification center------------------------
	public void addAlertItems(UITableView tableView) {
		// Rows follow alertItems order, and codes 7 to 10 each map to one row method.
		for (int i = 0; i < alertItems.size(); i++) {
			switch ((Integer) alertItems.get(i)) {
			case 7:
				addOnlineDurationItem(tableView);
				break;
			case 8:
				addAlertProfileItem(tableView);
				break;
			case 9:
				addWifiRoamingItem(tableView);
				break;
			case 10:
				addMobileDataItem(tableView);
				break;
			default:
				break;
			}
		}
	}

	public boolean isQueryVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideQuerySupportedNetworks"));
	}

	public void addOnlineDurationItem(UITableView tableView) {
		int alertIcon = DrawableIds.ic_settings_notice_online_duration;
		String alertTitle = context.getString(StringResources.settings_online_duration_alert);
		String alertSummary = null;
		int alertSetting = settings.getAlertSetting();
		// 0 shows the never-alert text. Any other value, for example 30, is formatted into the
		// alert summary, the same text OnlineDurationAlertListener writes after a change.
		if (alertSetting == 0) {
			alertSummary = context.getString(StringResources.settings_alert_never_alert);
		} else {
			alertSummary = context.getString(StringResources.f_settings_alert_summary, alertSetting);
		}

		TableItem onlineDurationItem = new TableItem(alertIcon, alertTitle, alertSummary);
		tableView.addItem(onlineDurationItem);
	}

	public boolean isUpgradeDurationVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideUpgradeDuration"));
	}

	public List getAlertItems() {
		if (alertItems.size() <= 0) {
			loadAlertItems();
		}
		return alertItems;
	}

	public void addAlertProfileItem(UITableView tableView) {
		int alertProfileIcon = DrawableIds.ic_settings_notice_online_duration;
		String alertProfileTitle = context.getString(StringResources.settings_alert_profile);
		// Starts empty, so a mode outside 1 to 4 gives a blank subtitle. Modes map to text the
		// same way as in OnlineDurationProfileListener.
		String profileSubtitle = "";
		int alertMode = settings.getAlertMode();
		if (1 == alertMode) {
			profileSubtitle = context.getString(StringResources.settings_alert_vibrate);
		} else if (2 == alertMode) {
			profileSubtitle = context.getString(StringResources.settings_alert_sound);
		} else if (3 == alertMode) {
			profileSubtitle = context.getString(StringResources.settings_alert_sond_and_vibrate);
		} else if (4 == alertMode) {
			profileSubtitle = context.getString(StringResources.settings_alert_silent);
		}
		TableItem onlineDurationProfileItem = new TableItem(alertProfileIcon, alertProfileTitle, profileSubtitle);
		tableView.addItem(onlineDurationProfileItem);
	}

	public void loadAlertItems() {
		// The check order fixes the row order: online duration 7, profile 8, Wi-Fi roaming 9, then
		// mobile data 10.
		if (isOnlineDurationAlertVisible()) {
			alertItems.add(7);
		}
		if (isOnlineDurationAlertProfileVisible()) {
			alertItems.add(8);
		}
		if (isWifiRoamingVisible()) {
			alertItems.add(9);
		}
		if (isMobileNetworkVisible()) {
			alertItems.add(10);
		}
	}

	public void addWifiRoamingItem(UITableView tableView) {
		int wifiRoamingIcon = DrawableIds.ic_settings_notice_wifi_roaming;
		String wifiRoamingTitle = context.getString(StringResources.settings_remember_wifi);
		String wifiRoamingSummary = context.getString(StringResources.settings_remember_wifi_summary);
		boolean checked = settings.isRememberMe();
		int checkboxItem = checked ? DrawableIds.cb_common_off : DrawableIds.cb_common_on;
		TableItem rememberMe = new TableItem(wifiRoamingIcon, wifiRoamingTitle, wifiRoamingSummary, checkboxItem);
		tableView.addItem(rememberMe);
	}

	// -----------------------misc---------------------------
	public List getMiscItems() {
		if (miscItems.size() <= 0) {
			loadMiscItems();
		}
		return miscItems;
	}

	public void addMobileDataItem(UITableView tableView) {
		int mobileDataIcon = DrawableIds.ic_settings_notice_mobile_data;
		String mobileDataTitle = context.getString(StringResources.settings_remember_3g);
		String mobileDataSummary = context.getString(StringResources.settings_remember_3g_summary);
		boolean chekedUse3g = settings.isRememberMeUse3g();
		// The icon is on when isRememberMeUse3g is true and off otherwise.
		int checkboxItem3g = chekedUse3g ? DrawableIds.cb_common_on : DrawableIds.cb_common_off;
		TableItem mobileDataItem = new TableItem(mobileDataIcon, mobileDataTitle, mobileDataSummary, checkboxItem3g);
		tableView.addItem(mobileDataItem);
	}

	public void loadMiscItems() {
		// Codes are appended in display order, not numeric order. With every flag set to "false",
		// the list is [17, 11, 12, 15, 14, 13]: language, log, recommend, history, help, about.
		if (isLocaleVisible()) {
			miscItems.add(17);
		}
		if (isUploadLogVisible()) {
			miscItems.add(11);
		}
		if (isRecommendVisible()) {
			miscItems.add(12);
		}
		if (isHistoryVisible()) {
			miscItems.add(15);
		}
		if (isHelpVisible()) {
			miscItems.add(14);
		}
		if (isAboutVisible()) {
			miscItems.add(13);
		}
	}

	public void addMiscItems(UITableView tableView) {
		for (int i = 0; i < miscItems.size(); i++) {
			// Case order does not matter here, because rows follow the order of miscItems.
			switch ((Integer) miscItems.get(i)) {
			case 13:
				addAboutItem(tableView);
				break;
			case 11:
				addLogItem(tableView);
				break;
			case 12:
				addRecommendItem(tableView);
				break;
			case 14:
				addHelpItem(tableView);
				break;
			case 15:
				addHistoryItem(tableView);
				break;
			case 17:
				addLanguageItem(tableView);
				break;
			default:
				break;
			}
		}
	}

	public void addLanguageItem(UITableView tableView) {
		int languageIcon = DrawableIds.ic_settings_language;
		String languageTitle = context.getString(StringResources.settings_settings_locale_setting);
		// The summary reflects the stored locale code through getLocaleSummary.
		String languageSummary = getLocaleSummary();
		TableItem languageItem = new TableItem(languageIcon, languageTitle, languageSummary);
		tableView.addItem(languageItem);
	}

	public boolean isUploadLogVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideUploadLog"));
	}

	public void addLogItem(UITableView tableView) {
		int logIcon = DrawableIds.ic_settings_email_log;
		String logTitle = context.getString(StringResources.settings_settings_log);
		String logSummary = context.getString(StringResources.settings_log_summary);
		TableItem logItem = new TableItem(logIcon, logTitle, logSummary);
		tableView.addItem(logItem);
	}

	public boolean isRecommendVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideRecommend"));
	}

	public void addRecommendItem(UITableView tableView) {
		int recommendIcon = DrawableIds.ic_settings_share;
		String recommendTitle = context.getString(StringResources.settings_recommend_share);
		// Only the exact value "1" shows the email text; any other value, null included, shows the
		// SMS text.
		String recommendSummary = "1".equals(settings.getRecommend()) ? context.getString(StringResources.main_recommend_email) : context
				.getString(StringResources.main_recommend_sms);
		TableItem recommendItem = new TableItem(recommendIcon, recommendTitle, recommendSummary);
		tableView.addItem(recommendItem);
	}

	public boolean isAboutVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideAbout"));
	}

	public void addHistoryItem(UITableView tableView) {

		// Icon and title only, like the about and help rows.
		int icon = DrawableIds.ic_settings_history;
		String title = context.getString(StringResources.settings_history);
		TableItem historyItem = new TableItem(icon, title);
		tableView.addItem(historyItem);
	}

	public boolean isLocaleVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideLocale"));
	}

	public void addAboutItem(UITableView tableView) {
		int aboutIcon = DrawableIds.ic_settings_about;
		String aboutTitle = context.getString(StringResources.settings_category_about);
		TableItem aboutItem = new TableItem(aboutIcon, aboutTitle);
		tableView.addItem(aboutItem);
	}

	public boolean isHelpVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideHelp"));
	}

	public void addHelpItem(UITableView tableView) {
		int helpIcon = DrawableIds.ic_settings_help;
		String helpTitle = context.getString(StringResources.settings_help);
		TableItem helpItem = new TableItem(helpIcon, helpTitle);
		tableView.addItem(helpItem);
	}

	public boolean isHistoryVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideHistory"));
	}

	public String getLocaleSummary() {
		String localeSummary = settings.getLocale();
		// Codes "1" to "4" each pick a language name, with "2" and "4" both giving the chinese_tw
		// string. Null or any other value falls back to the generic locale summary.
		if ("1".equals(localeSummary)) {
			localeSummary = context.getString(StringResources.settings_locale_english);
		} else if ("2".equals(localeSummary)) {
			localeSummary = context.getString(StringResources.settings_locale_chinese_tw);
		} else if ("3".equals(localeSummary)) {
			localeSummary = context.getString(StringResources.settings_locale_chinese_cn);
		} else if ("4".equals(localeSummary)) {
			localeSummary = context.getString(StringResources.settings_locale_chinese_tw);
		} else {
			localeSummary = context.getString(StringResources.settings_locale_summary);
		}
		return localeSummary;
	}

	// ------------------- notification center ------------------------------
	public void addNotificationItem(UITableView tableView) {
		/**
		 * Add Notification Center item
		 */
		int notoficationIcon = DrawableIds.ic_settings_notice;
		String notoficationTitle = context.getString(StringResources.settings_notification);
		// Icon and title only, with no summary or checkbox.
		TableItem notificationItem = new TableItem(notoficationIcon, notoficationTitle);
		// add the notification center into the list
		tableView.addItem(notificationItem);
	}

	public void addNewsItem(UITableView tableView) {
		/**
		 * Add News item
		 */
		int newsIcon = DrawableIds.ic_settings_news;
		String newsTitle = context.getString(StringResources.main_notification_center_news);
		TableItem newsItem = new TableItem(newsIcon, newsTitle);
		// add the news into the list
		tableView.addItem(newsItem);
	}

	/**
	 * This flag and the next three gate codes 7 to 10 in loadAlertItems. As with the other flags,
	 * only a "false" value shows the row.
	 */
	public boolean isOnlineDurationAlertVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideOnlineDurationAlert"));
	}

	public boolean isOnlineDurationAlertProfileVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideOnlineDurationAlertProfile"));
	}

	public boolean isWifiRoamingVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideWiFiRoaming"));
	}

	public boolean isMobileNetworkVisible() {
		return "false".equalsIgnoreCase(config.getValue("IsHideMobileNetwork"));
	}

	public boolean isNewsVisible() {
		/**
		 * News category visibility check
		 */
		return "false".equalsIgnoreCase(config.getValue("IsHideNews"));
	}
}
