/*
 * Shows a map with one marker per traffic record, each marker carrying the mobile and Wi-Fi
 * traffic totals for that spot. onCreate reads the intent extras first, then builds the navigation
 * bar and the map. setupMapView hands off to setupTrafficOverlay, which picks the record source
 * from the extras, fills a TrafficOverlay and centres the map on the last marker added.
 * MapNavigationListener and MapTapListener keep a reference to this activity, and the tap listener
 * reads its trafficOverlay field, so that field has to be set before taps arrive. Analytics
 * sessions open in onStart and close in onStop.
 */
package com.ixtetor.wifi.android.datausage.ui.map;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import com.ixtetor.ui.map.TapControlledMapView;
import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficRecord;
import com.ixtetor.wifi.android.datausage.store.UsageInfo;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.OverlayItem;

import java.util.Date;
import java.util.List;

/**
 * Display the traffic usage maps.
 */
public class ACNDataUsageMapActivity extends MapActivity {

    private NavigationBar navigationBar;
    TapControlledMapView mapView;
    List overlays;
    TrafficOverlay trafficOverlay;
    /**
     * Passed to the overlay's setDisplayLimit; it is static, so every instance of this activity
     * shares it.
     */
    private static int markerDisplayLimit = 42;
    Drawable markerDrawable;
    /**
     * Read only when the "today" extra is absent; it then supplies the date whose records are
     * shown.
     */
    UsageInfo dataUsageInfo;
    /**
     * Holds the value of the "today" extra. Any non-null value switches the map to the clustered
     * locations, and the text itself is not otherwise used.
     */
    String todayDate;

    private void setupNavigationBar() {
        navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navigationBar.setBarTitle(getString(StringResources.data_usage_traffic_map));
        navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navigationBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);

        navigationBar.setLeftBarButton("");

        MapNavigationListener navigationListener = new MapNavigationListener(this);

        navigationBar.setNavigationBarListener(navigationListener);
    }

    private void setupMapView() {
        mapView = (TapControlledMapView)findViewById(ViewIds.datausage_mapview);
        mapView.setBuiltInZoomControls(true);

        // The listener is registered before the overlay exists. It reads trafficOverlay, which
        // setupTrafficOverlay assigns right after this.
        mapView.setOnSingleTapListener(new MapTapListener(this));

        overlays = mapView.getOverlays();
        setupTrafficOverlay();
    }


    private void setupTrafficOverlay() {
        markerDrawable = getResources().getDrawable(DrawableIds.ic_map_search_item);
        trafficOverlay = new TrafficOverlay(markerDrawable, mapView);
        trafficOverlay.setShowBubble(false);
        trafficOverlay.setUseChinaMap(false);
        trafficOverlay.setUseGoogleMap(true);
        trafficOverlay.setDisplayLimit(markerDisplayLimit);
        // Stays at 0,0 when there are no records, so the placeholder marker and the camera both
        // land there.
        GeoPoint initialLocation = new GeoPoint(0,0);

        List<TrafficRecord> trafficList;
        if(todayDate!=null) {
            trafficList = DataUsageManager.getInstance().getClusteredLocations();
        }
        else {
            // Without a "today" extra, show the records of the passed usage info's date
            Date dataUseDate = dataUsageInfo.getLastUsed();
            trafficList = DataUsageManager.getInstance().getTrafficMap(dataUseDate);
        }

        if (trafficList!=null && trafficList.size()>0) {
            for (TrafficRecord listItem : trafficList) {
                // Each marker shows the sum of the received and sent amounts, formatted by
                // AppHelper with the "#.00" pattern; the Wi-Fi amounts are summed the same way on
                // the next line.
                String formatedSize = AppHelper.formatSize(String.valueOf(listItem.getMobileReceived() + listItem.getMobileSent()), "#.00");
                String formatedWifiSize =  AppHelper.formatSize(String.valueOf(listItem.getWifiReceived() + listItem.getWifiSent()), "#.00");
                // Overwritten for each record, so after the loop it holds the last record's
                // position, and the map centres there.
                initialLocation = new GeoPoint(listItem.getLatitude(), listItem.getLongitude());
                OverlayItem item = new OverlayItem(initialLocation, "2G/3G :  " + formatedSize  , "Wi-Fi : " + formatedWifiSize);
                trafficOverlay.addItem(item);
            }
        }
        else {
            // With no records, one placeholder marker with zero totals is added at 0,0, so the
            // overlay is never empty.
            OverlayItem item = new OverlayItem(initialLocation, "2G/3G :  " + "0M"  , "Wi-Fi : " + "0M");
            trafficOverlay.addItem(item);
        }

        // The overlay is added to the map only after all items are in; each addItem has already
        // called populate.
        overlays.add(trafficOverlay);
        MapController mapController = mapView.getController();
        mapController.animateTo(initialLocation);
        // Zoom level 16 is applied every time, however far apart the markers are.
        mapController.setZoom(16);
    }

    /**
     * No route is drawn; MapActivity requires each subclass to report this.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onCreate(Bundle icicle) {
        // Must come before setContentView, because Android requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        setContentView(LayoutIds.datausage_map);

        Intent intent = getIntent();
        // Extras are read before setupMapView because setupTrafficOverlay chooses its data source
        // from these two fields.
        todayDate = intent.getStringExtra("today");
        if (todayDate == null) {
            dataUsageInfo = (UsageInfo)intent.getSerializableExtra("dataUsageInfo");
        }

        setupNavigationBar();

        setupMapView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop and end calls in onStop; the page view is logged as a timed event
        // that onStop ends.
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Traffic Map Page", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Traffic Map Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }
}
