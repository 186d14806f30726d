/*
 * Dialog cancel handler that turns the application's option back on through enableOption and
 * re-enables the row's download button so it can be tapped again.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;

class DownloadCancelListener implements DialogInterface.OnClickListener {

    final MapDownloadAdapter owner;
    private final DownloadItemHolder holder;

    DownloadCancelListener(MapDownloadAdapter owner,DownloadItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WifiApplication application = WifiApplication.getAppWithLocale();
        application.enableOption();
        holder.downloadButton.setEnabled(true);
    }

}
