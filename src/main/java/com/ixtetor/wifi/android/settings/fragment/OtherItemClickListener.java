/*
 * Dispatches taps on the miscellaneous settings table to their actions. The row's tag is a
 * position into the fragment's item list, and the item id found there selects a language dialog, a
 * log email, a share dialog, or one of three activities. Analytics for the email and share taps
 * are bracketed by logEvent and stopTimedEvent on the same event name.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.history.ACNHistoryActivity;
import com.ixtetor.wifi.android.settings.LogMailer;

public class OtherItemClickListener implements TableClickListener {
    final OtherSettingsFragment owner;
    public OtherItemClickListener(OtherSettingsFragment fragment)
    {
        this.owner = fragment;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent;
        // Stored before dispatch because RecommendShareListener later updates this row's subtitle
        // through clickedView.
        owner.clickedView = view;
        Integer tag = (Integer) owner.clickedView.getTag();
        // Any id other than 11 to 15 and 17 falls to default and does nothing.
        Integer itemId = (Integer) owner.items.get(tag);

        switch (itemId) {
            case 17: 
            	owner.showLanguageDialog();
                break;
            case 11:
            	WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Email System Log");
                LogMailer mailer = new LogMailer();
                mailer.sendLogMail(owner.getActivity());
                WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Email System Log");
                break;
            case 12:
                WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Share With My Friends");
                owner.showRecommendDialog();
                WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Share With My Friends");
                break;
            case 13:
                // The About and web view screens are classes supplied by the application object
                // rather than fixed here.
                intent = new Intent(owner.getActivity(), WifiApplication.getAppWithLocale().getAboutClass()); 
                owner.startActivity(intent);
                break;
            case 14:
                intent = new Intent(owner.getActivity(), WifiApplication.getAppWithLocale().getWebviewClass());
                // The help screen gets its title, the help URL from the settings cache, and a
                // from_page marker as extras.
                intent.putExtra(Intent.EXTRA_TITLE, owner.getString(StringResources.settings_help));
                intent.putExtra("URL", WifiApplication.getAppWithLocale().getSettingsCache().getHelpUrl());
                intent.putExtra("from_page", "Help");
                owner.startActivity(intent);
                break;
            
            case 15:
				intent = new Intent(owner.getActivity(), ACNHistoryActivity.class);
                owner.startActivity(intent);
                break;
            default:
            	break;
        }

    }

}
