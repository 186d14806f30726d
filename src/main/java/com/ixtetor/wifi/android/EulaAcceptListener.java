/*
 * Click handler that passes a view click on to the account activity's saveAccount. It ignores
 * which view was clicked.
 */
package com.ixtetor.wifi.android;

import android.view.View;

class EulaAcceptListener implements View.OnClickListener {
    final AccountActivity activity;

    EulaAcceptListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveAccount();
    }
}
