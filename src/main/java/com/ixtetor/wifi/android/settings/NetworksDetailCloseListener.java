/*
 * Finishes the supported-networks detail activity when the listener receives result 0; any other
 * value leaves the activity open.
 */
package com.ixtetor.wifi.android.settings;

import com.ixtetor.ui.widget.DialogResultListener;

class NetworksDetailCloseListener implements DialogResultListener{
    final ACNQuerySupportNetworksDetailActivity activity;
    
    NetworksDetailCloseListener(ACNQuerySupportNetworksDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(int val) {
        if(val == 0) {
            activity.finish();
        }
    }

}
