/*
 * Click listener that closes the owning ThreeAccountActivity by calling finish on it, with no
 * other effect.
 */
package com.pelvelor.wifi.android;

import android.view.View;

class AccountCancelListener implements View.OnClickListener {
    final ThreeAccountActivity activity;
    
    AccountCancelListener(ThreeAccountActivity aActivity) {
        this.activity = aActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
