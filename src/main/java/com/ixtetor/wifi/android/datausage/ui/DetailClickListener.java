/*
 * Click handler for the detail button. Each click is passed to the owning bottom fragment, which
 * opens the detail tab screen.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final ACNDataUsageBottomFragment fragment;
    
    DetailClickListener(ACNDataUsageBottomFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.openDetail();

    }

}
