/*
 * Dialog click handler that re-enables a row's download button, which the download click disabled,
 * so the row can be tapped again.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.DialogInterface;

class ChargeCancelListener implements DialogInterface.OnClickListener {

    final MapDownloadAdapter owner;
    private final DownloadItemHolder holder;

    ChargeCancelListener(MapDownloadAdapter owner,DownloadItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.downloadButton.setEnabled(true);
    }

}
