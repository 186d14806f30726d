/*
 * Closes the manager activity when the navigation bar reports tag 0 and ignores every other tag.
 */
package com.ixtetor.wifi.android.map.download;

import com.ixtetor.ui.widget.DialogResultListener;

class NavigationBarListener implements DialogResultListener {

    final ACNMapManagerActivity activity;

    NavigationBarListener(ACNMapManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int tag) {
        // 0 is the left (back) button
        switch (tag) {
        case 0:
            activity.finish();
            break;
        default:
            break;
        }

    }

}
