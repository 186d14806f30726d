package com.ixtetor.wifi.android.settings;

import com.ixtetor.ui.widget.DialogResultListener;

class  SettingsCloseListener implements DialogResultListener{
    
    final SettingsActivity activity;

    SettingsCloseListener(SettingsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onResult(int val) {
        // Finishes the settings screen only when the navigation bar reports 0.
        if(val == 0) {
            activity.finish();
        }       
    }

}
