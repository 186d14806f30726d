/*
 * Helpers for formatting byte counts, converting dip to pixels, probing for assets and classes,
 * and choosing localized asset URLs. Size formatting uses getSizeUnit to pick a unit from
 * 1024-based thresholds, then formatSizeWithUnit to scale and format the number; formatSize joins
 * the two. The URL methods read the language mode from LocaleManager.settings and turn it into a
 * directory suffix. When assetExists cannot open the localized page, they fall back to the
 * unsuffixed directory.
 */
package com.ixtetor.wifi.android.locale;

import android.content.Context;
import android.util.Log;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.util.StringUtils;
import com.ixtetor.wifi.util.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;

public class AppHelper {
	static volatile AppHelper instance;
	private static final String TAG = AppHelper.class.getSimpleName();

	// 获取文件大小的单位
	public static char getSizeUnit(String size) {
		// This default unit applies to empty input and to values under 1024. The thresholds are
		// checked from largest to smallest, so the first match wins.
		char unit = 66;

		if (!StringUtils.isEmpty(size)) {
			// Throws NumberFormatException for non-numeric text. A float keeps about seven
			// significant digits, so very large byte counts are approximate.
			float f = Float.parseFloat(size);
			if(f >= 1024L*1024L*1024L*1024L) {
				unit = 84;
			} else if(f >= 1024L*1024L*1024L) {
				unit = 71;
			} else if(f >= 1024L*1024L) {
				unit = 77;
			} else if(f >= 1024L) {
				unit = 75;
			}
		}

		return unit;
	}

