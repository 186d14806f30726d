/*
 * Analytics tracker whose isEnabled always returns false. getInstance3 creates it on the first
 * call under the class lock and returns that same object afterwards.
 */
package com.pelvelor.wifi.android.locale;

import com.ixtetor.wifi.android.locale.AnalyticsTracker;

public class FlagDisabledProvider  extends AnalyticsTracker
{
    /**
     * volatile lets threads that read it outside the lock see the fully constructed instance.
     */
    static volatile FlagDisabledProvider instance;

	public static FlagDisabledProvider getInstance3()
	{
		if (instance == null) {
			synchronized (FlagDisabledProvider.class) {
				if (instance == null) {
					synchronized (FlagDisabledProvider.class) {
						instance = new FlagDisabledProvider();
					}
				}
			}
		}
		return instance;
	}

	@Override
	public boolean isEnabled()
	{
		return false;
	}
}
