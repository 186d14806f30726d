/*
 * Handles a tap on a row of the country screen: returns the tapped country as "response_country"
 * with RESULT_OK and closes the screen.
 */
package com.ixtetor.wifi.android.map.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener implements AdapterView.OnItemClickListener
{
    final ACNCountryIndexableActivity owner;

    CountryItemClickListener(ACNCountryIndexableActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View v, int position, long id)
    {
        // The position goes straight into owner.countries, which works because the adapter was
        // built over that same list.
        String selectedCountry = (String)owner.countries.get(position);

        // The result reuses the starting intent, so its extras, such as "request_country", go back
        // along with "response_country".
        Intent intent = owner.getIntent();
        Bundle bundle = new Bundle();

        bundle.putString("response_country", selectedCountry);

        intent.putExtras(bundle);
        owner.setResult(Activity.RESULT_OK, intent);
        owner.finish();
    }
}
