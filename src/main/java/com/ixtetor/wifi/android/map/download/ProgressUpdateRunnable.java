/*
 * Carries one download task and its row holder, so that a posted progress update calls the
 * adapter's handleProgressUpdate with both.
 */
package com.ixtetor.wifi.android.map.download;

import com.ixtetor.wifi.download.DownloadTask;

class ProgressUpdateRunnable implements Runnable {

    final DownloadItemHolder holder;
    private final DownloadTask task;

    ProgressUpdateRunnable(DownloadItemHolder holder, DownloadTask task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        holder.owner.handleProgressUpdate(task,holder);
    }
}
