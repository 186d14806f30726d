/*
 * Runs an update check off the UI thread for a SettingsUpdateManager and hands the resulting error
 * code back to that manager.
 */
package com.ixtetor.wifi.android.settings;

import com.ixtetor.wifi.update.StatusMonitor;
import com.ixtetor.wifi.update.UpdateCallback;

class CheckUpdateThread extends Thread{
    
    final SettingsUpdateManager manager;

    CheckUpdateThread(SettingsUpdateManager manager){
        this.manager = manager;
    }

    /**
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        // The shared StatusMonitor is stored on the manager so that later manager code can reach
        // it. It is then reset and prepared before the callback is set and the check runs.
        manager.updater = StatusMonitor.getInstance();
        manager.updater.reset();
        manager.updater.prepare();
        
        manager.updater.setCallback(new UpdateCallback());
        
        int errorCode = manager.updater.checkForUpdate();
        try {
            // The result is held back for two seconds. An interruption is only printed, and the
            // error code is still delivered.
            Thread.sleep(2000);
        }
        catch(InterruptedException ie) {
            ie.printStackTrace();
        }
        manager.onCheckUpdateResult(errorCode);
    }
}
