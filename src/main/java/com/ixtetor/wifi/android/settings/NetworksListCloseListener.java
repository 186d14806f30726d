/*
 * Finishes the supported-networks list activity when the listener receives result 0; any other
 * value leaves the activity open.
 */
package com.ixtetor.wifi.android.settings;

import com.ixtetor.ui.widget.DialogResultListener;

class NetworksListCloseListener implements DialogResultListener{
    final ACNQuerySupportNetworksListActivity activity;
    
    NetworksListCloseListener(ACNQuerySupportNetworksListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(int val) {
        if(val == 0) {
            activity.finish();
        }
    }

}
