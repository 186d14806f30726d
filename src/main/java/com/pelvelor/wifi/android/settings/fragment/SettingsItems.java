/*
 * Defines the account, upgrade and miscellaneous settings tables as a lazily created singleton.
 * Each load method appends ids to its list according to visibility checks, without clearing it
 * first. Each add method walks its list and adds one row per known id, so row order matches list
 * order and the click listeners can map a row position back to its id.
 */
package com.pelvelor.wifi.android.settings.fragment;

import android.text.TextUtils;

import com.ixtetor.ui.model.TableItem;
import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.settings.fragment.SettingsListBuilder;
import com.ixtetor.wifi.account.AccountType;
import com.ixtetor.wifi.util.Logger;
import com.pelvelor.wifi.android.R;

public class SettingsItems extends SettingsListBuilder{
	private static String logTag = "InitThreeSetting";
	/**
	 * Volatile so a thread that sees a non-null value also sees a fully constructed object.
	 */
	static  volatile SettingsItems instance;    
	
	/**
	 * Created on first call; the second null check under the lock stops concurrent callers from
	 * creating two instances.
	 */
	public static SettingsItems getInstance5() {
	 	if (instance == null) {
    		synchronized (SettingsItems.class) {
    			if (instance == null) {
    				synchronized (SettingsItems.class) {
    					instance = new SettingsItems();
    				}
    			}
			}
		} 
	  return instance;
    }
      
     @Override
	 public void addAccountItems(UITableView tableView) {
    	// Unknown ids are skipped, so they take no row.
    	for (int i = 0; i < accountItems.size(); i++) {
			switch ((Integer) accountItems.get(i)) {
			// account
			case 0:
				addAccountItem(tableView);
				break;
			// help
			case 14:
				addHelpItem(tableView);
				break;
			default:
				break;
			}
		}
	}
  

   	  @Override  
  	  public  void addAccountItem  (UITableView tableView) {
		String accTitle = context.getString(R.string.settings_account_title);
		// The row shows the username, or the default account summary when the username is empty.
		String summary = settings.getUsername();
		if (TextUtils.isEmpty(summary)) {
			summary = context.getString(R.string.settings_account_summary);
		}
		tableView.addItem(new TableItem(R.drawable.ic_settings_account, accTitle, summary));
      }  
     
		   @Override
			public void loadAccountItems() {
				// When getSimType returns 1 the account row is left out and only a log line is
				// written; any other value adds id 0.
				int simType = AccountType.getSimType();
				if (simType == 1) {
					Logger.info(logTag,"sim type is no preferences");
				} else {
					accountItems.add(Integer.valueOf(0));
				}
			
				// The help row, id 14, is added independently of the account row, so the list can
				// hold either, both or neither.
				if (isHelpVisible()) {
					accountItems.add(Integer.valueOf(14));
				}
			}
		   @Override
		   public void addUpgradeItems(UITableView tableView) {
				for (int i = 0; i < upgradeItems.size(); i++) {
					switch ((Integer) upgradeItems.get(i)) {
					// upgrade
					case 1:
						addUpgradeItem(tableView);
						break;
					// query support networks
					case 3:
						addQueryItem(tableView);
						break;
					// restore map data
					case 2:
						addRestoreItem(tableView);
						break;
					// online duration
					case 4:
						addCheckVersionItem(tableView);
						break;
					// history
					case 15:
						addHistoryItem(tableView);
						break;
					// news
					case 17: 
						addNewsItem(tableView);
					default:
						break;
					}
				}
			} 
			@Override
			public void loadUpgradeItems() {
				
				// Rows appear in the order 1, 2, 3, 4, 15, 17, each only when its check passes.
				if (isUpgradeVisible()) {
					upgradeItems.add(Integer.valueOf(1));
				}
				
				if (isRestoreVisible()) {
					upgradeItems.add(Integer.valueOf(2));
				}
				
				if (isQueryVisible()) {
					upgradeItems.add(Integer.valueOf(3));
				}
		
				if (isUpgradeDurationVisible()) {
					upgradeItems.add(Integer.valueOf(4));
				}
				
				if (isHistoryVisible()) {
					upgradeItems.add(Integer.valueOf(15));
				}

				if (isNewsVisible()) {
					upgradeItems.add(Integer.valueOf(17));
				}
				
			}
			
			
			@Override
			public void loadMiscItems() {
				if (isLocaleVisible()) {
					miscItems.add(Integer.valueOf(17));
					
				}
			
				
				// One notification-settings row, id 16, stands for four options and appears when
				// any of them is visible. Misc rows appear in the order 17, 16, 12, 11, 13.
				if (isOnlineDurationAlertVisible() || isOnlineDurationAlertProfileVisible() || isWifiRoamingVisible()
						|| isMobileNetworkVisible()) {
					miscItems.add(Integer.valueOf(16));
				}
				
			
				 if (isRecommendVisible()) {
					miscItems.add(Integer.valueOf(12));				
				}
				
				if (isUploadLogVisible()) {
					miscItems.add(Integer.valueOf(11));
				}
				
				
				
				if (isAboutVisible()) {
					miscItems.add(Integer.valueOf(13));
				}
			}

			@Override
			public void addMiscItems(UITableView tableView) {
				for (int i = 0; i < miscItems.size(); i++) {
					switch ((Integer) miscItems.get(i)) {
					// language
					case 17:
						addLanguageItem(tableView);
						break;
					// recommend to friends
					case 12:
						addRecommendItem(tableView);
						break;
					// upload log
					case 11:
						addLogItem(tableView);
						break;
					// notification settings
					case 16:
						addNotificationItem(tableView);
						break;
					// about
					case 13:
						addAboutItem(tableView);
						break;
					default:
						break;
					}
				}
			}
	
}
