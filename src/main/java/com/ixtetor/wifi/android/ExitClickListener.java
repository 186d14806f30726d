/*
 * Click handler that passes a view click on to the EULA activity's declineEula, which finishes
 * that activity.
 */
package com.ixtetor.wifi.android;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final EulaActivity activity;

    ExitClickListener(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.declineEula();
    }
}
