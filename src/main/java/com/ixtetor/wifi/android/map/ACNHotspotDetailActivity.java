/*
 * Shows the details of one hotspot and lets the user add or remove it as a favourite or start a
 * route. initViews rebuilds the Hotspot from the launching Intent's extras, hides whichever
 * favourite button does not apply, and then fills the map and the text views.
 * checkNetworkAndShowMap places a single marker only when the active connection permits it.
 * showDetails can then hide the map again when the hotspot has no coordinates. The dialog
 * factories and the button listeners are helper classes that receive this activity, so they can
 * read and change its package-visible fields such as hotspot, mapView and the favourite buttons.
 */
package com.ixtetor.wifi.android.map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.model.HotspotType;
import com.ixtetor.wifi.android.map.favorite.FavoriteManager;
import com.ixtetor.wifi.android.map.search.IntentExtras;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import map.overlay.manager.HotspotItem;
import map.overlay.manager.ItemOverlay;
import map.overlay.manager.MarkerOverlay;

import java.util.List;

public class ACNHotspotDetailActivity extends MapActivity implements LocationListener {

	private static String TAG = ACNHotspotDetailActivity.class.getSimpleName();

	MapView mapView;
	private TextView hotspotNameView;
	private TextView addressView;
	private TextView ssidView;
	private TextView mapTextView;
	Button addFavoriteButton;
	Button removeFavoriteButton;
	private Button routeButton;

	private NavigationBar navigationBar;

	/**
	 * The three click listeners are created during field initialisation with this activity. They
	 * are attached to the buttons only at the end of initViews, after the views exist.
	 */
	private View.OnClickListener addFavoriteListener = new FavoriteClickListener(
			this);
	private View.OnClickListener removeFavoriteListener = new DetailFavoriteDeleteListener(
			this);
	private View.OnClickListener routeListener = new DetailConnectClickListener(
			this);

	/**
	 * Replaced on every showOnMap call; it holds the single marker for the displayed hotspot.
	 */
	ItemOverlay overlay;

	/**
	 * Built in initViews from the Intent extras; every later step (map, details, favourite check)
	 * reads it, so it must be set first.
	 */
	Hotspot hotspot;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	AppPreferences settings;

	/**
	 * Required by MapActivity; this screen never draws a route on the map.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * OK/Cancel dialog with a message resource. OK goes to DetailConfirmConnectListener and Cancel
	 * to DetailDismissListener.
	 */
	Dialog createMessageDialog(int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(messageId);
		builder.setPositiveButton(StringResources.common_ok,
				new DetailConfirmConnectListener(this));
		builder.setNegativeButton(StringResources.common_cancel,
				new DetailDismissListener(this));
		return builder.create();
	}

	/**
	 * Same layout as createMessageDialog, but the message is a plain string and the OK listener
	 * receives the hotspot to act on.
	 */
	final Dialog createHotspotDialog(String title, Hotspot hotspot2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(title);
		builder.setPositiveButton(StringResources.common_ok,
				new DetailFavoriteRemoveListener(this, hotspot2));
		builder.setNegativeButton(StringResources.common_cancel,
				new DetailCancelListener(this));
		return builder.create();
	}

	/**
	 * Resets the map to exactly one marker for the given hotspot and centres on it. The hotspot's
	 * location must already be set, as initViews does.
	 */
	private void showOnMap(Hotspot hotspot) {
		mapView.preLoad();
		MapController mc = mapView.getController();
		mapView.setBuiltInZoomControls(false);
		mapView.displayZoomControls(false);
		List mapOverlays = mapView.getOverlays();
		// Removing every existing overlay keeps repeated calls from stacking markers.
		mapOverlays.clear();
		Drawable drawable = getResources().getDrawable(
				DrawableIds.ic_map_search_item);
		overlay = new MarkerOverlay(this, mapView).createOverlay(drawable);
		mapOverlays.add(overlay);
		overlay.addItem(new HotspotItem(hotspot.getLocation(), hotspot
				.getWebsite(), hotspot.getHours()));
		mc.setCenter(hotspot.getLocation());
		mapView.invalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this line
		// must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.map_hotspot_detail);
		settings = new AppPreferences();
		initNavigationBar();
		initViews();
	}

