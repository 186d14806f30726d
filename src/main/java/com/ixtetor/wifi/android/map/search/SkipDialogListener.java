/*
 * A dialog button listener that keeps its search activity but runs no code on click, leaving the
 * dialog to close.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class SkipDialogListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    SkipDialogListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
