package com.pelvelor.wifi.android.map;

import com.ixtetor.wifi.android.map.ACNMapActivity;
import com.ixtetor.wifi.android.map.search.MapSearch;

import java.util.List;

public class ThreeMapActivity extends ACNMapActivity
{    
    /**
     * Left empty on purpose, so the parent's setup is skipped.
     */
    @Override
    public void setupExtraViews()
    {
    };
    
    /**
     * Shows the last search results, or resets the view when there are none.
     */
    @Override
    public void locateUser()
    {
        final List searchResult = MapSearch.getInstance().getSearchResults();

        if ((searchResult != null) && (searchResult.size() > 0))
        {
           showResults(searchResult, false);
        }
        else
        {
           clearResults();
           clearFields();
           loadHotspots();
        }
      
    }
    
}
