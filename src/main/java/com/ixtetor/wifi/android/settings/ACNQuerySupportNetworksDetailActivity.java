/*
 * Lists the network SSIDs supported in one country, given by the "country" string extra of the
 * launching intent. When CountryDatabase.isCountryDataAvailable() is true, the extra is treated as
 * a country code: it is localized for the bar title and its SSIDs come from the local database in
 * stored order. Otherwise the extra is used as the country name for both the title and an
 * ApManager query, and those results are sorted with NetworkNameComparator. Each SSID becomes a
 * non-clickable row with a transparent background. The table is committed once, after loading and
 * bar setup. The back key and the bar's close listener finish the activity.
 */
package com.ixtetor.wifi.android.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.ixtetor.ui.model.TableItem;
import com.ixtetor.ui.widget.DialogResultListener;
import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.NetworkNameComparator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.config.ApManager;

import java.util.Collections;
import java.util.List;

public class ACNQuerySupportNetworksDetailActivity extends Activity
{
    /**
     * Created with the activity instance, so the listener exists before setupNavigationBar
     * attaches it.
     */
    DialogResultListener navigationListener = new NetworksDetailCloseListener(this);
    public NavigationBar navigationBar;

    UITableView tableView;

    public String country;

    public String countryName;

    private List networks;

    private void loadNetworksFromDatabase(String country)
    {
        // Rows are added in the order the database returns, with no sorting on this path.
        networks = CountryDatabase.getInstance().getDisplayedSsids(country);

        // A null or empty result adds no rows; onCreate still commits the table, which then shows
        // nothing.
        if (networks == null || networks.size() <= 0)
            return;

        for (String network : (List<String>) networks)
        {
            TableItem item = new TableItem(network);
            item.setClickable(false);
            item.setBackgroundResource(android.R.color.transparent);
            tableView.addItem(item);
        }
    }

    private void loadNetworksFromServer(String country)
    {
        ApManager apManager = ApManager.getInstance();

        // The query asks the "Customer" source for "SSID" values whose "CountryName" equals the
        // given name.
        networks = apManager.queryWhere("Customer", "SSID", "CountryName", country);

        NetworkNameComparator comparator = new NetworkNameComparator();

        if (networks == null || networks.size() <= 0)
            return;

        // Sorting happens only on the server path and only after the null/empty check, so
        // Collections.sort never receives null.
        Collections.sort(networks, comparator);

        for (String network : (List<String>) networks)
        {
            TableItem item = new TableItem(network);
            item.setClickable(false);
            item.setBackgroundResource(android.R.color.transparent);
            tableView.addItem(item);
        }
    }

    public void setupNavigationBar(String countryName)
    {
        // navigation bar and navigation list listener
        navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navigationBar.setBarTitle(countryName);

        navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navigationBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);

        navigationBar
                .setLeftBarButton("");
        navigationBar.setNavigationBarListener(navigationListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.query_support_networks_detail);

        tableView = (UITableView) findViewById(ViewIds.tableView);

        // country from Intent
        Intent intent = getIntent();
        country = intent.getStringExtra("country");

        // The branch decides whether the extra is read as a country code or as a display name, so
        // the list activity must send the matching form.
        if (CountryDatabase.isCountryDataAvailable())
        {
            String language = WifiApplication.getAppWithLocale().getLocalizer().getLanguageTag();
            countryName = CountryDatabase.getInstance().getCountryNameByCode(country, language);
            // load networks list from DB
            loadNetworksFromDatabase(country);
        }
        else
        {
            // Without country data the raw extra is both the title and the query key.
            countryName = country;

            // load networks list from Server
            loadNetworksFromServer(countryName);
        }
        
        setupNavigationBar(countryName);
        
        // commit runs after all rows are added so the table builds them in one pass.
        tableView.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first key-down of a back press finishes the activity; auto-repeats are ignored,
        // and returning false reports the key as not handled.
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
        WifiApplication.getAppWithLocale().getAnalytics()
                .logEventWithFlag("View Support Network SSID Page", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        WifiApplication.getAppWithLocale().getAnalytics()
                .stopTimedEvent("View Support Network SSID Page");

        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }

}
