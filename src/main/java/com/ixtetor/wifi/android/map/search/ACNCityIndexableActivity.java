/*
 * Shows a fast-scrolling, letter-indexed list of the cities of one country and hands the picked
 * city back to the screen that started it. onCreate sets up the navigation bar, reads the
 * "request_country" and "request_city" extras, loads the city list and only then builds the
 * adapter over that list. CityItemClickListener later reads the same cities field by row position,
 * so the list shown and the list read must stay one object. The bar's listener either closes this
 * screen or swaps it for the map manager.
 */
package com.ixtetor.wifi.android.map.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtetor.ui.widget.IndexableListView;
import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.CountryDatabase;

import java.util.ArrayList;
import java.util.List;

public class ACNCityIndexableActivity extends Activity {
    /**
     * Rows of the list, filled once in onCreate; CityItemClickListener indexes into it with the
     * clicked row's position.
     */
    List cities;
    String requestedCountry;
    String requestedCity;
    private NavigationBar navBar;
    private TextView summaryView;
    private IndexableListView listView;
    private final int indexHeight = 10;
    Html.ImageGetter descriptionImageGetter;
    AdapterView.OnItemClickListener itemClickHandler;

    public ACNCityIndexableActivity()
    {
        super();
        // Both helpers keep this activity so they can reach its resources and its cities field;
        // they are built here so they exist before onCreate hands them to views.
        this.descriptionImageGetter = new CityImageGetter(this);
        this.itemClickHandler = new CityItemClickListener(this);
    }

    /**
     * Resolves the requested country to a code, using the local country database when its data is
     * available and the map download service otherwise. The download manager's cities for that
     * code, together with the code, go to the map download service, whose returned list is the
     * result.
     */
    private List loadCities(String countryName)
    {
        List list = new ArrayList();
        String countryCode;

        if (CountryDatabase.isCountryDataAvailable())
        {
            countryCode = CountryDatabase.getInstance().getCountryCodeByName(
                requestedCountry);
        }
        else
        {
            countryCode =
                WifiApplication.getAppWithLocale().getMapDownloadService().getCountryCodeByName(requestedCountry);
        }

        list = WifiApplication.getAppWithLocale().getDownloadManager().getCities(
            countryCode);

        return WifiApplication.getAppWithLocale().getMapDownloadService().getCities(countryCode,
            list);
    }

    private void setupNavigationBar()
    {
        navBar = (NavigationBar)this.findViewById(ViewIds.nav_bar);
        navBar.setBarTitle(this.getString(StringResources.map_select_city));
        navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
        navBar.setLeftBarButton("");

        String rightButtonLabel = "";
        navBar.setRightBarButton(rightButtonLabel, DrawableIds.map_download_btn);

        // The listener finishes on result 0 (left button) and opens the map manager on any other
        // result.
        CityNavigationListener navigationListener = new CityNavigationListener(this);

        navBar.setNavigationBarListener(navigationListener);
    }

    private void setupListView()
    {
        // requestedCity becomes the adapter's selected value, so the row whose text equals it gets
        // the selected marker; a null extra marks no row.
        IndexedListAdapter listAdapter =
            new IndexedListAdapter(this, android.R.layout.simple_list_item_1, cities, requestedCity);

        listView.setOnItemClickListener(itemClickHandler);
        listView.setAdapter(listAdapter);
        listView.setFastScrollEnabled(true);
        listView.setShowScroll(false);
        listView.setShowScrollAlways(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.listview_indexable);
        // The bar is found in the inflated layout, so this must follow setContentView.
        setupNavigationBar();

        this.summaryView = (TextView)this.findViewById(ViewIds.summary);
        this.listView = (IndexableListView)this.findViewById(ViewIds.listview);

        // The description is HTML; every image tag in it is drawn by descriptionImageGetter as the
        // download indicator.
        String html = String.valueOf(this.getText(StringResources.map_choose_city_description));
        summaryView.setText(Html.fromHtml(html, descriptionImageGetter, null));

        // The extras are read without a null check, so this screen has to be started with an
        // intent that carries them.
        Bundle extras = this.getIntent().getExtras();

        requestedCountry = extras.getString("request_country");
        requestedCity = extras.getString("request_city");
        // Must run before setupListView, which passes cities to the adapter.
        cities = loadCities(requestedCountry);
        setupListView();
    }
}
