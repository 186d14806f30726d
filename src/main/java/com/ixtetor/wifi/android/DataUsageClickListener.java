package com.ixtetor.wifi.android;

import android.content.Intent;
import android.view.View;

import com.ixtetor.wifi.android.datausage.ui.ACNDataUsageActivity;

/**
 * Listener for clicking on Data Usage button.
 */
class DataUsageClickListener implements View.OnClickListener {

    /** The data usage fragment. */
    final FragmentDataUsage fragment;

    /**
     * Instantiates a new data usage click listener.
     *
     * @param f
     *            The data usage fragment
     */
    DataUsageClickListener(FragmentDataUsage f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the fragment's appContext and always targets
        // ACNDataUsageActivity, whatever view was clicked.
        Intent intent = new Intent(fragment.appContext, ACNDataUsageActivity.class);
        fragment.startActivity(intent);
    }
}
