/*
 * Handles navigation-bar results for the history screen: index 0 finishes the activity, and every
 * other index is ignored.
 */
package com.ixtetor.wifi.android.history;

import com.ixtetor.ui.widget.DialogResultListener;

class NavigationListener implements DialogResultListener
{
    final ACNHistoryActivity activity;

    NavigationListener(ACNHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(int index)
    {
        switch (index)
        {
            case 0:
                activity.finish();
                break;

            default:
                break;
        }
    }
}
