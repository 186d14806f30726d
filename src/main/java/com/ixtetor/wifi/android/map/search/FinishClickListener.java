/*
 * Closes the owning search activity when the view it is attached to is clicked.
 */
package com.ixtetor.wifi.android.map.search;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final SearchActivityBase owner;

    FinishClickListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.finish();
    }
}
