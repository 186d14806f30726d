package com.ixtetor.wifi.android;

import android.content.Intent;
import android.view.View;

/**
 * Listener for clicking on hotspot map button to start support networks activity.
 *
 */
class HotspotMapClickListener implements View.OnClickListener {

    /** The hotspot map fragment. */
    final FragmentHotspotMap fragment;

    /**
     * Instantiates a new hotspot map click listener.
     *
     * @param f
     *            The hotspot map fragment
     */
    HotspotMapClickListener(FragmentHotspotMap f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The target class is whatever getSupportNetworksListClass returns.
        Intent intent = new Intent(fragment.appContext, fragment.app.getSupportNetworksListClass());
        fragment.startActivity(intent);
        // This must stay immediately after the intent hand-off, or the animation is not applied.
        fragment.getActivity().overridePendingTransition(AnimationIds.in_from_right, AnimationIds.do_not_move);
    }
}
