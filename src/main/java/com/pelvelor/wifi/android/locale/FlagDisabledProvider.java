package com.pelvelor.wifi.android.locale;

import com.ixtetor.wifi.android.locale.AnalyticsTracker;

/**
 * Tracker variant whose isEnabled always returns false. getInstance3 returns one lazily created
 * shared instance.
 */
public class FlagDisabledProvider  extends AnalyticsTracker
{
    static volatile FlagDisabledProvider instance3;

	public static FlagDisabledProvider getInstance3()
	{
		if (instance3 == null) {
			synchronized (FlagDisabledProvider.class) {
				if (instance3 == null) {
					synchronized (FlagDisabledProvider.class) {
						instance3 = new FlagDisabledProvider();
					}
				}
			}
		}
		return instance3;
	}

	@Override
	public boolean isEnabled()
	{
		return false;
	}
}
