/*
 * When the spinner's selection changes, passes the chosen country name to the owner so it can look
 * up that country's cities.
 */
package com.ixtetor.wifi.android.map.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener
{
    final SearchActivityBase owner;

    SpinnerSelectListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        Spinner spinner = (Spinner)parent;
        // The cast needs the spinner's items to be strings; the item at the selected position is
        // taken as the country name.
        String selectedCountryName = (String)spinner.getItemAtPosition(position);

        owner.lookupCities(selectedCountryName);
    }

    @Override
    public void onNothingSelected(AdapterView parent)
    {
    }
}
