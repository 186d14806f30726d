/*
 * Forwards each table click to the list activity's startDetailActivity, passing the clicked View
 * unchanged.
 */
package com.ixtetor.wifi.android.settings;

import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;

class NetworksListItemClickListener implements TableClickListener{
    
    final ACNQuerySupportNetworksListActivity activity;
    
    NetworksListItemClickListener(ACNQuerySupportNetworksListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startDetailActivity(v);
    }

}
