/*
 * Routes taps on the notification settings table. The tapped row's tag gives its position in the
 * fragment's item list, and the item id at that position picks the action. Ids 9 and 10 flip a
 * stored boolean preference, swap the row's checkbox drawable and log the tap to analytics. Ids 7
 * and 8 open dialogs owned by the fragment, and any other id is ignored.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.ViewIds;

import java.util.HashMap;
import java.util.Map;

class NotificationItemClickListener implements TableClickListener {
	final ACNNotificationFragment notificationFragment;
	NotificationItemClickListener(ACNNotificationFragment fragment)
	{
	    this.notificationFragment = fragment;
	}
    @Override
    public void onClick(View view) {
        // Kept on the fragment so that dialog handlers opened from here can reach the tapped row
        // later.
        notificationFragment.selectedView = view;
        // The tag holds the row position, which indexes notificationFragment.items; the entry
        // there is the item id used by the switch.
        Integer tag = (Integer)notificationFragment.selectedView.getTag();
        Integer itemId = (Integer) notificationFragment.items.get(tag);
        ImageView chevron = (ImageView)notificationFragment.selectedView.findViewById(ViewIds.chevron);
        switch (itemId) {
            case 9:
                // The analytics value is the flag as it was before the toggle, e.g. true when
                // roaming is being turned off.
                boolean roaming = notificationFragment.settings.isRememberMe();
                Map<String, String> params = new HashMap<String, String>();
                params.put("value", String.valueOf(roaming));
                WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Wi-Fi Roaming", params);

                if (roaming) {
                    chevron.setBackgroundResource(DrawableIds.cb_common_on);
                    notificationFragment.settings.setRememberMe(false);
                    
                } else {
                    chevron.setBackgroundResource(DrawableIds.cb_common_off);
                    notificationFragment.settings.setRememberMe(true);
                }
                WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Wi-Fi Roaming");
                break;
            case 10:
                Boolean isEnable = notificationFragment.settings.isRememberMeUse3g();
                Map<String, String> params1 = new HashMap<String, String>();
                // Unlike the roaming case, this logs the new value, so a stored false is reported
                // as true.
                params1.put("value", String.valueOf(!isEnable.booleanValue()));
                WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Mobile Network", params1);
                
                if (isEnable) {
                    chevron.setBackgroundResource(DrawableIds.cb_common_off);
                    notificationFragment.settings.setRememberMeUse3g(false);
                } else {
                    chevron.setBackgroundResource(DrawableIds.cb_common_on);
                    notificationFragment.settings.setRememberMeUse3g(true);
                }
                WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Mobile Network");
                break;
            case 7:
                notificationFragment.showAlertDurationDialog();
                break;
            case 8:
                notificationFragment.showAlertModeDialog();
            default:
                break;
        }
    }

}
