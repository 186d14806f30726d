/*
 * Click handler that passes a view click on to the account activity's cancelAccount.
 */
package com.ixtetor.wifi.android;

import android.view.View;

class EulaDeclineListener implements View.OnClickListener {
    final AccountActivity activity;

    EulaDeclineListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cancelAccount();
    }
}
