/*
 * Handles taps in the sectioned city list by sending the chosen city name back to the caller as
 * the activity result and closing the picker.
 */
package com.pelvelor.wifi.android.map.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final ThreeCityIndexableActivity activity;

    CityItemClickListener(ThreeCityIndexableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Section header rows are not cities, so a tap on one does nothing and the picker stays
        // open.
        if (activity.sectionAdapter.isSectionHeader(position) == false) {
            // -- section separator was not pressed --
            String selectedCity = activity.sectionAdapter.getItem(position).toString();

            // Reuses the launching intent as the result, so the extras the caller sent come back
            // along with "response_city".
            Intent intent = activity.getIntent();
            Bundle response = new Bundle();
            response.putString("response_city", selectedCity);
            intent.putExtras(response);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
