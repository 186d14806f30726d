/*
 * Dialog click handler that, like the cancel handler, only re-enables the row's download button
 * and starts no download itself.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.DialogInterface;

class ChargeConfirmListener implements DialogInterface.OnClickListener {

    final MapDownloadAdapter owner;
    private final DownloadItemHolder holder;

    ChargeConfirmListener(MapDownloadAdapter owner,DownloadItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.downloadButton.setEnabled(true);
    }

}
