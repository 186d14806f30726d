/*
 * Handles a choice in a two-item dialog for one map row. Index 0 marks the item available through
 * the adapter, and index 1 dismisses the adapter's confirm dialog. Both re-enable the row's
 * download button.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.map.model.MapItem;

class DownloadChoiceListener implements DialogInterface.OnClickListener {

    final MapDownloadAdapter owner;
    private final MapItem item;
    private final DownloadItemHolder holder;

    DownloadChoiceListener(MapDownloadAdapter owner,MapItem item,DownloadItemHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen list item
        switch (which) {
        case 0:
            owner.markAvailable(item, holder);
            holder.downloadButton.setEnabled(true);
            break;
        case 1:
            if (owner.confirmDialog != null) owner.confirmDialog.dismiss();
            holder.downloadButton.setEnabled(true);
            break;
        // Any other index leaves the download button as it is.
        default:
            break;
        }
    }

}
