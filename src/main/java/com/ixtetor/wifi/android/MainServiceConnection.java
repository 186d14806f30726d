/*
 * Bound-service callbacks for the main activity. On connect, it takes the service from the binder
 * and stores the service's controller as the connection state. It then builds an adapter over that
 * state, registers the adapter as an observer and tells the service the UI is attached. If the
 * service is null, it shows the error dialog instead. On disconnect, it clears the service and
 * connection-state fields.
 */
package com.ixtetor.wifi.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixtetor.wifi.android.service.ServiceBinder;

class MainServiceConnection implements ServiceConnection {
    final ACNMainActivity activity;

    MainServiceConnection(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast requires the binder to be a ServiceBinder. Any other binder type throws
        // ClassCastException here.
        this.activity.service = ((ServiceBinder) binder).getService();
        if(this.activity.service != null) {
            this.activity.connectionState = this.activity.service.getController();
            this.activity.adapter = this.activity.createAdapter(this.activity.connectionState);
            this.activity.connectionState.addObserver(this.activity.adapter);
            // This is called only after the adapter has been created and registered as an
            // observer.
            this.activity.service.onUiAttached();
        } else {
            this.activity.showErrorDialog();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.service = null;
        this.activity.connectionState = null;
    }
}
