/*
 * Builds the common screen for the data usage detail tabs: a window with no title bar, the detail
 * layout, two header labels, a list with an empty-state view, and an AppPreferences instance. Each
 * subclass calls this onCreate first. It then fills records and rows and attaches an adapter to
 * listView.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.util.List;

public class ACNDataUsageDetailBaseActivity extends Activity
{
    protected ArrayAdapter adapter;
    TextView mapHeader;
    TextView timeHeader;
    /**
     * Display rows built by the subclass. The adapter and the month click listener read them by
     * position.
     */
    protected List rows;
    protected ListView listView;
    /**
     * Raw TrafficRecord list fetched by the subclass before it builds rows.
     */
    protected List records;
    AppPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView below, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.datausage_detail);
        
        settings = new AppPreferences();
        mapHeader = (TextView)findViewById(ViewIds.datausage_form_head_map);
        timeHeader = (TextView)findViewById(ViewIds.datausage_form_head_time);
        listView = (ListView)findViewById(ViewIds.datausage_list);
        // The android.R.id.empty view in the layout is shown while the adapter has no rows.
        listView.setEmptyView(findViewById(android.R.id.empty));
	}
}
