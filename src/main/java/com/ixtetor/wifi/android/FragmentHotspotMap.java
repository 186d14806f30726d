/*
 * Shows one tile that either opens the hotspot map or offers a hotspot query, chosen once when the
 * view is created. The choice depends on whether a map view is available. Each mode sets the click
 * listener on both the root and the arrow, and sets the label and summary text, so the whole tile
 * behaves the same way.
 */
package com.ixtetor.wifi.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.AppHelper;

public class FragmentHotspotMap extends Fragment {
    private View rootView;

    private ImageView arrowView;
    private TextView labelView;
    private TextView summaryView;

    WifiApplication app = WifiApplication.getApp();
    Context appContext = WifiApplication.getAppContext();

    View.OnClickListener mapClickListener = new MapClickListener(this);

    View.OnClickListener queryClickListener = new HotspotMapClickListener(this);

    /**
     * Text views and the arrow must be found before either mode method runs, because both modes
     * use them.
     */
    private void bindViews() {
        labelView = (TextView) rootView.findViewById(ViewIds.tv_fragment_label);
        summaryView = (TextView) rootView.findViewById(ViewIds.tv_fragment_summary);

        arrowView = (ImageView) rootView.findViewById(ViewIds.right_arrow);
        if (AppHelper.isMapViewAvailable())
            setMapMode();
        else
            setQueryMode();
    }

    /**
     * Gives the root and the arrow the same listener, so tapping anywhere on the tile opens the
     * map.
     */
    private void setMapMode() {
        rootView.setOnClickListener(mapClickListener);

        arrowView.setOnClickListener(mapClickListener);
        labelView.setText(StringResources.main_menu_map);
        summaryView.setText(StringResources.main_hotspot_map_content);
    }

    /**
     * Fallback used when no map view is available: the same tile becomes a hotspot query entry
     * with matching texts.
     */
    private void setQueryMode() {
        rootView.setOnClickListener(queryClickListener);
        arrowView.setOnClickListener(queryClickListener);

        labelView.setText(StringResources.main_btn_query_network);
        summaryView.setText(StringResources.settings_upgrade_query_hotspot_information);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_hotspot_map, container, false);
        bindViews();
        return rootView;
    }

}
