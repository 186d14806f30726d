/*
 * Dialog click handler that starts the download of one map item with no further confirmation. It
 * passes the item, row holder and position key to the adapter's handleDownloadClick.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.map.model.MapItem;

class DownloadStartListener implements DialogInterface.OnClickListener {

    final MapDownloadAdapter owner;
    private final MapItem item;
    private final DownloadItemHolder holder;
    private final String key;

    DownloadStartListener(MapDownloadAdapter owner,MapItem item,DownloadItemHolder holder,
            String key) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.handleDownloadClick(item, holder, key);
    }

}
