/*
 * A dialog button listener that holds its search activity but does nothing on click, leaving the
 * dialog to close.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class ClosePromptListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    ClosePromptListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
