package com.pelvelor.wifi.android.map;

import android.os.Bundle;

import com.ixtetor.wifi.android.map.ACNHotspotListActivity;
import com.ixtetor.wifi.android.map.search.MapSearch;

import java.util.List;

public class ThreeHotspotListActivity extends ACNHotspotListActivity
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

        final List hotspotDataList = MapSearch.getInstance().getSearchResults();        
        if (hotspotDataList == null || hotspotDataList.size() <= 0)
        {
            clearResults();
            clearFields();
            loadHotspots();
        }
        else
        {
            showResults(hotspotDataList, false);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
    }
}
