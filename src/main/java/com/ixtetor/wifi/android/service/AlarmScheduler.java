/*
 * Wraps AlarmManager for one fixed action. schedule sets a one-shot or repeating alarm that
 * broadcasts the action to ACNAlarmReceiver, and cancel removes that alarm. Both methods build an
 * equal intent with request code 0, so the PendingIntent that cancel builds matches the one that
 * schedule registered.
 */
package com.ixtetor.wifi.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    
    private static final String logTag = AlarmScheduler.class.getSimpleName();
    
    private Context context;
    private String action;
    
    public AlarmScheduler(Context ctx, String action) {
        this.context = ctx;
    	this.action = action;
    }
    
    public void cancel() {
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        
        // The explicit receiver class and the action together identify the alarm, and the intent
        // must be identical in schedule for cancel to find it.
        Intent intent = new Intent(context, ACNAlarmReceiver.class);
        intent.setAction(action);
        
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        manager.cancel(pendingIntent);
    }
  
    public void schedule(int type, long base, long interval) {
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        
        Intent intent = new Intent(context, ACNAlarmReceiver.class);
        intent.setAction(action);
        
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // A positive interval makes the alarm repeat every interval milliseconds from base. Zero
        // or a negative value fires once, so an interval of 0 sets a single alarm at base.
        if (interval > 0) {
            manager.setRepeating(type, base, interval, pendingIntent);
        } else {
            manager.set(type, base, pendingIntent);
        }
    }
  
}
