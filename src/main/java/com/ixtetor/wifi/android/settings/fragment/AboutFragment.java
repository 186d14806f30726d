package com.ixtetor.wifi.android.settings.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.config.ConfigDatabase;

import java.util.List;

public class AboutFragment extends Fragment
{
	protected Context context;
	
	protected UITableView tableView;
	
	public List items;
	
	AppPreferences settings;
	
	ConfigDatabase config;
	
	private View contentView;
	
	/**
	 * The table is looked up in contentView, so this must run after inflation. loadItems must add
	 * the rows before commit.
	 */
	private void setupTableView() {
		tableView = (UITableView) contentView.findViewById(ViewIds.aboutTableView);
		loadItems();
		tableView.commit();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		config = ConfigDatabase.getInstance();
    	settings = WifiApplication.getAppWithLocale().getSettings();
		context = WifiApplication.getAppContext();
		
    	contentView = inflater.inflate(LayoutIds.settings_fragment_about, container, false);
    	
    	setupTableView();
    	
    	return contentView;
    }
    
    /**
     * buildItemList must run before populateTable, because populateTable walks the same menuItems
     * list. items is that same list, owned by the singleton.
     */
    public void loadItems(){
    	items = AboutSettingsManager.getInstance().buildItemList();
    	AboutSettingsManager.getInstance().populateTable(tableView);
    	TableItemClickListener itemClickListener = new TableItemClickListener(this);
		tableView.setClickListener(itemClickListener);
	}
	
    /**
     * ACTION_DIAL opens the dialer with tel: plus the ContactInfo value filled in but places no
     * call. The analytics event is logged, then stopped right after startActivity returns.
     */
    public void callHotline() {
		WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Hotline");
		Uri uri = Uri.parse("tel:" + config.getValue("ContactInfo"));
		startActivity(new Intent(Intent.ACTION_DIAL, uri));
		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Hotline");
	}

	public void openWebsite() {
		WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Website");
		Uri uri = Uri.parse("http://" + config.getValue("CustomerWebSite"));
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Website");
	}

	/**
	 * Passes the cached EULA URL, the terms title and EULA as from_page to the web view screen.
	 */
	public void openTermsAndConditions() {
		Intent intent = new Intent(getActivity(), WifiApplication.getAppWithLocale().getWebviewClass());
		intent.putExtra(Intent.EXTRA_TITLE, getString(StringResources.settings_about_terms_and_conditions));
		intent.putExtra("URL", WifiApplication.getAppWithLocale().getSettingsCache().getEulaUrl());
		intent.putExtra("from_page", "EULA");
		startActivity(intent);
	}

	public void openCopyright() {
		Intent intent = new Intent(getActivity(), WifiApplication.getAppWithLocale().getWebviewClass());
		intent.putExtra(Intent.EXTRA_TITLE, getString(StringResources.settings_about_copyright));
		intent.putExtra("URL", WifiApplication.getAppWithLocale().getSettingsCache().getCopyrightUrl());
		intent.putExtra("from_page", "CopyRight");
		startActivity(intent);
	}
}
