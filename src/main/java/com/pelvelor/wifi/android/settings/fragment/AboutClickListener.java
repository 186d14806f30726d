package com.pelvelor.wifi.android.settings.fragment;

import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;

class AboutClickListener implements TableClickListener {
	final ThreeAboutFragment fragment;
  
    AboutClickListener(ThreeAboutFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void  onClick(View view) {
    	
        // The row index only matches the id because AboutItems adds rows by walking the same list
        // that fragment.items holds.
        int index = (Integer) view.getTag();
        int menuId = (Integer) fragment.items.get(index);
        
        // Item ids as added by AboutItems.buildItemList()
    	switch (menuId) {
    		case 1: 
    			fragment.callHotline();
    			break;
    			
    		case 3: 
    			fragment.openTermsAndConditions();
    			break;
    			
    		case 4:  
    			fragment.openCopyright();
    			break;
    		case 5:
    			// Ids 5 and 6 open the two websites. The logEvent and stopTimedEvent calls use the
    			// same event name.
    			WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click WebSite Data Roaming Daily Pass");
    			// Despite its name, setupTableView opens the daily-pass website in a browser.
    			fragment.setupTableView();
    			WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click WebSite Data Roaming Daily Pass");
    			break;
    		case 6:
    			WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click WebSite 3Roam Data Plan");
    			fragment.openDataPlanWebsite();
    			WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click WebSite 3Roam Data Plan");
    			break;
    	}
    }
}
