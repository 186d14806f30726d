/*
 * Forwards a click on the view it is attached to into the EULA activity's acceptEula, and holds no
 * state of its own.
 */
package com.ixtetor.wifi.android;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    final EulaActivity activity;

    AcceptClickListener(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.acceptEula();
    }
}
