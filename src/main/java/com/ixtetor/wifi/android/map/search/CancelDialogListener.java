/*
 * A dialog button listener that keeps its search activity but runs no code on click, so the click
 * only closes the dialog.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    CancelDialogListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
