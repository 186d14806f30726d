/*
 * Handles a tap on a row of the city screen: returns the tapped city as "response_city" with
 * RESULT_OK and closes the screen.
 */
package com.ixtetor.wifi.android.map.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
    final ACNCityIndexableActivity owner;

    CityItemClickListener(ACNCityIndexableActivity activity)
    {
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View v, int position, long id)
    {
        // The position is used straight into owner.cities, which lines up because the adapter was
        // built over that same list.
        String selectedCity = (String)owner.cities.get(position);

        // Reusing the starting intent means its own extras go back along with the added
        // "response_city".
        Intent intent = owner.getIntent();
        Bundle bundle = new Bundle();

        bundle.putString("response_city", selectedCity);

        intent.putExtras(bundle);
        owner.setResult(Activity.RESULT_OK, intent);
        owner.finish();
    }
}
