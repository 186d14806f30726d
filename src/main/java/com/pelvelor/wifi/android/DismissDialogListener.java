/*
 * Dialog click handler that only dismisses the clicked dialog, whichever button was pressed; it
 * holds the main activity but does not call it.
 */
package com.pelvelor.wifi.android;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final ThreeMainActivity activity;

    DismissDialogListener(ThreeMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
