/*
 * Lets the user pick a city for the country passed in "request_country". The city list comes from
 * the map services, is sorted, and is shown in a sectioned, indexed list with the city from
 * "request_city" highlighted. A tap on the list or on a search result returns "response_city" to
 * the caller and closes the screen. The navigation bar can also close it or hand over to the map
 * manager.
 */
package com.pelvelor.wifi.android.map.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.ui.listviewfilter.IndexableListActivity;
import com.ixtetor.ui.listviewfilter.ItemComparator;
import com.ixtetor.ui.listviewfilter.ItemListAdapter;
import com.ixtetor.ui.listviewfilter.SectionListAdapter;
import com.ixtetor.ui.listviewfilter.SectionListView;
import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.pelvelor.wifi.android.R;
import com.pelvelor.wifi.android.common.ThreeWifiApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity for selecting city from the city list (which can be filtered to show results)
 */
public class ThreeCityIndexableActivity extends IndexableListActivity {
    private TextView summaryView;

    private NavigationBar navBar;

    private List cities;

    /**
     * The summary text's image tags are rendered through this getter, which is why initSummary
     * passes it to Html.fromHtml.
     */
    Html.ImageGetter imageGetter = new IndicatorImageGetter(this);

    AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

    /**
     * Both values are read from the launch extras in onCreate and stay null until then.
     */
    String requestCountry;
    String requestCity;

    /**
     * Resolves the name in requestCountry to a code, gets the cities that already have a
     * downloaded map, and lets the map download service build the final list from the code and
     * those cities.
     */
    private List getCitiesForCountry(String country) {
        List citiesWithMap = new ArrayList();

        String countryCode;
        // Fall back to the map download service when country data is not available
        if (CountryDatabase.isCountryDataAvailable()) {
            countryCode = CountryDatabase.getInstance().getCountryCodeByName(requestCountry);
        } else {
            countryCode = WifiApplication.getAppWithLocale().getMapDownloadService().getCountryCodeByName(requestCountry);
        }

        citiesWithMap = WifiApplication.getAppWithLocale().getDownloadManager().getCities(countryCode);

        List cityListForCountry = WifiApplication.getAppWithLocale().getMapDownloadService().getCities(countryCode,
                citiesWithMap);

        return cityListForCountry;
    }

    /**
     * Puts cities whose first letter is A to Z, after uppercasing, ahead of all others and keeps
     * the order within each group. Example: ["123 Town", "Bath", "Zurich"] becomes ["Bath",
     * "Zurich", "123 Town"]. An empty name would throw at charAt(0).
     */
    private List sortLettersFirst(List cities) {
        List letters = new ArrayList();
        List other = new ArrayList();
        other.addAll(cities);
        for (int i = 0; i < cities.size(); i++) {
            char c = ((String) cities.get(i)).toUpperCase().charAt(0);
            if (c >= 'A' && c <= 'Z')
                letters.add(cities.get(i));
        }

        // removeAll drops every equal copy, so a repeated letter-initial name is not also left
        // among the others.
        other.removeAll(letters);
        letters.addAll(other);
        return letters;
    }

    /**
     * Buttons are sized to the app icon size so they match the indicator drawn in the summary.
     */
    private void initNavBar() {
        navBar = (NavigationBar) findViewById(R.id.nav_bar);
        navBar.setBarTitle(getString(R.string.map_select_city));

        // Set the size and content of the bar buttons
        navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
        // The empty titles leave both buttons without text, and the right one shows the download
        // image.
        navBar.setLeftBarButton("");
        navBar.setRightBarButton("", R.drawable.map_download_btn);
        navBar.setNavigationBarListener(new CityDialogListener(this));
    }

    /**
     * finish() removes the picker, so Back from the map manager skips it.
     */
    final void startNextActivity() {
        Intent intent = new Intent(this, ThreeWifiApplication.getAppWithLocale().getMapManagerClass());
        startActivity(intent);
        finish();
    }

    private void initSummary() {
        summaryView = (TextView) findViewById(R.id.summary);
        String summary = String.valueOf(getText(R.string.map_choose_city_description));
        summaryView.setText(Html.fromHtml(summary, imageGetter, null));
    }
    
    /**
     * Search results return the city the same way a list tap does, with the same "response_city"
     * key.
     */
    @Override
    public void onSearchItemClick(int i)
    {
        String selectedCity = searchAdapter.itemAt(i).toString();
        Intent intent = getIntent();
        Bundle response = new Bundle();
        response.putString("response_city", selectedCity);
        intent.putExtras(response);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_city_indexable);
        initNavBar();
        initSummary();

        // The extras are required: without them getExtras is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        requestCountry = bundle.getString("request_country");

        requestCity = bundle.getString("request_city");

        cities = getCitiesForCountry(requestCountry);

        // selectedItem is passed to the item adapter below so the previously chosen city is
        // marked.
        selectedItem = requestCity;
        searchQuery = (EditText) findViewById(R.id.search_query);
        sectionListView = (SectionListView) findViewById(R.id.section_list_view);
        indexLayout = (LinearLayout) findViewById(R.id.list_index);
        searchListView = (ListView) findViewById(R.id.search_list_view);
        searchQuery.addTextChangedListener(searchWatcher);
        indexLayout.setOnTouchListener(indexTouchListener);

        // With no cities no adapter or index is set up, so the list stays empty.
        if (cities.size() > 0) {
            // sort cities in alphabetical order
            ItemComparator comp = new ItemComparator();
            // Sorting before sortLettersFirst leaves both groups in comparator order, because that
            // method keeps relative order.
            Collections.sort(cities, comp);

            // cities starting with a letter first, the others after them
            items = sortLettersFirst(cities);
            itemAdapter = new ItemListAdapter(this, items, selectedItem);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(), itemAdapter);

            sectionListView.setAdapter(sectionAdapter);
            sectionListView.setOnItemClickListener(itemClickListener);
            sectionListView.setEmptyView(findViewById(android.R.id.empty));

            setupIndex();
        }
    }
}
