/*
 * Holds the views of one downloadable map row together with its list position. It also observes
 * that row's download task, so each progress report is passed back to the adapter.
 */
package com.ixtetor.wifi.android.map.download;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetor.wifi.download.DownloadTask;

import java.util.Observable;
import java.util.Observer;

class DownloadItemHolder implements Observer {

    final MapDownloadAdapter owner;
    TextView city;
    TextView summaryLayout;
    TextView serverSize;
    ProgressBar progressBar;
    TextView localSize;
    TextView message;
    ImageView downloadButton;
    TextView downloadIconSummary;
    TextView localVersion;
    TextView serverVersion;
    LinearLayout childContainer;
    LinearLayout localLayout;
    Boolean checked;
    /**
     * Group and child positions locate the row's item through the adapter's getChild and form its
     * cache key.
     */
    int groupPosition;
    int childPosition;

    DownloadItemHolder(MapDownloadAdapter owner) {
        this.owner = owner;
    }



    /**
     * A checked state that was never set reads as false.
     */
    public Boolean getChecked() {
        return checked != null ? checked : false;
    }



    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }



    public void setChecked(Boolean checked) {
        this.checked = checked;
    }



    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }



    @Override
    public void update(Observable observable, Object data) {
        // Posting through the adapter's handler runs the progress redraw on that handler's thread
        // rather than on the thread that notified the observers.
        DownloadTask task = (DownloadTask) observable;
        if (task != null) {
            this.owner.handler.post(new ProgressUpdateRunnable(this,task));
        }
    }

}
