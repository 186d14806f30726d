/*
 * Builds a tab label by inflating the tab indicator layout into this LinearLayout and setting its
 * title text.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;

public class TabIndicatorView extends LinearLayout {

    final ACNDataUsageDetailTabActivity owner;

    public TabIndicatorView(ACNDataUsageDetailTabActivity owner, Context context, String label)
    {
        super(context);
        this.owner = owner;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the title lookup below searches the new children.
        View view = inflater.inflate(LayoutIds.datausage_detail_tab_indicator, this);
        
        // A null or empty label leaves the layout's own title text in place.
        if(label != null && label.length() > 0) {
            TextView tabLabel = (TextView) view.findViewById(ViewIds.tab_title);
            tabLabel.setText(label);
        }
    }

}
