/*
 * Handles taps on the miscellaneous settings table. It stores the tapped view on the fragment and
 * maps its tag index through fragment.items to an id from SettingsItems.loadMiscItems. The id
 * opens the language dialog, the recommend dialog, a log email, notification settings or the About
 * screen. The share and log actions are bracketed by analytics calls with the same event name.
 */
package com.pelvelor.wifi.android.settings.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.ACNSettingsNotificationActivity;
import com.ixtetor.wifi.android.settings.LogMailer;
import com.pelvelor.wifi.android.R;

public class OtherClickListener implements TableClickListener {
	
	final ThreeOtherFragment fragment;
  
    public OtherClickListener(ThreeOtherFragment fragment) {
        this.fragment = fragment;
    }
    
   @Override
   public void onClick(View view) {

        // Saved before anything else so the fragment's dialogs can refer to the row that was
        // tapped.
        fragment.clickedView = view; 
        int index = (Integer) fragment.clickedView.getTag();
        int menuItem = (Integer) fragment.items.get(index);
       
        Intent intent;
        ImageView newsImageView =  (ImageView) fragment.clickedView.findViewById(R.id.chevron);
        // In this table 17 means language, while in the upgrade table the same number means news;
        // ids are only meaningful within their own list.
        switch (menuItem) {

                // language
                case 17:
                	fragment.showLanguageDialog();
                	break;
                // recommend to friends
                case 12:
                	// Each tracked action is wrapped in logEvent and stopTimedEvent with the same
                	// event name.
                	WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Share With My Friends");
                    fragment.showRecommendDialog();
                    WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Share With My Friends");
                    break;
                // upload log
                case 11:
                	WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Email System Log");
                	// LogMailer receives the hosting activity so it can start the email from that
                	// screen.
                	new LogMailer().sendLogMail(fragment.getActivity());
                	WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Email System Log");
                    break;
                // notification settings
                case 16:
                	intent = new Intent(fragment.getActivity(), ACNSettingsNotificationActivity.class);
                    fragment.startActivity(intent);
                    break;
                // about
                case 13:
                    // The About activity class is resolved at run time from the application rather
                    // than fixed here.
                    Class<?> clazz = WifiApplication.getAppWithLocale().getAboutClass();
                    intent = new Intent(fragment.getActivity(), clazz);
                    fragment.startActivity(intent);    
                    break; 
            }
    }
    
}
