/*
 * Maps a code and the default locale's language to a help directory suffix. getInstance2 returns a
 * lazily created shared instance.
 */
package com.pelvelor.wifi.android.locale;

import com.ixtetor.wifi.android.locale.AppHelper;

import java.util.Locale;

public class LocaleSuffixProvider extends AppHelper
{
    /**
     * volatile makes the constructed instance visible to threads reading it before taking the
     * lock.
     */
    static volatile LocaleSuffixProvider instance;

    public static LocaleSuffixProvider getInstance2()
    {
        if (instance == null) {
            synchronized (LocaleSuffixProvider.class) {
                if (instance == null) {
                    synchronized (LocaleSuffixProvider.class) {
                        instance = new LocaleSuffixProvider();
                    }
                }
            }
        }
        return instance;
    }

    // code "0" uses the Chinese suffix only on a Chinese locale, code "2" always
    @Override
    public String getHelpDirForCode(String code)
    {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		locale.getCountry();
		// A code other than "0", or a non-zh language, falls to the inner test, which gives "/"
		// unless the code is "2". For example, code "1" on zh gives "/" and code "0" on zh gives
		// "-zh/".
		return !"0".equalsIgnoreCase(code) || !"zh".equals(language)
			? (!"2".equalsIgnoreCase(code) ? "/" : "-zh/")
			: "-zh/";
	}
}
