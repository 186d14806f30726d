/*
 * Builds the About table as a lazily created singleton. buildItemList fills menuItems once with
 * the ids of visible entries, and populateTable adds one row per id in list order. Ids 5 and 6 add
 * website rows whose title and address come from string resources, and the other ids use rows
 * inherited from AboutSettingsManager.
 */
package com.pelvelor.wifi.android.settings.fragment;

import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.settings.fragment.AboutSettingsManager;
import com.ixtetor.ui.model.TableItem;
import com.pelvelor.wifi.android.R;

import java.util.List;

public class AboutItems extends AboutSettingsManager {
	 /**
	  * Volatile so a thread that sees a non-null value also sees a fully constructed object.
	  */
	 static  volatile AboutItems instance;
	
	 /**
	  * Created on first call; the second null check under the lock stops two concurrent callers
	  * from each creating an instance.
	  */
	 public static AboutItems getInstance4() {
			
	    	if (instance == null) {
	    		synchronized (AboutItems.class) {
	    			if (instance == null) {
	    				synchronized (AboutItems.class) {
	    					instance = new AboutItems();
	    				}
	    			}
				}
			}  
		    return instance;
	  }
	
	  public void addDailyPassItem(UITableView tableView) {
		String websiteTitle = context.getString(R.string.settings_about_website_data_roaming_daily_pass);
		String address = context.getString(R.string.APP_WEBSITE);
		// The address is shown as the row's detail text; the click handler opens it separately.
		TableItem item = new TableItem(websiteTitle,address);
		tableView.addItem(item);
	  }
	  
	  public void add3RoamItem(UITableView tableView) {
			String websiteTitle = context.getString(R.string.settings_about_website_3Roam_data_plan);
			String address = context.getString(R.string.APP_WEBSITE_3ROAM_DATA_PLAN);
			TableItem item = new TableItem(websiteTitle,address);
			tableView.addItem(item);
	}
	@Override
	protected void populateTable(UITableView tableView) {
		for (int i = 0; i < menuItems.size(); i++) {
			// Ids without a case add no row.
			switch ((Integer) menuItems.get(i)) {
			case 1:
				addContactRow(tableView);
				break;
			case 3:
				addTermsRow(tableView);
				break;
			case 4:
				addCopyrightRow(tableView);
				break;
			case 5:
				addDailyPassItem(tableView);
				break;
			case 6:
				add3RoamItem(tableView);
				break;
			default:
				break;
			}
		}
	}
	
	
	
	@Override
	protected List buildItemList() {
		if (menuItems.size() <= 0) {
			if(isHotlineVisible()) {
				menuItems.add(Integer.valueOf(1));
			}
			
			if(isWebsiteVisible()) {
				menuItems.add(Integer.valueOf(5));
				menuItems.add(Integer.valueOf(6));
			}
			
			if (isEulaVisible()) {
				menuItems.add(Integer.valueOf(3));
			}
			if (isCopyrightVisible()) {
				menuItems.add(Integer.valueOf(4));
			}
		}
		return menuItems;
	}
	
	
}
