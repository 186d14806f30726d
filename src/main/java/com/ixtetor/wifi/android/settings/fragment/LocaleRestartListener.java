/*
 * Confirms a language change by storing the locale in preferences and applying it to the app
 * resources. It then broadcasts a restart request and finishes the hosting activity.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixtetor.wifi.android.locale.LocaleManager;

class LocaleRestartListener implements DialogInterface.OnClickListener {
	private final String locale;

    final OtherSettingsFragment owner;
    LocaleRestartListener(OtherSettingsFragment fragment, String locale)
    {
        this.owner = fragment;
        this.locale = locale;
    }
    public void onClick(DialogInterface dialog, int which) {
        /* User clicked OK */
        owner.settings.setLocale(locale);
        LocaleManager.setLocale(owner.getResources(), locale);
        /* Broadcast a restart request, then close the activity */
        Intent intent = new Intent("restart app");
        // Both the preference and the resources are updated before the broadcast and finish, so
        // the new locale is already stored when the app restarts.
        owner.getActivity().sendBroadcast(intent);
        owner.getActivity().finish();
    }
}
