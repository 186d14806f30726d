/*
 * Cancel handler for the delete confirmation that does nothing; an AlertDialog button closes the
 * dialog on its own.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.content.DialogInterface;

class FavoriteEmptyDialogListener implements DialogInterface.OnClickListener {

    final ACNFavoriteListActivity activity;

    FavoriteEmptyDialogListener(ACNFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling only closes the dialog.
    }

}
