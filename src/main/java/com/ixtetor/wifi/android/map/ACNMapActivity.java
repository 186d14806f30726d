/*
 * Shows hotspots on a map, with a popup for the focused marker and a button that centers the map
 * on the user. onCreate builds the screen through setupLayout and then locates the user. Search
 * results arrive in showResults, which turns each Hotspot into a HotspotOverlayItem on the hotspot
 * overlay. Focusing a marker reaches showPopup through OverlayFocusListener, and showPopup records
 * selectedItem; the more-detail button then copies that hotspot's fields into the detail screen's
 * intent in openMainActivity. The map center is saved to MapSearch on pause and restored on
 * resume.
 */
package com.ixtetor.wifi.android.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtetor.wifi.android.AnimationIds;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.search.IntentExtras;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.android.map.search.SearchActivityBase;
import com.ixtetor.wifi.util.Logger;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import map.overlay.manager.ItemOverlay;
import map.overlay.manager.MarkerOverlay;

public class ACNMapActivity extends SearchActivityBase {
	/**
	 * Initial zoom span in degrees, used by setupMap only when no location request has been made
	 * yet.
	 */
	private static float latitudeSpan = 0.5f;
	private static float longitudeSpan = 0.5f;
	private FrameLayout mapLayout;
	private ItemOverlay hotspotOverlay;
	MapView mapView;
	ImageButton myLocationButton;
	private ImageButton moreDetailButton;
	LocationOverlay locationOverlay;
	private View popupView;
	private HotspotOverlayItem selectedItem;
	/**
	 * Posts the delayed CenterOnFixRunnable; the button re-enable delay goes through the base
	 * class handler instead.
	 */
	private Handler handler2 = new Handler();
	private ItemizedOverlay.OnFocusChangeListener focusListener = new OverlayFocusListener(this);
	/**
	 * Produces hotspotOverlay through createOverlay in setupMap.
	 */
	MarkerOverlay searchOverlay;
	/**
	 * The order matters. bindTopbarViews finds myLocationButton, which bindLocateClick in
	 * initViews needs. setupMap creates mapView and hotspotOverlay, which setupPopup uses.
	 * searchHotspots only finds mapLayout, which onSearchStart and onSearchComplete toggle.
	 */
	private void setupLayout() {
		if (((WifiApplication) getApplication()).isDebuggable()) {
			Logger.log("ACNMapActivity", "Debug build");
			setContentView(LayoutIds.map_view_debug);
		} else {
			Logger.log("ACNMapActivity", "Release build");
			setContentView(LayoutIds.map_view);
		}
		bindTopbarViews();
		searchHotspots();
		bindViews();
		setupMap();
		setupPopup();
		initViews();
	}
	private void searchHotspots() {
		mapLayout = (FrameLayout) findViewById(ViewIds.mapViewLayout);
	}
	private void setupMap() {
		
		mapView = (MapView) findViewById(ViewIds.mymap);
		mapView.preLoad();

		MapController mapController = mapView.getController();
		// Zooms only if no location request is recorded; showNoLocationDialog sets that flag. A
		// span of 0.5 degrees becomes 500000 microdegrees, the unit zoomToSpan takes.
		if (!((WifiApplication) getApplication()).getAppListener().isRequested()) {
			int zoomlatitude = (int) (latitudeSpan * 1E6);
			int zoomlongitude = (int) (longitudeSpan * 1E6);
			mapController.zoomToSpan(zoomlatitude, zoomlongitude);
		}

		mapView.setBuiltInZoomControls(true); 
		mapView.displayZoomControls(true);

		List<Overlay> overlays = mapView.getOverlays();
		// Clearing first means the location overlay is the only overlay added here.
		overlays.clear();

		locationOverlay = new LocationOverlay(this, mapView);
		overlays.add(locationOverlay);

		searchOverlay = new MarkerOverlay(this, mapView);
		// hotspotOverlay must be set here because setupPopup attaches the focus listener to
		// it.
		hotspotOverlay = searchOverlay.createOverlay(getResources().getDrawable(DrawableIds.ic_map_search_item));
		searchOverlay.populate();
	}
	private void setupPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(LayoutIds.overlay_pop, null);

