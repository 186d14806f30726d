/*
 * Entry screen that sends the user to either the hotspot list or the map flow, as the
 * "DefaultMapView" config value decides. The value "list" (any case) starts the list activity for
 * a result, and any returned result finishes this screen. Other values go to the base class's
 * checkNetworkType. The search callbacks do nothing here. onResume copies the app's
 * option-disabled flag into MapState.
 */
package com.ixtetor.wifi.android.map;

import android.content.Intent;
import android.os.Bundle;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.search.SearchActivityBase;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.google.android.maps.GeoPoint;

import java.util.List;

public class ACNMapTransitionActivity extends SearchActivityBase {
	protected static final String TAG = ACNMapTransitionActivity.class.getSimpleName(); 
	protected void onLocationResult(GeoPoint pos) {
	}
	@Override
	public void showResults(List list, boolean isNearby) {
	}
	@Override
	public void onSearchStart() {
	}
	@Override
	public void onSearchComplete() {
	}
	protected void showNoLocationDialog() {
		Intent intent = new Intent(this, WifiApplication.getAppWithLocale().getHotspotListClass());
		startActivityForResult(intent, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For these two request codes the base class handler is skipped; for all others it runs.
		// Either way the screen then finishes.
		if (requestCode == 97323 ||
				requestCode == 13432) {
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(StringResources.title_hotspot_map);
		String defaultMapView = ConfigDatabase.getInstance().getValue("DefaultMapView");
		if (defaultMapView.equalsIgnoreCase("list")) {
			showNoLocationDialog();
		} else {
			checkNetworkType();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MapState.getInstance().setReady(WifiApplication.getAppWithLocale().isOptionDisabled());
	}
}
