/*
 * A dialog button listener holding its search activity whose click runs no code, so the dialog
 * just closes.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    DismissDialogListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
