/*
 * Derives a language tag from the default locale's language and the stored language mode.
 * fillEnglishNames returns a lazily created shared instance.
 */
package com.pelvelor.wifi.android.locale;

import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.android.locale.LocaleManager;

import java.util.Locale;

public class LanguageTagProvider extends CountryDatabase
{
	static volatile LanguageTagProvider instance;

	public static LanguageTagProvider fillEnglishNames()
	{
		if (instance == null) {
			synchronized (LanguageTagProvider.class) {
				if (instance == null) {
					synchronized (LanguageTagProvider.class) {
						instance = new LanguageTagProvider();
					}
				}
			}
		}
		return instance;
	}

	@Override
	public String getLanguageTag()
	{
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
		String country = locale.getCountry();
		String mode = LocaleManager.settings.getLanguageMode();
		// Mode "0" with language zh gives zh-Hant, and mode "2" gives zh-Hant for any language.
		// Anything else gives en, for example mode "0" on an English locale, or mode "1". The mode
		// match ignores case; the language match does not.
		return "0".equalsIgnoreCase(mode) && "zh".equals(lang)
					? "zh-Hant"
					: "2".equalsIgnoreCase(mode)? "zh-Hant" : "en";
	}
}
