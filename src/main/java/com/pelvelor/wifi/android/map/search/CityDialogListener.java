/*
 * Turns the city picker's navigation bar buttons into actions: item 0 closes the picker, and any
 * other item opens the map manager.
 */
package com.pelvelor.wifi.android.map.search;

import com.ixtetor.ui.widget.DialogResultListener;

class CityDialogListener implements DialogResultListener {

    final ThreeCityIndexableActivity activity;

    CityDialogListener(ThreeCityIndexableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int item)
    {
        // Every non-zero item goes to the map manager, not just the right button.
        switch (item) {
            case 0: // back button pressed
                activity.finish();
                break;

            default: // map manager button pressed
                activity.startNextActivity();
                break;
        }
    }
}
