/*
 * A dialog button listener holding its search activity but running no code when clicked, so the
 * dialog only closes.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class NeutralDialogListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    NeutralDialogListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