	/**
	 * The confirmation dialog uses the inflated charge_confirmation layout: its text view shows
	 * the message and its checkbox gets its own change listener. OK goes to
	 * DetailUse3gConfirmListener and Cancel to DetailDisconnectListener.
	 */
	final Dialog createChargeDialog(int messageId) {		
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
		checkbox.setOnCheckedChangeListener(new DetailFavoriteCheckListener(this, checkbox));
		builder.setTitle(getString(StringResources.main_app_name));
		builder.setPositiveButton(StringResources.common_ok,
				new DetailUse3gConfirmListener(this));
		builder.setNegativeButton(StringResources.common_cancel,
				new DetailDisconnectListener(this));
		return builder.create();
	}

	/**
	 * Configures the top bar with the detail title and square buttons sized from the application's
	 * iconSize. Its events go to DetailExitDialogListener.
	 */
	private void initNavigationBar() {
		navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
		navigationBar.setBarTitle(getString(StringResources.map_hotspot_detail));
		navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
		navigationBar
				.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
		navigationBar.setLeftBarButton("");
		DetailExitDialogListener exitListener = new DetailExitDialogListener(
				this);
		navigationBar.setNavigationBarListener(exitListener);
	}

	/**
	 * Informational dialog with a single OK button.
	 */
	final Dialog createOkDialog(int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(messageId);
		builder.setPositiveButton(StringResources.common_ok,
				new DetailNoOpListener(this));
		return builder.create();
	}

	private void showDetails() {

		// The SSID view shows the hotspot name, and the name view shows the website field.
		ssidView.setText(hotspot.getName());
		hotspotNameView.setText(hotspot.getWebsite());

		String address = WifiApplication.getAppWithLocale()
				.getMapDownloadService().formatAddress(hotspot.getAddress());

		String phone = hotspot.getPhone();
		// Capitalises only the first character. For example, "tel 555" becomes "Tel 555". An empty
		// phone string has no charAt(0).
		phone = phone.toUpperCase().charAt(0) + phone.substring(1);

		String hours = hotspot.getHours();

		// For example, "9-5", "Tel 555" and "Main St" combine to "9-5, Tel 555, Main St".
		String add = hours + ", " + phone + ", " + address;
		addressView.setText(add);

		// "0.0" coordinates mean the hotspot has no known position
		if (hotspot.getCountry().equals("0.0")
				|| hotspot.getDistrict().equals("0.0")) {
			mapView.setVisibility(View.GONE);
			routeButton.setEnabled(false);
			mapTextView.setText(StringResources.map_detail_no_gps_location);
		}

	}