	public static int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dip * scale + 0.5f);
	}

	public boolean assetExists(Context context, String path) {
		boolean exists = false;

		try {
			// Opening and at once closing the stream is the existence test, with the path taken
			// relative to the assets root. Any IOException, including FileNotFoundException,
			// leaves exists false.
			InputStream is = context.getAssets().open(path);
			is.close();
			exists = true;
		} catch (FileNotFoundException e) {
			Log.w("IOUtilities", "assetExists failed: " + e.toString());
		} catch (IOException e) {
			Log.w("IOUtilities", "assetExists failed: " + e.toString());
		}

		return exists;
	}

	public static AppHelper getInstance() {
		if (instance == null) {
			synchronized (AppHelper.class) {
				if (instance == null) {
					synchronized (AppHelper.class) {
						instance = new AppHelper();
					}
				}
			}
		}

		return instance;
	}

	/**
	 * Example: size "2048" with pattern "0.00" passes only the 1024 threshold. The matching switch
	 * case divides by 1024 and returns "2.00", and the unit char is appended after it.
	 */
	public static String formatSize(String size, String pattern) {
		char unit = AppHelper.getSizeUnit(size);
		String formatted = formatSizeWithUnit(size, pattern, unit);
		return formatted + unit;
	}

	public static String formatSizeWithUnit(String size, String pattern, char unit) {
		// Stays null for an empty size or for a unit that has no case below.
		String formatted = null;
		// An invalid pattern makes the DecimalFormat constructor throw IllegalArgumentException
		// before size is even checked.
		DecimalFormat df = new DecimalFormat(pattern);

		if (!StringUtils.isEmpty(size)) {
			float s = Float.parseFloat(size);
			switch (unit) {
			case 'G': // g
				formatted = df.format(s / (1024L * 1024L * 1024L));
				break;
			case 'B': // byte
				// Zero bytes yields the literal "0.00", whatever the pattern is.
				formatted = (s == 0 ? "0.00" : df.format(s));
				break;
			case 84: // t
				formatted = df.format(s / (1024L*1024L*1024L*1024L));
				break;
			case 'M': // m
				formatted = df.format(s / (1024L * 1024L));
				break;
			case 'K': // k
				formatted = df.format(s / 1024);
				break;
			}
		}

		return formatted;
	}

	/**
	 * Check if Google Maps API is available
	 *
	 * @return return true if available
	 */
	public static boolean isMapViewAvailable() {
		// loadClass reports a missing class by throwing ClassNotFoundException, which is handled
		// below, so true comes back only when the class resolves.
		try {
			ClassLoader loader = AppHelper.class.getClassLoader();
			Class<?> clazz = loader.loadClass("com.google.android.maps.MapView");
			if (clazz == null) {
				Logger.log(TAG, "Can't load com.google.android.maps.MapView, can not use map");
				return false;
			}
			else {
				Logger.log(TAG, "Find com.google.android.maps.MapView");
				return true;
			}
		} catch (ClassNotFoundException ex) {
			// class not found
			Logger.log(TAG, "Can't load com.google.android.maps.MapView, can not use map");
		}

		return false;
	}
	
    /**
     * Only modes "0", "3" and "4" yield a Chinese suffix. Mode "0" follows the device locale: zh
     * with country HK gives "-zh-rCN/", while zh_TW gives "-zh-rTW/". Every other mode, including
     * "1", "2" and null, returns "/".
     */
    public String getHelpDirForCode(String languageMode) {
        String helpUrlDir = "/";
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        
        if ("0".equalsIgnoreCase(languageMode) && "zh".equals(language)) {
            
            if ("TW".equals(country)) {
                helpUrlDir = "-zh-rTW/";
            } else {
                helpUrlDir = "-zh-rCN/";
            }
        } else if ("3".equalsIgnoreCase(languageMode)) {
            helpUrlDir = "-zh-rCN/";
        } else if ("4".equalsIgnoreCase(languageMode)) {
            helpUrlDir = "-zh-rTW/";
        }
        
        return helpUrlDir;
    }

    public String getHelpDir()
    {
        String languageMode = LocaleManager.settings.getLanguageMode();
        return getHelpDirForCode(languageMode);
    }
    
    /**
     * All three Chinese cases share the "-zh/" suffix, so all that matters here is whether the
     * mode selects Chinese.
     */
    public String getPagesDirForCode(String languageMode) {
        String pagesUrlDir = "/";
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("0".equalsIgnoreCase(languageMode) && "zh".equals(language)) {
        	pagesUrlDir = "-zh/";
        } else if ("3".equalsIgnoreCase(languageMode)) {
        	pagesUrlDir = "-zh/";
        } else if ("4".equalsIgnoreCase(languageMode)) {
        	pagesUrlDir = "-zh/";
        }
        return pagesUrlDir;
    }

    public String getHelpUrl() {
        final String defaultUrlDir = "help";        
        String helpUrlDir = getHelpDir();
        String startUrlPage = "help.html";
        String baseUrl = "file:///android_asset/";
        // The suffix is appended straight onto "help", giving for example "help-zh-rCN/help.html".
        // The default "/" gives "help/help.html".
        String targetUrl = baseUrl + defaultUrlDir + helpUrlDir + startUrlPage;
        helpUrlDir = defaultUrlDir + helpUrlDir + startUrlPage;
        if (!assetExists(WifiApplication.getAppContext(), helpUrlDir)) {
            // File not found, go to the default help directory
            targetUrl = baseUrl + defaultUrlDir + "/" + startUrlPage;
        }
        return targetUrl;
    }
    
    public String getPagesDir()
    {
        String languageMode = LocaleManager.settings.getLanguageMode();
        return getPagesDirForCode(languageMode);
    }

    public String getEulaUrl() {
        final String defaultUrlDir = "pages";
        final String eulaPage = "EULA.html";
        String pagesUrlDir = getPagesDir();
        String baseUrl = "file:///android_asset/";
        // Same scheme as getHelpUrl: "pages-zh/EULA.html" when Chinese is selected, otherwise
        // "pages/EULA.html". The fallback path itself is not checked.
        String targetUrl = baseUrl + defaultUrlDir + pagesUrlDir + eulaPage;
        pagesUrlDir = defaultUrlDir + pagesUrlDir + eulaPage;
        if (!assetExists(WifiApplication.getAppContext(), pagesUrlDir)) {
            targetUrl = baseUrl + defaultUrlDir + "/" + eulaPage; // File not found, go
                                                                  // to base
        }
        return targetUrl;        
    }

    public String getCopyrightUrl() {
        final String page = "Copyright.html";
        String baseUrl = "file:///android_asset/";
        // Not localized: the result is always the one root asset page.
        String targetUrl = baseUrl + page;
        return targetUrl;
    }
}
