package com.ixtetor.wifi.android;

import android.content.Intent;
import android.view.View;

import com.ixtetor.wifi.android.map.ACNMapTransitionActivity;

/**
 * Listener for clicking on map button to start map activity.
 *
 */
class MapClickListener implements View.OnClickListener {

    /** The hotspot map fragment. */
    final FragmentHotspotMap fragment;

    /**
     * Instantiates a new map click listener.
     *
     * @param f
     *            The hotspot map fragment
     */
    MapClickListener(FragmentHotspotMap f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.appContext, ACNMapTransitionActivity.class);
        fragment.startActivity(intent);
        // overridePendingTransition acts on the latest pending transition, so it must stay right
        // after the intent is handed to the fragment.
        fragment.getActivity().overridePendingTransition(AnimationIds.in_from_right, AnimationIds.do_not_move);
    }
}
