/*
 * Shows a fast-scrolling, letter-indexed list of the countries whose codes the download manager
 * holds, and hands the picked country back to the screen that started it. onCreate sets up the
 * navigation bar, reads the "request_country" extra, builds the country list and only then the
 * adapter over it. CountryItemClickListener reads the same countries field by row position, so
 * both must refer to one list. The bar's listener either closes this screen or swaps it for the
 * map manager.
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

import java.util.List;

public class ACNCountryIndexableActivity extends Activity {
    /**
     * Rows of the list, set once in onCreate; CountryItemClickListener indexes into it by the
     * clicked position.
     */
    List countries;
    String requestedCountry;
    private NavigationBar navBar;
    private TextView summaryView;
    private IndexableListView listView;
    private final int indexHeight = 10;
    Html.ImageGetter descriptionImageGetter;
    AdapterView.OnItemClickListener itemClickHandler;

    public ACNCountryIndexableActivity()
    {
        super();
        // Built here so both helpers exist before onCreate hands them to the description view and
        // the list.
        this.descriptionImageGetter = new CountryImageGetter(this);
        this.itemClickHandler = new CountryItemClickListener(this);
    }

    private void setupNavigationBar()
    {
        navBar = (NavigationBar)this.findViewById(ViewIds.nav_bar);
        navBar.setBarTitle(this.getString(StringResources.map_select_country));
        navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
        navBar.setLeftBarButton("");

        String rightButtonLabel = "";
        navBar.setRightBarButton(rightButtonLabel, DrawableIds.map_download_btn);

        // Finishes on result 0 (left button); any other result opens the map manager.
        CountryNavigationListener navigationListener = new CountryNavigationListener(this);
        navBar.setNavigationBarListener(navigationListener);
    }

    /**
     * Takes the country codes from the download manager and turns them into the list to show,
     * using the local country database when its data is available and the map download service
     * otherwise.
     */
    private List loadCountries()
    {
        List list = WifiApplication.getAppWithLocale().getDownloadManager().getCountryCodes();

        if (CountryDatabase.isCountryDataAvailable())
        {
            return CountryDatabase.getInstance().buildCountryList(list);
        }
        else
        {
            return WifiApplication.getAppWithLocale().getMapDownloadService().buildCountryList(list);
        }
    }

    private void setupListView()
    {
        // requestedCountry is the adapter's selected value; the row whose text equals it gets the
        // selected marker.
        IndexedListAdapter listAdapter =
            new IndexedListAdapter(this, android.R.layout.simple_list_item_1, countries,
                requestedCountry);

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
        // Window features have to be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.listview_indexable);
        setupNavigationBar();

        this.summaryView = (TextView)this.findViewById(ViewIds.summary);
        this.listView = (IndexableListView)this.findViewById(ViewIds.listview);

        String html =
            String.valueOf(this.getText(StringResources.map_choose_country_description));
        // Each image tag in the HTML is drawn by descriptionImageGetter as the download indicator.
        summaryView.setText(Html.fromHtml(html, descriptionImageGetter, null));

        // No null check here, so the starting intent must carry extras.
        Bundle extras = this.getIntent().getExtras();
        requestedCountry = extras.getString("request_country");

        // Must come before setupListView, which hands countries to the adapter.
        countries = loadCountries();
        setupListView();
    }
}
