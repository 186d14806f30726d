/*
 * Fragment for the data-usage card: it inflates its layout and makes both the whole card and its
 * arrow icon fire one shared OpenSettingsClickListener.
 */
package com.pelvelor.wifi.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.pelvelor.wifi.android.common.ThreeWifiApplication;

public class ThreeFragmentDataUsage extends Fragment {
	
    /**
     * Helper and context come from static application accessors when the fragment object is
     * created, not when it attaches.
     */
    WifiApplication appHelper = ThreeWifiApplication.getAppWithLocale();
    protected Context context = ThreeWifiApplication.getAppContext();
    private ImageView rightArrow;
    private View rootView;
    
    View.OnClickListener clickListener = new OpenSettingsClickListener(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_data_usage, container, false);
        bindViews();

        return rootView;
    }

    /**
     * Needs rootView, so it runs only after inflation in onCreateView.
     */
    protected void bindViews() 
    {
        rootView.setOnClickListener(clickListener);
        
        rightArrow = (ImageView) rootView.findViewById(R.id.right_arrow);
 	rightArrow.setOnClickListener(clickListener);
	       
    }

    
}
