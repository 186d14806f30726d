/*
 * Fragment for the hotspot-map card: onCreateView inflates the layout, bindViews looks up the
 * label, summary and arrow views, and setupViews fills in fixed texts and attaches one
 * OpenHotspotMapClickListener to both the card and the arrow.
 */
package com.pelvelor.wifi.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.wifi.android.common.WifiApplication;

public class ThreeFragmentHotspotMap extends Fragment {
	
    WifiApplication appHelper = WifiApplication.getAppWithLocale();
    Context context = com.ixtetor.wifi.android.common.WifiApplication.getAppContext();
    private TextView labelView;
    private TextView summaryView;
    private ImageView rightArrow;
    private View rootView;
    
    /**
     * Created with this fragment in a field initializer, before any view exists.
     */
    View.OnClickListener clickListener = new OpenHotspotMapClickListener(this);

    /**
     * Must follow inflation, since each lookup reads rootView; setupViews depends on the views
     * found here.
     */
    private void bindViews() {
    	labelView = (TextView)rootView.findViewById(R.id.tv_fragment_label);
    	summaryView = (TextView)rootView.findViewById(R.id.tv_fragment_summary);
    	rightArrow = (ImageView) rootView.findViewById(R.id.right_arrow);
    	setupViews();
	}

	private void setupViews() {
	    rootView.setOnClickListener(clickListener);
	    rightArrow.setOnClickListener(clickListener);
	    labelView.setText(R.string.main_menu_map);
	    summaryView.setText(R.string.main_hotspot_map_content);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hotspot_map, container, false);
        bindViews();

        return rootView;
    }
    
}
