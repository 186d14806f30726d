/*
 * Shows the countries with supported networks and opens a detail screen for the one tapped.
 * onCreate removes the title bar, binds the table and progress bar, sets up the bar, and hands
 * loading to NetworksListLoadTask. loadCountries fills the countries field and adds one row per
 * entry, in list order. The source is the local CountryDatabase as codes shown localized, or, when
 * that data is unavailable, distinct country names from an ApManager query. startDetailActivity
 * maps a tapped cell back into countries and launches the detail activity with that raw value, a
 * code or a name, in the "country" extra. It also logs an analytics event with the country name.
 */
package com.ixtetor.wifi.android.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.ixtetor.ui.model.TableItem;
import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.config.ApManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACNQuerySupportNetworksListActivity extends Activity
{
    private NavigationBar navigationBar;

    public UITableView tableView;
    
    ProgressBar progressBar;

    public List countries;

    private void initNavigationBar()
    {
        // navigation bar and navigation list listener
        navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navigationBar.setBarTitle(getString(StringResources.settings_query_support_networks));

        navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navigationBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);

        // An empty label on the left button; NetworksListCloseListener receives the bar's results.
        navigationBar.setLeftBarButton("");

        NetworksListCloseListener navigationListener = new NetworksListCloseListener(this);
        navigationBar.setNavigationBarListener(navigationListener);
    }

    final void loadCountries()
    {
        // The detail activity applies the same availability check, so both screens agree on
        // whether "country" holds a code or a name.
        if (!CountryDatabase.isCountryDataAvailable())
        {
            ApManager apManager = ApManager.getInstance();
            // Query countries names from server
            countries = apManager.queryDistinct("CountryName");
            for (String country : (List<String>)countries)
            {
                addCountry(country);
            }
        }
        else
        {
            countries = CountryDatabase.getInstance().getDisplayedCountryCodes();
            String language = WifiApplication.getAppWithLocale().getLocalizer().getLanguageTag();
            for (String countryCode : (List<String>)countries)
            {
                // Only the displayed name is localized; countries keeps the code, which
                // startDetailActivity later passes on.
                addLocalizedCountry(countryCode, language);
            }
        }

        // The click listener is attached after the rows are added.
        NetworksListItemClickListener clickListener = new NetworksListItemClickListener(this);
        tableView.setClickListener(clickListener);
    }

    public void addCountry(String country)
    {
        TableItem item = new TableItem(country);
        tableView.addItem(item);
    }

    public void addLocalizedCountry(String countryCode, String language)
    {
        String countryName = CountryDatabase.getInstance().getCountryNameByCode(countryCode, language);

        TableItem item = new TableItem(countryName);

        tableView.addItem(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.query_support_networks_list);

        tableView = (UITableView) findViewById(ViewIds.tableView);
        
        progressBar = (ProgressBar)findViewById(ViewIds.progressBar);
        
        initNavigationBar();
        // Loading is not done directly in onCreate; it is handed to the task, and the table is
        // filled when that task runs.
        new NetworksListLoadTask(this).execute(); 
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
            this.finish();
        }

        return false;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Support Network Page", true);    
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Support Network Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }

    public void startDetailActivity(View currentCell)
    {
        // The cell tag is read as an Integer index into countries, whose order matches the order
        // loadCountries added rows, so row i maps to entry i.
        int index = (Integer)currentCell.getTag();
        String country = (String)countries.get(index);
        
        Map<String, Object> placeMap = new HashMap<String, Object>();
        
        // Analytics get the English country name; the detail page gets the raw value
        if (CountryDatabase.hasCountryData())
        {
            placeMap.put("country", CountryDatabase.getInstance().getCountryNameByCode(country, "en"));
        }
        else
        {
            placeMap.put("country", country);
        }
        
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Support Network Country", placeMap);
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Support Network Country");

        // The target class comes from the application object rather than being named directly.
        Intent intent = new Intent(this, WifiApplication.getAppWithLocale().getSupportNetworksDetailClass());

        intent.putExtra("country", country);
        
        this.startActivity(intent);
    }
}
