/*
 * Confirms a download, then either asks a second time or starts it at once, depending on the
 * MapDoubleConfirm configuration value.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.config.ConfigDatabase;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final MapDownloadAdapter owner;
    private final MapItem item;
    private final DownloadItemHolder holder;
    private final String key;

    DownloadConfirmListener(MapDownloadAdapter owner,MapItem item,DownloadItemHolder holder,
            String key) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String doubleConfirm = ConfigDatabase.getInstance().getValue("MapDoubleConfirm");
        // The comparison ignores case, so "true" or "TRUE" shows the mobile data confirmation for
        // the same item, holder and key. Any other value goes straight to handleDownloadClick.
        if (doubleConfirm.equalsIgnoreCase("true")) {
            owner.showConfirmDialog(StringResources.map_use_3g_confirm, item, holder, key);
        } else {
            owner.handleDownloadClick(item, holder, key);
        }
    }

}
