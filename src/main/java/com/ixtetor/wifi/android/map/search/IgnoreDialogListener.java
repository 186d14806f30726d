/*
 * A dialog button listener that keeps its search activity but does nothing on click; the dialog
 * simply closes.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    IgnoreDialogListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
