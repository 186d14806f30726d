/*
 * Supplies this carrier's pieces to the shared WifiApplication base. The base asks for them
 * through overridden hooks: the localizer, analytics tracker and settings cache come from the
 * locale providers, and login error text comes from CarrierLoginErrorMessages. The Class hooks
 * name the carrier-specific Activity subclasses that shared code starts for the main screen,
 * settings, map, hotspot list, city picker, supported-network screens and notifications.
 */
package com.pelvelor.wifi.android.common;

import android.content.Context;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.AnalyticsTracker;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.pelvelor.wifi.android.ThreeAccountActivity;
import com.pelvelor.wifi.android.ThreeMainActivity;
import com.pelvelor.wifi.android.locale.FlagDisabledProvider;
import com.pelvelor.wifi.android.locale.LanguageTagProvider;
import com.pelvelor.wifi.android.locale.LocaleSuffixProvider;
import com.pelvelor.wifi.android.map.ThreeHotspotListActivity;
import com.pelvelor.wifi.android.map.ThreeMapActivity;
import com.pelvelor.wifi.android.map.search.ThreeCityIndexableActivity;
import com.pelvelor.wifi.android.settings.ThreeQuerySupportNetworksDetailActivity;
import com.pelvelor.wifi.android.settings.ThreeQuerySupportNetworksListActivity;
import com.pelvelor.wifi.android.settings.ThreeSettingsActivity;

public class ThreeWifiApplication extends WifiApplication
{
    @Override
    public CountryDatabase getLocalizer()
    {
        // The localizer is built by the language tag provider's English-name fill.
        return LanguageTagProvider.fillEnglishNames();
    }
    
    @Override
    public AnalyticsTracker getAnalytics()
    {
        // Analytics come from the flag-disabled provider rather than from an instance created
        // here.
        return FlagDisabledProvider.getInstance3();
    }
    
    @Override
    public String getErrorMessage(Context ctx, int result)
    {

        // Delegates to the carrier's own code-to-text table so shared login code shows this
        // carrier's messages.
        return CarrierLoginErrorMessages.getErrorText(ctx, result);
    }

    @Override
    public void setOptionValue(boolean value)
    {
        (new AppPreferences()).setUse3g(false);
    }
    
    /**
     * Each Class getter returns a carrier subclass, so intents built by shared code open these
     * screens and not the base ones.
     */
    @Override
    public Class getMainActivityClass()
    {
        return ThreeMainActivity.class;
    }

    @Override
    public Class getSettingsClass()
    {
        return ThreeSettingsActivity.class;
    }

    @Override
    public Class getMapActivityClass()
    {
        return ThreeMapActivity.class;
    }

    @Override
    public Class getHotspotListClass()
    {
        return ThreeHotspotListActivity.class;
    }

    @Override
    public Class getCityIndexableClass()
    {
        return ThreeCityIndexableActivity.class;
    }

    @Override
    public Class getSupportNetworksListClass()
    {
        return ThreeQuerySupportNetworksListActivity.class;
    }

    @Override
    public Class getSupportNetworksDetailClass()
    {
        return ThreeQuerySupportNetworksDetailActivity.class;
    }

    @Override
    public Class getNotificationClass()
    {
        // Notifications open the account screen, not the main screen.
        return ThreeAccountActivity.class;
    }

    @Override
    public AppHelper getSettingsCache()
    {
        // The settings cache is the locale suffix provider's shared instance.
        return LocaleSuffixProvider.getInstance2();
    }
}
