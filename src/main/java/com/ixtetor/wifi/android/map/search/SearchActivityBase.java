/*
 * Base activity for screens that share a hotspot search panel. It wires the top bar and panel
 * views to listener classes and restores a saved query into the keyword, country, city and type
 * fields. It finds the user either from a recent cached fix or by requesting GPS and network
 * updates. Nearby and keyword searches run on worker threads that post back through runOnUiThread,
 * while the activity tracks their progress dialogs and a searching flag. Subclasses supply
 * showResults and the search and location callbacks, and the network check decides between the map
 * and the hotspot list.
 */
package com.ixtetor.wifi.android.map.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.android.map.ACNHotspotListActivity;
import com.ixtetor.wifi.android.map.ACNMapActivity;
import com.ixtetor.wifi.android.map.MapState;
import com.ixtetor.wifi.android.map.download.RemoteMapCatalog;
import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.model.HotspotType;
import com.ixtetor.wifi.android.map.model.MapType;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.StringUtils;
import com.ixtetor.ui.listviewfilter.NameComparator;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class SearchActivityBase extends MapActivity {
  private final static String TAG = SearchActivityBase.class.getSimpleName();

  protected Handler handler = new Handler();

  private ImageView topbarBack;

  private ImageView topbarFavorite;

  private ImageView topbarDownload;

  protected ImageView topbarSearch;

  public ImageView topbarMap;

  public ImageView topbarList;

  public LinearLayout searchHotspotLayout;

  public EditText keywordEdit;

  public TextView countryText;

  public TextView cityText;

  public Spinner locationTypeSpinner;

  public Button managerButton;

  public Button searchButton;

  public TextView downloadNumText;

  private ImageView emptyBackground;

  private LinearLayout searchBackground;

  public MapType savedLocationType;

  public String savedCity;

  public String savedCountry;

  /**
   * Latest fix stored by LocationUpdateListener; null until one arrives.
   */
  Location location;

  /**
   * Locating-position dialog from requestLocation; the first fix, the nearby dialog and onStop
   * each dismiss it and set it to null.
   */
  Dialog progressDialog;

  /**
   * Nearby-search dialog, set by NearbySearchDialogShower.
   */
  Dialog nearbyDialog;

  /**
   * Keyword-search dialog from startSearch, dismissed by SearchResultPoster or onStop.
   */
  Dialog searchDialog;

  LocationManager locationManager;

  AppPreferences settings = new AppPreferences();

  /**
   * A single instance is registered with both providers, so one removeUpdates call with it stops
   * every registration.
   */
  LocationListener locationListener = new LocationUpdateListener(this);

  public DialogInterface.OnCancelListener cancelListener = new LocationUpdateCancelListener(
      this);

  /**
   * True while a keyword search thread runs; startSearch drops new requests until SearchTask sets
   * it back to false.
   */
  boolean searching = false;

  AdapterView.OnItemSelectedListener itemSelectedListener = new SpinnerSelectListener(
      this);

  protected boolean routeDisplayed = false;

  /**
   * Needs bindTopbarViews and bindViews to have run first, since each bind method dereferences a
   * field they fill. The list, map, country and city bind methods are not part of this sequence.
   */
  public void initViews() {
    bindBackClick();
    bindFavoriteClick();
    bindDownloadClick();
    bindSearchClick();
    bindManagerClick();
    bindSearchButtonClick();
    bindEmptyClick();
    bindSearchBackground();
  }

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // Must run before any location request, because requestLocation, showGpsDialog and
    // onActivityResult all use this manager.
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Dismisses any progress dialog still showing so none outlives the stopped activity;
    // nearbyDialog is set to null even when it was already hidden.
    if ((progressDialog != null) && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    if (nearbyDialog != null && nearbyDialog.isShowing()) {
      nearbyDialog.dismiss();
    }
    nearbyDialog = null;
    if (searchDialog != null && searchDialog.isShowing()) {
      searchDialog.dismiss();
      searchDialog = null;
    }
  }

  public void bindTopbarViews() {
    topbarBack = (ImageView) findViewById(ViewIds.btn_topbar_back);
    topbarFavorite = (ImageView) findViewById(ViewIds.btn_topbar_favorite);
    topbarDownload = (ImageView) findViewById(ViewIds.btn_topbar_download);
    topbarSearch = (ImageView) findViewById(ViewIds.btn_topbar_search);
    topbarMap = (ImageView) findViewById(ViewIds.btn_topbar_map);
    topbarList = (ImageView) findViewById(ViewIds.btn_topbar_list);
  }

  public void bindViews() {
    searchHotspotLayout = (LinearLayout) findViewById(ViewIds.searchHotspotLayout);
    keywordEdit = (EditText) findViewById(ViewIds.keyword);
    countryText = (TextView) findViewById(ViewIds.country);
    cityText = (TextView) findViewById(ViewIds.city);
    locationTypeSpinner = (Spinner) findViewById(ViewIds.location_type);
    managerButton = (Button) findViewById(ViewIds.map_btn_manager);
    searchButton = (Button) findViewById(ViewIds.map_btn_search);
    downloadNumText = (TextView) findViewById(ViewIds.map_download_num);
    emptyBackground = (ImageView) findViewById(ViewIds.empty_background);
    searchBackground = (LinearLayout) findViewById(ViewIds.search_background);
  }

  public void bindSearchClick() {
    topbarSearch.setOnClickListener(new SearchClickListener(this));
  }

  public void bindListClick() {
    topbarList.setOnClickListener(new ClearResultsClickListener(this));
  }

  public void bindMapClick() {
    topbarMap.setOnClickListener(new ShowResultsClickListener(this));
  }

  public void bindBackClick() {
    topbarBack.setOnClickListener(new FinishClickListener(this));
  }

  public void bindFavoriteClick() {
    topbarFavorite.setOnClickListener(new RefreshClickListener(this));
  }

  public void bindDownloadClick() {
    topbarDownload.setOnClickListener(new OpenMapManagerClickListener(this));
  }

  protected void openHome() {
    Intent intent = new Intent(WifiApplication.getAppContext(),
        WifiApplication.getAppWithLocale().getFavoriteListClass());
    startActivity(intent);
  }

  public void bindManagerClick() {
    managerButton.setOnClickListener(new LaunchActivityClickListener(this));
  }

  public void bindSearchButtonClick() {
    searchButton.setOnClickListener(new RunSearchClickListener(this));
  }

  public void bindEmptyClick() {
    emptyBackground.setOnClickListener(new DismissClickListener(this));
  }

  public void bindSearchBackground() {
    searchBackground.setOnClickListener(new NoOpClickListener(this));
  }

  public void bindCountryClick() {
    countryText.setOnClickListener(new SubmitIfFirstFieldClickListener(this));
  }

  public void bindCityClick() {
    cityText.setOnClickListener(new SubmitIfSecondFieldClickListener(this));
  }

  public abstract void onSearchStart();

  public abstract void onSearchComplete();

  /**
   * Called by LocationUpdateListener after each accepted fix, once the nearby search or the
   * download prompt has started.
   */
  protected abstract void onLocationResult(GeoPoint geoPoint);

  /**
   * Fills the fields only when at least one country is downloaded and MapSearch holds a previous
   * query; otherwise every field is emptied.
   */
  public void restoreSearchState() {
    String lastSearch = MapSearch.getInstance().getQuery();

    if (WifiApplication.getAppWithLocale().getDownloadManager()
        .getCountryCodes().size() > 0
        && !StringUtils.isEmpty(lastSearch)) {
      // Saved search fields are separated by backspace characters.
      String[] params = lastSearch.split("\b");

      // Expects at least four fields in the order keyword, country code, city and type name. The
      // keyword goes straight into the edit box, while the others are kept in the saved fields.
      keywordEdit.setText(params[0]);
      String countryCode = params[1];
      // The country display name comes from the local country database in the current language
      // when that data is available, and otherwise from the remote catalog.
      if (CountryDatabase.isCountryDataAvailable()) {
        savedCountry = CountryDatabase.getInstance().getCountryNameByCode(
            countryCode,
            WifiApplication.getAppWithLocale().getLocalizer()
                .getLanguageTag());
      } else {
        savedCountry = RemoteMapCatalog.getInstance()
            .getCountryNameByCode(countryCode);
      }
      savedCity = params[2];
      savedLocationType = HotspotType.findByName(params[3]);
    } else {
      clearFields();
    }
  }

  /**
   * Hook for subclasses that add views of their own.
   */
  public void setupExtraViews() {
  }

  /**
   * Clears the shown results.
   */
  public void clearResults() {
    showResults(new ArrayList(), false);
  }

  /**
   * setupSpinner rebuilds the type adapter, so the type goes back to savedLocationType when one is
   * set rather than to the first entry.
   */
  public void clearFields() {
    countryText.setText("");
    cityText.setText("");
    setupSpinner();
    keywordEdit.setText("");
  }

  /**
   * A location is looked up only while the application listener's requested flag is false. Once
   * the flag is set, calls redisplay MapSearch's stored results without updating the map.
   */
  public void locateUser() {
    WifiApplication application = (WifiApplication) getApplication();
    if (!application.getAppListener().isRequested()) {
      Location lastKnown = application.getAppListener().getLastLocation();
      Date now = new Date();

      // The age is truncated to whole minutes, so a fix up to 119 seconds old is reused. For
      // example, 119000 ms / 1000 / 60 = 1 passes the test, while 120000 ms gives 2 and leads to a
      // new request.
      if (lastKnown != null
          && ((now.getTime() - lastKnown.getTime()) / 1000 / 60) <= 1) {
        GeoPoint geoPoint = new GeoPoint(
            (int) (lastKnown.getLatitude() * 1000000),
            (int) (lastKnown.getLongitude() * 1000000));
        searchNearby(geoPoint);
      } else {
        requestLocation();
      }
      // The flag is set on both paths, including when requestLocation found no enabled provider
      // and only showed a dialog.
      application.getAppListener().setRequested(true);
    } else {
      List hotspots = MapSearch.getInstance().getSearchResults();
      showResults(hotspots, false);
    }
  }

  /**
   * Every dialog builder below uses the app icon and name as its title; the non-cancelable ones
   * can only be closed through their buttons.
   */
  public void showMessage(int messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);
    builder.setMessage(messageId);
    builder.setCancelable(false);
    builder.setPositiveButton(StringResources.common_ok,
        new DialogNoOpClickListener(this));
    builder.create().show();
  }

  public void showConfirmDialog(int messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);
    builder.setMessage(messageId);
    builder.setCancelable(false);
    builder.setPositiveButton(StringResources.common_ok,
        new DialogLaunchClickListener(this));
    builder.setNegativeButton(StringResources.common_cancel,
        new DialogDismissClickListener(this));
    builder.create().show();
  }

  public void showNoNearbyDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);
    builder.setMessage(StringResources.map_no_nearby_database);
    builder.setCancelable(false);
    builder.setPositiveButton(StringResources.common_ok,
        new StartSettingsClickListener(this));
    builder.setNegativeButton(StringResources.common_cancel,
        new DismissDialogListener(this));
    builder.create().show();
  }

  public void showDownloadConfirm(int messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);
    builder.setMessage(messageId);
    builder.setCancelable(false);
    builder.setPositiveButton(StringResources.common_ok,
        new StartMainClickListener(this));
    builder.setNegativeButton(StringResources.common_cancel,
        new CancelDialogListener(this));
    builder.create().show();
  }

  /**
   * Builds but does not show the mobile data cost dialog. The checkbox is watched by
   * CheckBoxChangeListener, and OK and Cancel go to Use3gConfirmListener and
   * MobileDataDeclineListener.
   */
  public Dialog createChargeDialog(int messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);
    LayoutInflater factory = LayoutInflater.from(this);
    final View useChargeView = factory.inflate(
        LayoutIds.charge_confirmation, null);
    final CheckBox useDataCheckBox = (CheckBox) useChargeView
        .findViewById(ViewIds.checkbox);
    TextView message = (TextView) useChargeView
        .findViewById(ViewIds.charge_message);
    message.setText(messageId);
    builder.setView(useChargeView);

    useDataCheckBox.setOnCheckedChangeListener(new CheckBoxChangeListener(
        this, useDataCheckBox));
    builder.setPositiveButton(StringResources.common_ok,
        new Use3gConfirmListener(this));
    builder.setNegativeButton(StringResources.common_cancel,
        new MobileDataDeclineListener(this));
    return builder.create();
  }

  public Dialog createMessageDialog(int messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);
    builder.setMessage(messageId);
    builder.setPositiveButton(StringResources.common_ok,
        new EnableMapListener(this));
    builder.setNegativeButton(StringResources.common_cancel,
        new DisableMapListener(this));
    return builder.create();
  }

  /**
   * Offers only a Cancel button; checkNetworkAndStart uses it when there is no active network.
   */
  public Dialog createMessageDialogNoOk(int messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);
    builder.setMessage(messageId);
    builder.setNegativeButton(StringResources.common_cancel,
        new NeutralDialogListener(this));
    return builder.create();
  }

  private void showNoLocationDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);

    builder.setMessage(StringResources.map_no_location_service)
        .setNegativeButton(StringResources.common_cancel,
            new IgnoreDialogListener(this))
        .setPositiveButton(getString(StringResources.common_ok),
            new LocationSettingsRequestListener(this));
    builder.create().show();
  }

  /**
   * Chooses the prompt by GPS state: with GPS off it offers a path to the location settings, and
   * with GPS on it only reports that no position was found.
   */
  protected void showGpsDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(DrawableIds.ic_dialog);
    builder.setTitle(StringResources.main_app_name);
    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      builder.setMessage(StringResources.map_please_turn_on_gps)
          .setNegativeButton(StringResources.common_cancel,
              new SkipDialogListener(this))
          .setPositiveButton(getString(StringResources.common_ok),
              new LocationSettingsListener(this));
    } else {
      builder.setMessage(StringResources.map_can_not_get_position)
          .setCancelable(false)
          .setPositiveButton(getString(StringResources.common_ok),
              new ClosePromptListener(this));
    }
    builder.create().show();
  }

  public void requestLocation() {

    // At least one of the GPS or network providers must be enabled; otherwise the no-location
    // dialog is shown instead.
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || locationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      // The user can cancel this dialog, and cancelListener handles that cancel.
      progressDialog = ProgressDialog.show(this, null,
          getString(StringResources.map_locating_position), true, true,
          cancelListener);
      // Both providers are registered with the same listener, a minimum interval of 5 * 60 * 1000
      // = 300000 ms and a minimum distance of 100 m. The first fix from either provider ends both
      // registrations.
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
          5 * 60 * 1000, 100, locationListener);
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
          5 * 60 * 1000, 100, locationListener);
      scheduleLocationTimeout();
    } else {
      showNoLocationDialog();
    }
  }

  /**
   * A null point is ignored. Otherwise the dialog is queued on the UI thread and the lookup runs
   * on a new thread, so the search never blocks the UI thread.
   */
  public void searchNearby(GeoPoint location) {
    if (location != null) {
      runOnUiThread(new NearbySearchDialogShower(this));
      new Thread(new NearbySearchTask(this, location)).start();
    }
  }

  private void scheduleLocationTimeout() {
    // Posted on the activity's handler to run 7000 ms later; nothing here cancels it when a fix
    // arrives first.
    handler.postDelayed(new StopLocationUpdatesRunnable(this), 7000);
  }

  /**
   * Works on a copy, so the caller's list is not changed, and drops hotspots whose country or
   * district is the string "0.0". A null list returns null, and an empty list returns an empty
   * copy.
   */
  public List filterValidHotspots(List list) {
    if (list != null) {
      List tempList = new ArrayList();
      tempList.addAll(list);
      Iterator iter = tempList.iterator();
      while (iter.hasNext()) {
        Hotspot spot = (Hotspot) iter.next();
        if (spot.getCountry().equals("0.0")
            || spot.getDistrict().equals("0.0")) {
          iter.remove();
        }
      }
      return tempList;
    }
    return null;
  }

  /**
   * Subclasses display the list. updateMap is true for keyword search results and false when
   * results are cleared or stored results are redisplayed.
   */
  public abstract void showResults(List hotspots, boolean updateMap);

  /**
   * The toast text depends on the count: 0 or below uses the singular message with 0, so -3 reads
   * as 0; 1 uses the singular with 1; 2 or more uses the plural message with the number. The
   * results are then shown with updateMap set to true.
   */
  protected void showSearchResults(int count, List results) {
    if (count < 1) {
      Toast.makeText(this,
          getString(StringResources.f_map_0_1_record_found, new Object[] { Integer.valueOf(0) }),
          Toast.LENGTH_SHORT).show();
    } else if (count == 1) {
      Toast.makeText(this,
          getString(StringResources.f_map_0_1_record_found, new Object[] { Integer.valueOf(count) }),
          Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(this,
          getString(StringResources.f_map_n_records_found, new Object[] { Integer.valueOf(count) }),
          Toast.LENGTH_SHORT).show();
    }
    showResults(results, true);
  }

  /**
   * Country names come from the downloaded country codes. When there are any, the country field
   * takes savedCountry or the first name, and the city field follows that country. With none, the
   * confirm dialog appears and both setters receive empty lists, which they ignore, so the fields
   * keep their text.
   */
  public void loadHotspots() {
    List files = WifiApplication.getAppWithLocale().getDownloadManager()
        .getCountryCodes();
    List countryNames = null;

    if (CountryDatabase.isCountryDataAvailable()) {
      countryNames = CountryDatabase.getInstance().buildCountryList(files);
    } else {
      countryNames = WifiApplication.getAppWithLocale().getMapDownloadService()
          .buildCountryList(files);
    }
    if ((countryNames != null) && (countryNames.size() != 0)) {
      String countryName = resolveCountry(countryNames);
      fillCity(countryName);
    } else {
      showConfirmDialog(StringResources.map_no_hotspot_file);

      List emptyList = new ArrayList();
      setCountryFromList(emptyList);
      setCityFromList(emptyList);
    }
    setupSpinner();
    hideDownloadNum();
  }

  /**
   * Keyword, country and city are trimmed when they are not empty, and the spinner's selected item
   * gives the type. The search starts only when external storage is mounted and the country is not
   * empty. The country display name is turned back into a code from the same source that
   * lookupCities uses.
   */
  protected void searchFromInput() {
    String keyword = keywordEdit.getText().toString();
    String trimmedKeyword = !TextUtils.isEmpty(keyword) ? keyword.trim() : keyword;
    String country = (String) countryText.getText();
    if (!TextUtils.isEmpty(country)) {
      country = country.trim();
    }
    String city = (String) cityText.getText();
    String trimmedCity = !TextUtils.isEmpty(city) ? city.trim() : city;
    MapType locationType = (MapType) locationTypeSpinner.getSelectedItem();
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      if (StringUtils.isEmpty(country)) {
        showConfirmDialog(StringResources.map_no_hotspot_file);
      } else {
        startSearch(trimmedKeyword,
            CountryDatabase.isCountryDataAvailable() ? CountryDatabase
                .getInstance().getCountryCodeByName(country) : WifiApplication
                .getAppWithLocale().getMapDownloadService()
                .getCountryCodeByName(country), trimmedCity, locationType);
      }
    } else {
      showMessage(StringResources.external_storage_null);
    }
  }

  protected void startSearch(String keyword, String countryCode, String city,
      MapType locationType) {
    // Guards against overlapping searches: a second call made while a search runs is dropped
    // without notice.
    if (!searching) {
      searching = true;
      // The dialog cannot be cancelled, so it stays until SearchResultPoster or onStop dismisses
      // it.
      searchDialog = ProgressDialog.show(this, null,
          getString(StringResources.map_searching), true, false, null);
      new Thread(new SearchTask(this, keyword, countryCode, city, locationType))
          .start();
    }
  }

  public void hideDownloadNum() {
    downloadNumText.setVisibility(TextView.INVISIBLE);
  }

  /**
   * Sorts in place with NameComparator, then moves entries whose uppercased first character is A
   * to Z ahead of the rest, and each group keeps its sorted order. For example, the sorted list 12
   * Town, Aachen, Zurich becomes Aachen, Zurich, 12 Town.
   */
  private List sortAndGroup(List results) {
    results = sortList(results);
    return moveLetterItemsFirst(results);
  }

  private List moveLetterItemsFirst(List results) {
    List letter = new ArrayList();
    List other = new ArrayList();
    other.addAll(results);
    for (int i = 0; i < results.size(); i++) {
      char c = ((String) results.get(i)).toUpperCase().charAt(0);

      // Accented and non-Latin initials fall outside A to Z and go into the second group.
      if (c >= 'A' && c <= 'Z') {
        letter.add((String) results.get(i));
      }
    }
    other.removeAll(letter);
    letter.addAll(other);
    return letter;
  }

  private List sortList(List results) {
    Collections.sort(results, new NameComparator());
    return results;
  }

  /**
   * Shows and returns savedCountry when it is set, and otherwise the first name, so the list must
   * not be empty when savedCountry is empty.
   */
  public String resolveCountry(List countries) {
    String result;
    if (StringUtils.isEmpty(savedCountry)) {
      result = (String) countries.get(0);
      countryText.setText((String) countries.get(0));
    } else {
      countryText.setText(savedCountry);
      result = savedCountry;
    }
    return result;
  }

  /**
   * With no savedCity, the city becomes the first one of the country, which lookupCities has
   * already put in the field.
   */
  public void fillCity(String countryName) {
    if (StringUtils.isEmpty(savedCity)) {
      List citylist = lookupCities(countryName);
      cityText.setText((String) citylist.get(0));
    } else {
      cityText.setText(savedCity);
    }
  }

  /**
   * A null or empty list leaves the field unchanged; the same holds for the city setter below.
   */
  public void setCountryFromList(List countries) {
    if ((countries != null) && (countries.size() != 0)) {
      countryText.setText((String) countries.get(0));
    }
  }

  public void setCityFromList(List cities) {
    if ((cities != null) && (cities.size() != 0)) {
      cityText.setText((String) cities.get(0));
    }
  }

  /**
   * Turns the display name into a code, using the local country database when it is available and
   * the download service otherwise. It then gets that country's city files from the download
   * manager and their names from the download service, puts letter names first and shows the first
   * city.
   */
  public List lookupCities(String countryName) {
    String countryCode = null;
    if (CountryDatabase.isCountryDataAvailable()) {
      countryCode = CountryDatabase.getInstance().getCountryCodeByName(
          countryName);
    } else {
      countryCode = WifiApplication.getAppWithLocale().getMapDownloadService()
          .getCountryCodeByName(countryName);
    }

    List files = WifiApplication.getAppWithLocale().getDownloadManager()
        .getCities(countryCode);
    List cityNames = WifiApplication
        .getAppWithLocale()
        .getMapDownloadService()
        .getCities(countryCode, files);
    cityNames = sortAndGroup(cityNames);

    if (cityNames == null) {
      cityNames = new ArrayList();
    }
    setCityFromList(cityNames);
    return cityNames;
  }

  /**
   * The saved type's id is used as the spinner position, so ids must match positions in the list
   * that HotspotType.loadTypes returns.
   */
  public void setupSpinner() {
    List typeList = HotspotType.loadTypes(this);
    MapItemAdapter typeAdapter = new MapItemAdapter(this,
        LayoutIds.icon_spinner_dropdown_item, ViewIds.imageView,
        ViewIds.textView);
    typeAdapter.setItems(typeList);
    locationTypeSpinner.setAdapter(typeAdapter);
    if (savedLocationType != null) {
      locationTypeSpinner.setSelection(savedLocationType.getId(), true);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request codes 97323 and 13432 request a location again after returning: the first accepts
    // GPS or network, the second only GPS. Neither of them reaches super.
    if (requestCode == 97323) {
      if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
          || locationManager
              .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        requestLocation();
      }
    } else if (requestCode == 13432) {
      if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        requestLocation();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
      // 200 is the city picker and 100 the country picker, both started below; their result extras
      // carry response_city and response_country.
      if (requestCode == 200) {
        if (resultCode == Activity.RESULT_OK) {
          String city = null;

          Bundle extras = data.getExtras();
          if (extras != null) {
            city = extras.getString("response_city");
          }
          cityText.setText(city);
        }
      } else if (requestCode == 100) {
        if (resultCode == Activity.RESULT_OK) {

          String oldCountry = (String) countryText.getText();
          String country = null;

          Bundle extras = data.getExtras();
          if (extras != null) {
            country = extras.getString("response_country");
          }
          countryText.setText(country);
          // A different country reloads its city list and selects the first city. The same country
          // restores savedCity when it is set and otherwise leaves the city field as it was.
          if (!country.equals(oldCountry)) {
            List citylist = lookupCities(country);
            cityText.setText((String) citylist.get(0));
          } else if (!TextUtils.isEmpty(savedCity)) {
            cityText.setText(savedCity);
          }
        }
      }
    }
  }

  protected boolean isRouteDisplayed() {
    return false;
  }

  protected void openMapActivity() {
    // Does nothing when already on the map activity. Otherwise it marks MapState ready before
    // starting, and CLEAR_TOP clears activities above an existing instance in the task.
    if ((this instanceof ACNMapActivity)) {
      return;
    }
    Intent intent = new Intent(this,
        WifiApplication.getAppWithLocale().getMapActivityClass());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    MapState mapState = MapState.getInstance();
    mapState.setReady(true);
    startActivityForResult(intent, 0);
  }

  protected void openHotspotList() {

    // Uses the same guard for the hotspot list activity.
    if (this instanceof ACNHotspotListActivity) {
      return;
    }
    Intent intent = new Intent(this,
        WifiApplication.getAppWithLocale().getHotspotListClass());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivityForResult(intent, 0);
  }

  /**
   * Passes the current country as request_country and uses request code 100, which
   * onActivityResult handles.
   */
  protected void openCountryPicker() {
    String curCountryText = (String) countryText.getText();

    Intent intent = new Intent(this,
        WifiApplication.getAppWithLocale().getCountryIndexableClass());
    Bundle extras = new Bundle();
    extras.putString("request_country", curCountryText);
    intent.putExtras(extras);
    startActivityForResult(intent, 100);
  }

  /**
   * Passes both the current country and the current city, and uses request code 200.
   */
  protected void openCityPicker() {
    String curCountryText = (String) countryText.getText();
    String curCityText = (String) cityText.getText();

    Intent intent = new Intent(this,
        WifiApplication.getAppWithLocale().getCityIndexableClass());
    Bundle extras = new Bundle();
    extras.putString("request_country", curCountryText);
    extras.putString("request_city", curCityText);
    intent.putExtras(extras);
    startActivityForResult(intent, 200);
  }

  /**
   * Unlike openHotspotList, it starts the hotspot list class without waiting for a result and has
   * no guard against the current activity.
   */
  protected void openMainActivity() {
    Intent intent = new Intent(WifiApplication.getAppContext(),
        WifiApplication.getAppWithLocale().getHotspotListClass());
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  /**
   * Continues to checkNetworkType only when there is an active network; with none, a dialog with
   * only a Cancel button is shown.
   */
  protected void checkNetworkAndStart() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info != null) {
      checkNetworkType();
    } else {
      Dialog dialog = createMessageDialogNoOk(StringResources.map_no_active_network);
      dialog.show();
    }
  }

  /**
   * On mobile data, the charge dialog asks for confirmation only when the app option is enabled,
   * the user has not accepted mobile data, and either the config does not limit confirmation to
   * roaming or the phone is roaming. For example, mobile with the option on, not accepted, config
   * "true" and no roaming opens the map. Wi-Fi opens the map, and other network types or any
   * exception open the hotspot list.
   */
  protected void checkNetworkType() {
    try {
      ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = cm.getActiveNetworkInfo();
      int networkType = info != null ? info.getType()
          : ConnectivityManager.TYPE_MOBILE;
      if (info != null) {
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
          if (WifiApplication.getAppWithLocale().isOptionEnabled()) {
            if (!settings.isUse3g()) {
              if (ConfigDatabase
                  .getInstance()
                  .getValue("ConfirmOnlyWhenRoaming")
                  .equalsIgnoreCase("true")) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                boolean isRoaming = telephonyManager.isNetworkRoaming();
                if (isRoaming) {
                  Dialog dialog = createChargeDialog(StringResources.map_use_3g_notice);
                  dialog.show();
                } else {
                  openMapActivity();
                }
              } else {
                Dialog dialog = createChargeDialog(StringResources.map_use_3g_notice);
                dialog.show();
              }
            } else {
              openMapActivity();
            }
          } else {
            openMapActivity();
          }
        } else if (networkType == ConnectivityManager.TYPE_WIFI) {
          openMapActivity();
        } else {
          openHotspotList();
        }
      } else {
        openHotspotList();
      }
    } catch (Exception e) {
      e.printStackTrace();
      openHotspotList();
    }
  }

}