	/**
	 * Decides whether the map is shown from the active connection. With no active network, the map
	 * is hidden. On Wi-Fi, the marker is shown. On mobile data, the marker is shown unless the app
	 * option is enabled and MapState is not ready, in which case the map is hidden. Any other
	 * network type leaves the map visible without a marker. Exceptions are printed and otherwise
	 * ignored.
	 */
	private void checkNetworkAndShowMap() {
		try {
			connectivityManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (WifiApplication.getAppWithLocale().isOptionEnabled()) {
						// Only consulted when the option is enabled; when it is disabled, mobile
						// data shows the map directly.
						if (MapState.getInstance().isReady()) {
							showOnMap(hotspot);
						} else {
							mapView.setVisibility(View.GONE);
							mapTextView
									.setText(StringResources.map_detail_no_map);
						}
					} else {
						showOnMap(hotspot);
					}
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					showOnMap(hotspot);
				}
			} else {
				mapView.setVisibility(View.GONE);
				mapTextView.setText(StringResources.map_detail_no_map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opens the analytics session and starts a timed event. onStop ends it using the same
		// event name, so the two strings must match.
		WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
		WifiApplication.getAppWithLocale().getAnalytics()
				.logEventWithFlag("View Hotspot Detail Page", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		WifiApplication.getAppWithLocale().getAnalytics()
				.stopTimedEvent("View Hotspot Detail Page");
		WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
	}

	/**
	 * These LocationListener callbacks are intentionally empty; the map position comes only from
	 * the hotspot.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Starts a DetailOpenMapsThread bound to this activity on a new background thread.
	 */
	final void startLoading() {
		Thread openMapsThread = new DetailOpenMapsThread(this);
		openMapsThread.start();
	}

	public void initViews() {
		hotspotNameView = (TextView) findViewById(ViewIds.hotspot_name);
		addressView = (TextView) findViewById(ViewIds.address_hotspot);
		ssidView = (TextView) findViewById(ViewIds.ssid_hotspot);
		addFavoriteButton = (Button) findViewById(ViewIds.btn_favorite_add);
		removeFavoriteButton = (Button) findViewById(ViewIds.btn_favorite_remove);
		routeButton = (Button) findViewById(ViewIds.btn_route);
		mapView = (MapView) findViewById(ViewIds.hotspt_detail_map);
		mapTextView = (TextView) findViewById(ViewIds.map_text);

		Intent intent = getIntent();
		// Keys and types must match what the list screen puts into the Intent. Missing int extras
		// default to 0.
		int id = intent.getIntExtra(IntentExtras.EXTRA_ID, 0);
		String country = intent.getStringExtra(IntentExtras.EXTRA_COUNTRY);
		String district = intent.getStringExtra(IntentExtras.EXTRA_DISTRICT);
		int index = intent.getIntExtra(IntentExtras.EXTRA_INDEX, 0);
		String website = intent.getStringExtra(IntentExtras.EXTRA_WEBSITE);
		String name = intent.getStringExtra(IntentExtras.EXTRA_NAME);
		int type = intent.getIntExtra(IntentExtras.EXTRA_TYPE, 0);
		String hours = intent.getStringExtra(IntentExtras.EXTRA_HOURS);
		String label = intent.getStringExtra(IntentExtras.EXTRA_LABEL);
		String phone = intent.getStringExtra(IntentExtras.EXTRA_PHONE);
		String address = intent.getStringExtra(IntentExtras.EXTRA_ADDRESS);
		String city = intent.getStringExtra(IntentExtras.EXTRA_CITY);

		hotspot = new Hotspot();
		hotspot.setId(id);
		hotspot.setCountry(country);
		hotspot.setDistrict(district);
		// Country and district carry the latitude and longitude as decimal strings. Multiplying by
		// 1e6 gives GeoPoint microdegrees, and the cast truncates. For example, "48.137" becomes
		// 48137000. Double.parseDouble throws on null or non-numeric text.
		double countryDouble = Double.parseDouble(country);
		int latitude = (int) (countryDouble * 1e6);
		double districtDouble = Double.parseDouble(district);
		int longitude = (int) (districtDouble * 1e6);
		GeoPoint location = new GeoPoint(latitude, longitude);
		hotspot.setLocation(location);

		hotspot.setIndex(index);
		hotspot.setWebsite(website);
		hotspot.setName(name);
		hotspot.setType(HotspotType.fromCode(type));
		hotspot.setHours(hours);
		hotspot.setLabel(label);
		hotspot.setPhone(phone);
		hotspot.setAddress(address);
		hotspot.setCity(city);

		// Exactly one of the two favourite buttons remains visible.
		if (FavoriteManager.getInstance().isFavorite(hotspot))
			addFavoriteButton.setVisibility(View.GONE);
		else
			removeFavoriteButton.setVisibility(View.GONE);
		// Runs before showDetails so that the "0.0" position check can hide the map even after it
		// was shown.
		checkNetworkAndShowMap();
		showDetails();
		addFavoriteButton.setOnClickListener(addFavoriteListener);
		routeButton.setOnClickListener(routeListener);
		removeFavoriteButton.setOnClickListener(removeFavoriteListener);

	}

}
