/*
 * Handles a tap on a row's download button. It finds the row holder mapped to that button,
 * disables the button and asks the adapter to check the network and download.
 */
package com.ixtetor.wifi.android.map.download;

import android.view.View;
import android.widget.ImageView;

import com.ixtetor.wifi.android.map.model.MapItem;

class ItemDownloadClickListener implements View.OnClickListener {

    final MapDownloadAdapter owner;

    ItemDownloadClickListener(MapDownloadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ImageView downloadButton = (ImageView) view;
        DownloadItemHolder holder = (DownloadItemHolder) owner.childHolders.get(downloadButton);
        MapItem mapItem = (MapItem) owner.getChild(holder.groupPosition, holder.childPosition);
        // The key joins both positions, so group 2, child 5 gives "2-5".
        String key = holder.groupPosition + "-" + holder.childPosition;
        holder.downloadButton.setEnabled(false);
        owner.checkNetworkAndDownload(mapItem, holder, key);
        MapDownloadManager.getInstance().cache.put(key, mapItem);

    }

}
