/*
 * Turns the stored language mode into Android locale settings and locale tags. setLocale maps an
 * id to a mode, saves the mode in the shared settings and applies the matching Locale to the
 * Resources configuration. getLocale and the two tag methods later read that saved mode back.
 */
package com.ixtetor.wifi.android.locale;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.util.Logger;

import java.util.Locale;

/**
 * The settings field is read from WifiApplication when this class loads, so the app object must exist
 * before LocaleManager or AppHelper's directory methods are first touched.
 */
public class LocaleManager {
    private static final String TAG = LocaleManager.class.getSimpleName();
	/**
	 * Set once when the class loads. AppHelper and CountryDatabase read the language mode through
	 * this field.
	 */
	public static AppPreferences settings = WifiApplication.getApp().getSettings();

	public static String setLocale(Resources resources, Object languageId) {
		String language_mode = "0";
		Configuration config = resources.getConfiguration();

		if ("1".equals(languageId)) {
			language_mode = "1";
			config.locale = Locale.ENGLISH;
			Logger.log(TAG, "set locale to: English");
		} else if ("2".equals(languageId)) {
			language_mode = "2";
			// Ids "2" and "3" both apply Locale.CHINA; they differ only in the mode that is saved.
			config.locale = Locale.CHINA;
			Logger.log(TAG, "set locale to: Chinese");
		} else if ("3".equals(languageId)) {
			language_mode = "3";
			config.locale = Locale.CHINA;
			Logger.log(TAG, "set locale to: Simplified Chinese");
		} else if ("4".equals(languageId)) {
			language_mode = "4";
			config.locale = Locale.TAIWAN;
			Logger.log(TAG, "set locale to: Traditional Chinese");
		} else { // default
			language_mode = "0";
			// Any other id, including null or a non-String object, stores mode "0".
			config.locale = Locale.getDefault();
			Logger.log(TAG, "set locale to: Automatic");
		}

		// Saving the mode lets getLocale and the directory helpers see the choice later. Setting
		// config.locale alone does not change Locale.getDefault().
		settings.setLanguageMode(language_mode);
		resources.updateConfiguration(config, null);

		return language_mode;
	}

    public static Locale getLocale() {
        // Stays the JVM default for mode "0" or any unrecognised mode, because setLocale never
        // changes Locale.getDefault().
        Locale userLocale = Locale.getDefault();

        String displayCode = settings.getLanguageMode();
        
        if ("2".equalsIgnoreCase(displayCode)) {
            userLocale = Locale.CHINA;
        }
        else if ("3".equalsIgnoreCase(displayCode)) {
            userLocale = Locale.CHINA;
        }
        else if ("4".equalsIgnoreCase(displayCode)) {
            userLocale = Locale.TAIWAN;
        }
        else if ("1".equalsIgnoreCase(displayCode)) {
            userLocale = Locale.ENGLISH;
        }
        
        return userLocale;
    }
    
    public static String getLocaleTag() {
        String localeTag = "en";
        Locale currentLocale = getLocale();
        // Locale.equals compares language and country exactly, so a default of zh_HK or plain zh
        // matches none of these and gives "en".
        if (currentLocale.equals(Locale.TAIWAN)) {
            localeTag = "zh-Hant";
        }
        else if (currentLocale.equals(Locale.CHINA)) {
            localeTag = "zh-Hans";
        }
        else if (currentLocale.equals(Locale.ENGLISH)
                || currentLocale.equals(Locale.US)
                || currentLocale.equals(Locale.UK)) {
            localeTag = "en";
        }
        return localeTag;
    }
    
    public static String getLocaleTagOrDefault() {
        String localeTag = "default";
        Locale currentLocale = getLocale();
        if (currentLocale.equals(Locale.TAIWAN)) {
            localeTag = "zh-Hant";
        }
        else if (currentLocale.equals(Locale.CHINA)) {
            localeTag = "zh-Hans";
        }
        else if (currentLocale.equals(Locale.ENGLISH) || currentLocale.equals(Locale.US)
                || currentLocale.equals(Locale.UK)) {
            localeTag = "en";
        }
        return localeTag;
    }

}
