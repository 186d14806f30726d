/*
 * Base service that keeps itself in the foreground with an ongoing wifi-status notification. It
 * works across platform versions by finding startForeground and stopForeground reflectively, and
 * falls back to setForeground plus a manually posted notification. onCreate resolves the methods,
 * every start from onStart or onStartCommand goes through handleStartIntent to enter or leave the
 * foreground, and onDestroy leaves it. ACNService overrides handleStartIntent and calls this
 * version first.
 */
package com.ixtetor.wifi.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.network.WifiHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ForegroundServiceCompat extends Service {
    /**
     * Used only by the setForeground fallback, which posts and cancels the notification itself.
     */
    private NotificationManager notificationManager;
    /**
     * Stored by startForegroundCompat so that onDestroy stops with the same id.
     */
    private int foregroundId;
    /**
     * The argument arrays are reused across calls, and each call fills them in just before
     * invoking.
     */
    private Object[] startForegroundArgs = new Object[2];
    private Method startForegroundMethod;
    private static final Class[] startForegroundSig = new Class[] {
        int.class, Notification.class
    };
  
    private Object[] stopForegroundArgs = new Object[1];
    private Method stopForegroundMethod;
    private static final Class[] stopForegroundSig = new Class[] {
        boolean.class
    };
  
    private Object[] setForegroundArgs = new Object[1];
    private Method setForegroundMethod;
    private static final Class[] setForegroundSig = new Class[] {
        boolean.class
    };

    /**
     * The status text depends on whether wifi is on. Tapping the notification opens the main
     * activity, and FLAG_UPDATE_CURRENT updates an existing matching PendingIntent instead of
     * creating a new one.
     */
    private Notification buildNotification(Context context) {
        String statusText;
        WifiHelper helper = WifiHelper.getInstance();

        if (helper.isWifiEnabled()) {
            statusText = getString(StringResources.main_status_wifi_is_on);
        } else {
            statusText = getString(StringResources.main_status_wifi_is_off);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(DrawableIds.ic_notification_ongoing).setContentTitle(
                getString(StringResources.APP_NAME))
                .setContentText(statusText);

        // prepare the launcher
        PendingIntent launchActivity = PendingIntent.getActivity(context, 0,
                new Intent(context, WifiApplication.getAppWithLocale()
                        .getMainActivityClass()),
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(launchActivity);

        Notification notification = builder.getNotification();
        return notification;
    }
  
    void stopForegroundCompat(int id) {
        // When stopForeground is available it is called with true, which also removes the
        // notification. Otherwise the notification is cancelled by id and setForeground(false) is
        // invoked.
        if (stopForegroundMethod != null) {
            stopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(stopForegroundMethod, stopForegroundArgs);
        } else {
            notificationManager.cancel(id);
            setForegroundArgs[0] = Boolean.FALSE;
            invokeMethod(setForegroundMethod, setForegroundArgs);
        }
    }

    void startForegroundCompat(int id, Notification notification) {
        foregroundId = id;
        // The newer path hands the notification to startForeground. The fallback marks the service
        // as foreground and then posts the notification itself.
        if (startForegroundMethod != null) {
            startForegroundArgs[0] = id;
            startForegroundArgs[1] = notification;
            invokeMethod(startForegroundMethod, startForegroundArgs);
        } else {
            setForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(setForegroundMethod, setForegroundArgs);
            notificationManager.notify(id, notification);
        }
    }
    
    public void handleStartIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        
        if ("com.ixtetor.android.apis.BACKGROUND".equals(intent
                .getAction())) {
            // The "com.ixtetor.android.apis.BACKGROUND" action leaves the foreground. Any other
            // action, including none, enters it with a freshly built notification.
            this.stopForegroundCompat(NotificationHelper.appNameResId);
        } else {
            // If we have received the run command, start in the foreground.
            this.startForegroundCompat(NotificationHelper.appNameResId,
                    buildNotification(this));
        }
    }
    
    /**
     * Invokes the given method reflectively on this service.
     */
    void invokeMethod(Method method, Object[] args) {
        // Invocation failures are only logged, so a failed foreground switch does not stop the
        // service.
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Log.w("ForegroundService", "Unable to invoke method", e);
        } catch (IllegalAccessException e) {
            Log.w("ForegroundService", "Unable to invoke method", e);
        }
    }
    
    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // getMethod finds public methods inherited from Service, so the lookup fails only on
            // platforms that lack them.
            startForegroundMethod = getClass().getMethod("startForeground", startForegroundSig);
            stopForegroundMethod = getClass().getMethod("stopForeground", stopForegroundSig);
        } catch (NoSuchMethodException e) {
            // Running on an older platform.
            startForegroundMethod = stopForegroundMethod = null;
            try {
                setForegroundMethod = getClass().getMethod("setForeground", setForegroundSig);
            } catch (NoSuchMethodException ee) {
            // If neither method exists, the service cannot run in the foreground, so creation
            // fails with IllegalStateException.
            throw new IllegalStateException(
            "OS doesn't have Service.startForeground OR Service.setForeground!");
            }
        }
    }
    
    @Override
    public void onDestroy() {
        // Uses the id from the last start, so the foreground state and that notification are
        // dropped.
        stopForegroundCompat(foregroundId);
    }

    @Override
    public void onStart(Intent intent, int startId) {        
        // Older platforms deliver starts here instead of to onStartCommand, and both entry points
        // route to handleStartIntent.
        handleStartIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleStartIntent(intent);
        
        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent, and handleStartIntent returns early for a null intent.
        return START_STICKY;
    }
  
}
