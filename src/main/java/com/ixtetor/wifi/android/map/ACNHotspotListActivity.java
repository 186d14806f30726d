/*
 * Lists hotspot search results and opens the detail screen for the chosen one. onCreate binds the
 * views through the base-class hooks, adds a "load more" footer and attaches an adapter over an
 * initially empty list. showResults later swaps in the matches and updates the footer text from
 * MapSearch's remaining count. Clicking an item goes through HotspotListItemClickListener to
 * openHotspotDetail, which copies each hotspot field into Intent extras for the detail activity. A
 * back press during a search ends the search instead of leaving the screen.
 */
package com.ixtetor.wifi.android.map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.search.IntentExtras;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.android.map.search.SearchActivityBase;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ACNHotspotListActivity extends SearchActivityBase {
	/**
	 * Backing list for the adapter; showResults replaces it rather than modifying it.
	 */
	List hotspots =  new ArrayList();	
	ListView listView;
    LinearLayout loadView;
    TextView moreView;
	protected LinearLayout listLayout;

	Hotspot selectedHotspot;

	private ArrayAdapter adapter;
	
	AppPreferences settings2;	
	
	private String TAG2 =  ACNHotspotListActivity.class.getSimpleName();
	
	AdapterView.OnItemClickListener itemClickListener = new HotspotListItemClickListener(this);
	/**
	 * Location results are ignored on this screen.
	 */
	@Override
	protected void onLocationResult( GeoPoint location ) {
	}

	@Override
	public void showResults(List matches, boolean useCurrent) {
		// A null or empty result still installs a fresh empty adapter, so the empty view appears
		// and stale rows disappear.
		if( matches == null || matches.size() == 0 ) {
			hotspots =  new ArrayList();
			adapter = new HotspotAdapter( this,
					android.R.id.list, 
					android.R.layout.simple_list_item_1,
					hotspots );
			listView.setAdapter( adapter );

		} else {
			hotspots = (List) matches;

			adapter = new HotspotAdapter( this,
					android.R.id.list, 
					android.R.layout.simple_list_item_1, 
					hotspots );
			listView.setAdapter( adapter );        	

			// Remaining records beyond the loaded page; zero or less hides the footer message.
			int remain = MapSearch.getInstance().getRemainingCount();			
			if( remain > 0 ) {
				// The "next" label offers at most 200 records
				String message;
				// For example, 350 remaining gives "next 200", 37 gives "next 37", and 1 uses the
				// singular string.
				if( remain >= 200 ) {
					message = getString( StringResources.map_next_n_records,
							200 );
				} else if( remain > 1 ) {	
					message = getString( StringResources.map_next_n_records,
							remain );
				} else {
					message = getString( StringResources.map_next_1_record,
							remain );                	
				}
				// runOnUiThread runs the update immediately when already on the UI thread and
				// posts it otherwise.
				runOnUiThread( new HotspotListShowMessageRunnable( this,
						message) );
			} else {
				runOnUiThread( new HotspotListHideMessageRunnable(this) );
			}			
		}    	
	}
	
	/**
	 * Returns the next page from MapSearch only when external storage is mounted. Otherwise it
	 * posts a storage notice and returns null, so callers must handle null.
	 */
	final List loadMoreResults() {
		List results = null;
		if( Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED ) ) {
			results = MapSearch.getInstance().loadMoreResults();
		} else {
			runOnUiThread( new HotspotListStorageNullRunnable(ACNHotspotListActivity.this) );
		}
		return results;
	} 
	/**
	 * Inflates the footer with the "more" label and the loading layout.
	 * HotspotListRefreshClickListener handles clicks on the label.
	 */
	private void searchHotspots() {
		LayoutInflater inflater = LayoutInflater.from( this );
		View footerView = inflater.inflate( LayoutIds.map_hotspot_load, null );
		
		moreView = (TextView) footerView.findViewById(ViewIds.more_id);
		loadView = (LinearLayout) footerView.findViewById(ViewIds.load_id);
		moreView.setOnClickListener( new HotspotListRefreshClickListener(this) );		
		// The footer is added before the first setAdapter in onCreate, which older Android
		// versions require.
		listView.addFooterView( footerView );
	}

	final void updateMoreState() {
		runOnUiThread( new HotspotListSearchStateRunnable(ACNHotspotListActivity.this) );
	}
	/**
	 * The extra keys and types here must stay in step with the detail activity's initViews. The
	 * target class comes from the application, so the detail screen used can vary.
	 */
	void openHotspotDetail( Hotspot hotspot ) {		
		Intent intent;
		
		intent = new Intent( this,
			WifiApplication.getAppWithLocale().getHotspotDetailClass() );

		intent.putExtra( IntentExtras.EXTRA_ID, hotspot.getId() );
		
		// Country and district hold the coordinates as strings; the detail screen parses them as
		// latitude and longitude.
		intent.putExtra( IntentExtras.EXTRA_COUNTRY,
				hotspot.getCountry() );
		intent.putExtra( IntentExtras.EXTRA_DISTRICT,
        		hotspot.getDistrict() ); 
		intent.putExtra( IntentExtras.EXTRA_INDEX,
				hotspot.getIndex() );
		intent.putExtra( IntentExtras.EXTRA_WEBSITE,
				hotspot.getWebsite() );
		intent.putExtra( IntentExtras.EXTRA_NAME,
				hotspot.getName() );     		
		// The type is sent as its code and rebuilt there with HotspotType.fromCode.
		intent.putExtra( IntentExtras.EXTRA_TYPE,
				hotspot.getType().getCode() );
		intent.putExtra( IntentExtras.EXTRA_HOURS,
				hotspot.getHours() );
		intent.putExtra( IntentExtras.EXTRA_LABEL,
				hotspot.getLabel() );
		intent.putExtra( IntentExtras.EXTRA_PHONE,
				hotspot.getPhone() );
		intent.putExtra( IntentExtras.EXTRA_ADDRESS,
				hotspot.getAddress() );
		intent.putExtra( IntentExtras.EXTRA_CITY,
				hotspot.getCity() );
		
		
		startActivity( intent );
	}

	/**
	 * Bind order matters: bindTopbarViews sets listView, and scheduleLocationTimeout sets
	 * listLayout. Both are used later in onCreate and in the search callbacks.
	 */
	private void showNoLocationDialog() {
		bindTopbarViews();
		scheduleLocationTimeout();
		bindViews();
		initViews();
	}
	
	private void scheduleLocationTimeout() {
		listLayout = (LinearLayout) findViewById(ViewIds.listViewLayout);
		
	}
	/**
	 * Like the detail screen's charge dialog: the checkbox gets HotspotListCheckListener, OK goes
	 * to HotspotListConfirm3gListener and Cancel to HotspotListDisconnectListener.
	 */
	public Dialog createChargeDialog2(int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		LayoutInflater factory = LayoutInflater.from(this);
		final View deleteDialogView = factory.inflate(
				LayoutIds.charge_confirmation, null);
		CheckBox checkbox = (CheckBox) deleteDialogView
				.findViewById(ViewIds.checkbox);
		TextView textView = (TextView) deleteDialogView.findViewById(ViewIds.charge_message);
		textView.setText(messageId);
		builder.setView(deleteDialogView);		
		checkbox.setOnCheckedChangeListener(new HotspotListCheckListener(this, checkbox));
		builder.setTitle(getString(StringResources.main_app_name));
		builder.setPositiveButton(StringResources.common_ok,
				new HotspotListConfirm3gListener(this));
		builder.setNegativeButton(StringResources.common_cancel,
				new HotspotListDisconnectListener(this));
		return builder.create();
	}
	@Override
	public void bindTopbarViews() {
		super.bindTopbarViews();
		listView = (ListView) findViewById(android.R.id.list);
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);        	    	
		
		setContentView(LayoutIds.map_hotspot_list);
		settings2 = new AppPreferences();
		showNoLocationDialog();		
				
		// Needs listView, which showNoLocationDialog has already bound.
		searchHotspots();
		listView.setFastScrollEnabled( true );
		listView.setOnItemClickListener(itemClickListener);

		// The first adapter wraps the still-empty hotspots list until showResults replaces it.
		adapter = new HotspotAdapter(this,
				android.R.id.list, 
				android.R.layout.simple_list_item_1,  hotspots );

		listView.setEmptyView( findViewById( android.R.id.empty ) );

		listView.setAdapter( adapter );        	
		// Called last, once the list, footer and adapter are ready.
		locateUser();
	}	
	@Override
	public void initViews() {
		super.initViews();
		bindMapClick();
	}
	
	@Override
	public void bindViews() {
		super.bindViews();
		bindCountryClick();
		bindCityClick();
	}
	/**
	 * OK/Cancel message dialog whose buttons are handled by HotspotListConfirmListener and
	 * HotspotListDeclineListener.
	 */
	public Dialog createMessageDialog2(int messageId) {		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);		
		builder.setMessage(messageId);		
		builder.setPositiveButton(StringResources.common_ok,
				new HotspotListConfirmListener(this));
		builder.setNegativeButton(StringResources.common_cancel,
				new HotspotListDeclineListener(this));
		
		return builder.create();
	}
	@Override
	public void onSearchStart() {
		// routeDisplayed marks a search in progress; onKeyDown reads it to intercept the back key.
		routeDisplayed = true;		
		topbarSearch.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.VISIBLE);
		searchHotspotLayout.setVisibility(View.VISIBLE);		
	}
	@Override
	public void onSearchComplete() {
		routeDisplayed = false;
		topbarSearch.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.VISIBLE);
		searchHotspotLayout.setVisibility(View.INVISIBLE);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back event while a search is active ends the search; key repeats and
		// other keys fall through to the base class.
		if( keyCode == KeyEvent.KEYCODE_BACK
				&& routeDisplayed && event.getRepeatCount() == 0 ) {			 
			onSearchComplete();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no active query, the saved country and city filters are cleared.
		if( TextUtils.isEmpty( MapSearch.getInstance().getQuery()) ) {
			savedCountry = "";
			savedCity = "";				
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session is paired with onStop, and the timed event name must match there.
		WifiApplication.getAppWithLocale().getAnalytics().startSession( this );
		WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View List Page", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		WifiApplication.getAppWithLocale().getAnalytics()
				.stopTimedEvent("View List Page");
		WifiApplication.getAppWithLocale().getAnalytics().endSession( this );
	}
}