		// specify LayoutParams of this popupView related to MapView
		MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.BOTTOM_CENTER);

		// The popup is attached once, hidden, and later moved to each focused marker by showPopup.
		mapView.addView(popupView, params);

		// prepare to listen to focus change 
		hotspotOverlay.setOnFocusChangeListener(focusListener);

		// set default invisible
		popupView.setVisibility(View.GONE);
	}
	/**
	 * selectedItem is set only by showPopup, so a hotspot popup must have been shown before this
	 * runs.
	 */
	protected final void openMainActivity() {
		Hotspot hotspot = selectedItem.getHotspotInfo();
		Intent intent = new Intent(this, WifiApplication.getAppWithLocale().getHotspotDetailClass());
		// put hotspot info into intent
		intent.putExtra(IntentExtras.ID, hotspot.getId());
		intent.putExtra(IntentExtras.COUNTRY, hotspot.getCountry());
		intent.putExtra(IntentExtras.DISTRICT, hotspot.getDistrict());
		intent.putExtra(IntentExtras.INDEX, hotspot.getIndex());
		intent.putExtra(IntentExtras.WEBSITE, hotspot.getWebsite());
		intent.putExtra(IntentExtras.NAME, hotspot.getName());
		intent.putExtra(IntentExtras.TYPE, hotspot.getType().getCode());
		intent.putExtra(IntentExtras.HOURS, hotspot.getHours());
		intent.putExtra(IntentExtras.LABEL, hotspot.getLabel());
		intent.putExtra(IntentExtras.PHONE, hotspot.getPhone());
		intent.putExtra(IntentExtras.ADDRESS, hotspot.getAddress());
		intent.putExtra(IntentExtras.CITY, hotspot.getCity());

		startActivity(intent);
	}
	private void bindLocateClick() {
		myLocationButton.setOnClickListener(new LocateClickListener(this));
	}
	private void setupMoreDetailButton() {
		moreDetailButton = (ImageButton) findViewById(ViewIds.more_detail);
		moreDetailButton.setOnClickListener(new DetailClickListener(this));
	}
	/**
	 * Converts degrees to the integer microdegrees GeoPoint uses; 51.5 becomes 51500000, with the
	 * cast truncating toward zero. Returns null for a null location.
	 */
	GeoPoint toGeoPoint(Location location) {
		if (location == null) {
			return null;
		}
		int latitude = (int) (location.getLatitude() * 1e6);
		int longitude = (int) (location.getLongitude() * 1e6);
		GeoPoint point = new GeoPoint(latitude, longitude);
		return point;
	}
	/**
	 * Also receives a null focus, which hides the popup.
	 */
	void showPopup(OverlayItem item) {
		// items that are not hotspots (or null) only hide the popup
		if (!(item instanceof HotspotOverlayItem)) {
			if (popupView != null) {
				popupView.setVisibility(View.GONE);
			}
			return ;
		}
		
		//render popupView data
		TextView titleText = (TextView) popupView.findViewById(ViewIds.pop_hotspot_name);
		TextView addrText = (TextView) popupView.findViewById(ViewIds.pop_address);
		
		HotspotOverlayItem hotspotItem = (HotspotOverlayItem) item;
		Hotspot hotspotInfo = hotspotItem.getHotspotInfo();

		// The title shows the hotspot's website value and the second line shows its hours value,
		// the same pair showResults passes as the item's title and snippet.
		String websiteName = hotspotInfo.getWebsite();
		String address = hotspotInfo.getHours();

		// set popupView to LayoutParams
		MapView.LayoutParams params = (MapView.LayoutParams) popupView.getLayoutParams();
		
		// The popup is hidden while its anchor point and texts change, then re-laid out at the
		// marker and shown again.
		popupView.setVisibility(View.GONE);
		params.point = item.getPoint();
		titleText.setText(websiteName);
		addrText.setText(address);
		mapView.updateViewLayout(popupView, params);
		popupView.setVisibility(View.VISIBLE);
		selectedItem = (HotspotOverlayItem) item;
	}
	@Override
	public void bindTopbarViews() {
		super.bindTopbarViews();
		myLocationButton = (ImageButton) findViewById(ViewIds.btn_mylocation);
	}
	@Override
	protected void onLocationResult(GeoPoint location) {
		MapController pointLocation = mapView.getController();
		pointLocation.animateTo(location);
		pointLocation.setCenter(location);

	}
	@Override
	public void showResults(List list, boolean isNearby) {
		list = filterValidHotspots(list);
		List<HotspotOverlayItem> hotspotItems = new ArrayList<HotspotOverlayItem>();
		if (list == null || list.size() == 0) {
			hotspotOverlay.setItems(hotspotItems);
			return;
		}
		for (Object item : list) {
			Hotspot hotspot = (Hotspot) item;
			HotspotOverlayItem hotspotItem = new HotspotOverlayItem(hotspot.getLocation(), hotspot.getWebsite(),hotspot.getHours());
			hotspotItem.setHotspotInfo(hotspot);
			hotspotItems.add(hotspotItem);
		}
		hotspotOverlay.setItems(hotspotItems);
		// For nearby searches the map centers on the first hotspot in the filtered list.
		if (isNearby) {
			MapController pointLocation = mapView.getController();
			GeoPoint location = ((Hotspot) list.get(0)).getLocation();
			pointLocation.animateTo(location);
			pointLocation.setCenter(location);
		}
	}
	@Override
	public void initViews() {
		super.initViews();
		bindListClick();
		bindLocateClick();
		setupMoreDetailButton();
	}
	@Override
	public void bindViews() {
		super.bindViews();
		bindCountryClick();
		bindCityClick();
	}
	@Override
	public void onSearchStart() {
		// routeDisplayed is what onKeyDown checks, so Back closes the search panel while a search
		// is in progress.
		routeDisplayed = true;

		topbarSearch.setVisibility(View.VISIBLE);
		mapLayout.setVisibility(View.VISIBLE);
		searchHotspotLayout.setVisibility(View.VISIBLE);
	}
	@Override
	public void onSearchComplete() {
		routeDisplayed = false;

		topbarSearch.setVisibility(View.VISIBLE);
		mapLayout.setVisibility(View.VISIBLE);
		searchHotspotLayout.setVisibility(View.INVISIBLE);
	}
	protected void showNoLocationDialog() {
		// The query is cleared before locating, so onResume later resets the saved country and
		// city.
		MapSearch.getInstance().clearQuery();
		((WifiApplication) getApplication()).getAppListener().setRequested(true);
		Location lastLocation = locationOverlay.getLastFix();
		// A fix counts as usable only if it is no older than LocationOverlay's 30-second limit. In
		// that case a cancelable spinner shows for one second before CenterOnFixRunnable centers
		// the map and searches nearby; otherwise the base class requests a fresh location.
		if (lastLocation != null && !locationOverlay.isLocationStale()) {
			ProgressDialog dialog = ProgressDialog.show(this, null,
					getString(StringResources.map_locating_position), true, true, cancelListener);

			handler2.postDelayed(new CenterOnFixRunnable(this, dialog, lastLocation), 1000);
		} else {
			requestLocation();
		}
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(AnimationIds.do_not_move, AnimationIds.out_to_right);
	}
	protected void scheduleLocationTimeout() {
		onSearchComplete();

		// keep the button disabled for a second
		myLocationButton.setEnabled(false);
		handler.postDelayed(new EnableButtonRunnable(this), 1000);
		showNoLocationDialog();
	}
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setupLayout();
		locateUser();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; it is consumed and skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && routeDisplayed && event.getRepeatCount() == 0) {
			onSearchComplete();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the center so onResume can animate back to it. Location and compass updates stop
		// while the map is not in front.
		MapSearch.getInstance().setLastCenter(mapView.getMapCenter());
		locationOverlay.disableMyLocation();
		locationOverlay.disableCompass();
	}
	@Override
	public void onResume() {
		super.onResume();
		locationOverlay.enableMyLocation();
		locationOverlay.enableCompass();
		GeoPoint location = MapSearch.getInstance().getLastCenter();
		if (location != null) {
			mapView.getController().animateTo(location);
		}
		// With no active query, the remembered country and city selections are reset.
		if (TextUtils.isEmpty(MapSearch.getInstance().getQuery())) {
			savedCountry = "";
			savedCity = "";
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Opens the timed "View Map Page" event that onStop closes.
		WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
		WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Map Page", true);
	}
	@Override
	protected void onStop() {
		super.onStop();
		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Map Page");
		WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
	}
}
