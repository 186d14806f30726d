/*
 * Finishes its About activity when the navigation bar reports index 0, the left button, and
 * ignores every other index.
 */
package com.ixtetor.wifi.android.settings;

import com.ixtetor.ui.widget.DialogResultListener;

class AboutNavigationListener implements DialogResultListener
{
    final ACNAboutActivity activity;
    
    AboutNavigationListener(ACNAboutActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(int index)
    {
        if (index == 0)
        {
            // The left bar button finishes this activity
            activity.finish();
        }
    }
    
}
