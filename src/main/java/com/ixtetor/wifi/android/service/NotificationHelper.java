/*
 * Posts and cancels the app's status-bar notifications through a single lazily created instance
 * that holds the application context and the system NotificationManager. Notification ids are
 * derived once, in the static block, from the app-name string resource id. The three ids are
 * offsets 1 to 3 from that base. showNotificationByResId resolves resource ids to text and calls
 * showNotification. showNotification fills in the ongoing id, icon, auto-cancel flag and main
 * activity class, then calls postNotification, which builds the Notification and hands it to the
 * manager. cancelOngoingNotification removes that same id.
 */
package com.ixtetor.wifi.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;

public class NotificationHelper
{
    public static final int appNameResId;
    public static final int ongoingNotificationId;
    public static final int alertNotificationId;
    public static final int updateNotificationId;

    static
    {
        appNameResId = StringResources.main_app_name;
        // The ids are offsets from one resource id, so they differ from it and from each other;
        // for example a base of N gives ongoing N+1, alert N+2 and update N+3.
        ongoingNotificationId = appNameResId + 1;
        alertNotificationId = appNameResId + 2;
        updateNotificationId = appNameResId + 3;
    }

    private static volatile NotificationHelper instance;
    
    private Context context;
    private NotificationManager notificationManager;
    
    private NotificationHelper(Context context)
    {
        this.context = context;
        notificationManager = (NotificationManager)this.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance()
    {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists. The volatile field makes a fully constructed instance visible to other threads.
        if (instance == null)
        {
            synchronized (NotificationHelper.class)
            {
                if (instance == null)
                {
                    instance = new NotificationHelper(WifiApplication.getAppContext());
                }
            }
        }
        
        return instance;
    }
    
    /**
     * Cancel a notification.
     * @param layoutId  The id of the notification to cancel.
     */
    public void cancelNotification(int layoutId)
    {
        notificationManager.cancel(layoutId);
    }

    public void showNotificationByResId(int titleResId, int textResId)
    {
        CharSequence text = context.getText(textResId);
        CharSequence title = context.getText(titleResId);
        
        // Passing 0 as defaults means postNotification adds no sound, vibration or light defaults.
        showNotification(title, text, 0);
    }
    
    public void postNotification(Context context, int layoutResId, 
            CharSequence title, CharSequence text, int drawableId, int flag, int defaultFlag, Class theClass)
    {
        Notification notification = new Notification(
                drawableId,
                text,
                System.currentTimeMillis());
        notification.flags |= flag;

        // The PendingIntent to launch our activity if the user selects this notification
        Intent it = new Intent(context, theClass);
        // The context passed in may not be an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification.setLatestEventInfo(context, title, text,
                PendingIntent.getActivity(context, 0, it, 0));
        
        // Zero leaves notification.defaults untouched; any other value is OR-ed in, so several
        // default bits can be combined in one argument.
        if (defaultFlag != 0)
        {
            notification.defaults |= defaultFlag;
        }
        // Posting again with the same id replaces the notification already shown under that id
        // instead of adding a second one.
        notificationManager.notify(layoutResId, notification);
    }
    
    /**
     * Show an auto-cancelling notification in the status bar that opens the main activity.
     */
    public void showNotification(CharSequence title, CharSequence text, int defaults)
    {
        postNotification(context,
                ongoingNotificationId,
                title,
                text,
                DrawableIds.ic_notification_ongoing,
                Notification.FLAG_AUTO_CANCEL,
                defaults,
                WifiApplication.getAppWithLocale().getMainActivityClass());
    }
    
    /**
     *  Cancel all notifications.
     */
    public void cancelAllNotifications()
    {
        notificationManager.cancelAll();
    }
    
    /**
     * Cancel the notification shown by showNotification.
     */
    public void cancelOngoingNotification()
    {
        cancelNotification(ongoingNotificationId);
    }
}
