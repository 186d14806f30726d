/*
 * Dialog result handler that finishes the account activity only when the result code is 0. Any
 * other code leaves the activity open.
 */
package com.ixtetor.wifi.android;

import com.ixtetor.ui.widget.DialogResultListener;

class FinishOnResultListener implements DialogResultListener {
    final AccountActivity activity;

    FinishOnResultListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if(result == 0) {
            this.activity.finish();
        }

    }
}
