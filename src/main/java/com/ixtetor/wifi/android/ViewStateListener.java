package com.ixtetor.wifi.android;

import android.view.View;

import com.ixtetor.ui.widget.DialogResultListener;

/**
 * Listener for setting the content visibility.
 */
class ViewStateListener implements DialogResultListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new view state listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    ViewStateListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onResult(int state) {
        // Only state 0 is handled: the detail content is hidden and the container shown. Other
        // states change nothing.
        if (state == 0) {
            ((ACNMainActivity) detail.getActivity()).wifiDetailFragment.setContentVisibility(View.GONE);
            ((ACNMainActivity) detail.getActivity()).containerView.setVisibility(View.VISIBLE);
        }
    }
}
