/*
 * Application subclass that stores itself in a static field at construction, so other code reaches
 * the process-wide instance through getApp, getAppContext or getAppWithLocale. onCreate starts a
 * StartupTask on a new thread, begins storage watching and applies the LocaleManager locale.
 * initSdks configures and initializes RoamingClient, installs the uncaught-exception handler,
 * starts AppServiceManager and computes iconSize. The remaining members are thin accessors:
 * library singletons, fresh AppPreferences objects over the 3G settings, and the Activity class to
 * use for each screen.
 */
package com.ixtetor.wifi.android.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.ixtetor.wifi.android.AccountActivity;
import com.ixtetor.wifi.android.ACNMainActivity;
import com.ixtetor.wifi.android.EulaActivity;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.connection.LoginController;
import com.ixtetor.wifi.android.locale.AnalyticsTracker;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.android.locale.LocaleManager;
import com.ixtetor.wifi.android.map.ACNHotspotDetailActivity;
import com.ixtetor.wifi.android.map.ACNHotspotListActivity;
import com.ixtetor.wifi.android.map.ACNMapActivity;
import com.ixtetor.wifi.android.map.download.ACNMapManagerActivity;
import com.ixtetor.wifi.android.map.download.HotspotLocalDao;
import com.ixtetor.wifi.android.map.download.MapDownloadManager;
import com.ixtetor.wifi.android.map.download.RemoteMapCatalog;
import com.ixtetor.wifi.android.map.favorite.ACNFavoriteListActivity;
import com.ixtetor.wifi.android.map.search.ACNCityIndexableActivity;
import com.ixtetor.wifi.android.map.search.ACNCountryIndexableActivity;
import com.ixtetor.wifi.android.scan.AppServiceManager;
import com.ixtetor.wifi.android.settings.ACNAboutActivity;
import com.ixtetor.wifi.android.settings.ACNQuerySupportNetworksDetailActivity;
import com.ixtetor.wifi.android.settings.ACNQuerySupportNetworksListActivity;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.settings.SettingsActivity;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.roaming.IxtetorOption;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.util.Logger;

public class WifiApplication extends Application {
	static final String TAG = WifiApplication.class.getSimpleName();  

	/**
	 * Built by a field initializer, so it already exists when the constructor body runs.
	 */
	private MainServiceConnection appListener = new MainServiceConnection(this);
	
	/**
	 * Set in the constructor, so the static accessors work only after Android has constructed the
	 * Application.
	 */
	protected static WifiApplication instance;

	private boolean initialized = false;

	/**
	 * Pixel size for navigation bar buttons, set by initSdks; it stays 0 until initSdks runs.
	 */
	public int iconSize;


	public WifiApplication() {
		Log.d(TAG, "contructor");
		// Assigning here rather than in onCreate makes the static accessors usable as soon as the
		// object exists.
		instance = this;
	}

	final void initSdks() {
		// Console logging is switched on only for debuggable builds, and is set before initialize
		// is called.
		if( isDebuggable() ) {
			RoamingClient.getInstance().setOption(IxtetorOption.IXTETOR_OPTION_ENABLE_CONSOLE_LOG, true);
		}
		
		int ret = RoamingClient.getInstance().initialize(this);
		// The handler is installed even when initialization then fails.
		Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtExceptionHandler(this));
		
		// A non-zero return throws a RuntimeException, so AppServiceManager is not initialized and
		// iconSize is not set.
		if( ret != 0 ) {
			Log.e(TAG,  "Failed to initialize roaming library");
			throw new RuntimeException("Failed to initialize roaming library");
		}
		
		AppServiceManager.getInstance().initialize(this);	
		
		// 32 dip converted to pixels through AppHelper.dipToPx.
		iconSize = AppHelper.dipToPx(this, 32.0F);		
	}

	public static Context getAppContext() {
		return instance;
	}

	/**
	 * Each call writes LocaleManager.getLocale() into the resources' configuration before
	 * returning. Strings fetched afterwards therefore follow the app's chosen locale rather than
	 * the device default.
	 */
	public static WifiApplication getAppWithLocale() {
		Configuration config = instance.getResources().getConfiguration();
        config.locale = LocaleManager.getLocale();
        instance.getResources().updateConfiguration(config, instance.getResources().getDisplayMetrics());
		return instance;
	}

	public static WifiApplication getApp() {
		return instance;
	}

	public RemoteMapCatalog getMapDownloadService() {
		return RemoteMapCatalog.getInstance();
	}

	public CountryDatabase getLocalizer() {
		return CountryDatabase.getInstance();
	}

	public AnalyticsTracker getAnalytics() {
		return AnalyticsTracker.getInstance();
	}

	/**
	 * Return true if current build was done with debug flag
	 */
	public boolean isDebuggable() {
		boolean result = false;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			// FLAG_DEBUGGABLE reflects the manifest's debuggable setting. Any lookup failure is
			// logged and reported as false.
			result = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception exc) {
			Logger.error(TAG, exc);
		}
		return result;
	}

	/**
	 * isOptionEnabled, isOptionDisabled, enableOption and setOptionDisabled all read or write the
	 * same rememberMeUse3g preference through a new AppPreferences each time.
	 */
	public boolean isOptionEnabled() {
		return new AppPreferences().isRememberMeUse3g();
	}
	
	public boolean isOptionDisabled() {
		return !new AppPreferences().isRememberMeUse3g();
	}
	
	public void enableOption () {
		new AppPreferences().setRememberMeUse3g(true);
	}

	public String getErrorMessage(Context ctx, int result) {
		return LoginErrorMessages.getErrorMessage(ctx, result);
	}

	/**
	 * The flag is stored inverted, so setOptionDisabled(true) saves false. disable must be
	 * non-null, because !disable unboxes it.
	 */
	public void setOptionDisabled(Boolean disable) {
		new AppPreferences().setRememberMeUse3g(!disable);
	}

	/**
	 * Writes the separate use3g preference, not rememberMeUse3g.
	 */
	public void setOptionValue(boolean b) {
		new AppPreferences().setUse3g(b);
	}


	/**
	 * Wi-Fi is turned off on exit under the same config flag that turns it off after a logoff.
	 */
	public boolean shouldDisableWifiOnExit() {
		// Compares case-insensitively, so "TRUE" also enables it. A missing key yields null, which
		// equalsIgnoreCase treats as false.
		return "true".equalsIgnoreCase(ConfigDatabase.getInstance().getValue("DiableWifiWhenDisconnected"));
	}

	public boolean isInitialized() {
		return initialized;
	}

	public MainServiceConnection getAppListener() {
		return appListener;
	}

	public String getReleaseDate() {
		PackageManager manager = getPackageManager();
		String date;
		try {
			ApplicationInfo appInfo = manager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Reads the ReleaseDate meta-data entry from the manifest. If the package lookup
			// fails, an empty string is returned.
			date = appInfo.metaData.getString("ReleaseDate");
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug(TAG, "getPackageReleaseDate" + e);
			date = "";
		}
		return date;
	}
	
	public ConnectionManager getNetworkHelper() {
		// Builds a new LoginController on every call, so callers do not share one.
		return new LoginController(this);
	}
	
	 /**
	  * The get...Class methods each return the Activity class for one screen role. For example,
	  * getHomeClass returns EulaActivity and getNotificationClass returns AccountActivity.
	  */
	 public Class getMainActivityClass() {
	   return ACNMainActivity.class;
	 }

	 public Class getSettingsClass() {
	   return SettingsActivity.class;
	 }

	 public Class getMapActivityClass() {
	   return ACNMapActivity.class;
	 }

	 public Class getHotspotListClass() {
	   return ACNHotspotListActivity.class;
	 }

	 public Class getHotspotDetailClass() {
	   return ACNHotspotDetailActivity.class;
	 }

	 public Class getFavoriteListClass() {
	   return ACNFavoriteListActivity.class;
	 }

	 public Class getMapManagerClass() {
	   return ACNMapManagerActivity.class;
	 }

	 public Class getCityIndexableClass() {
	   return ACNCityIndexableActivity.class;
	 }

	 @Override
	 public void onCreate() {
	   super.onCreate();
	   Log.d(TAG, "Application onCreate");
	   // StartupTask runs on its own thread, so onCreate does not wait for it, and the storage and
	   // locale steps below run alongside it.
	   Thread task = new Thread(new StartupTask(this));
	   task.start();
		 
      // The first getInstance call creates the locator and chooses a folder; startWatching then
      // registers for media changes.
      StorageLocator.getInstance().startWatching();
      // Applies the chosen locale to the base context's resources, as getAppWithLocale does for
      // the application's resources.
      Configuration config = getBaseContext().getResources().getConfiguration();
	    config.locale = LocaleManager.getLocale();
	    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	 }

	 @Override
	 public void onTerminate() {
	  Log.d(TAG, "Application onTerminate");
	    super.onTerminate();
	}
	
	 public Class getCountryIndexableClass() {
	   return ACNCountryIndexableActivity.class;
	 }

	 public Class getWebviewClass() {
	   return ACNWebviewActivity.class;
	 }

	 public Class getSupportNetworksListClass() {
	   return ACNQuerySupportNetworksListActivity.class;
	 }

	 public Class getSupportNetworksDetailClass() {
	   return ACNQuerySupportNetworksDetailActivity.class;
	 }
	 
	 public Class getAboutClass() {
		 return ACNAboutActivity.class;
	 }

	 public Class getNotificationClass() {
		 return AccountActivity.class;
	 }

	 public Class getHomeClass() {
		 return EulaActivity.class;
	 }
	 
	 public AppHelper getSettingsCache() {
	   return AppHelper.getInstance();
	 }

	 public AppPreferences getSettings() {
	   // Returns a new AppPreferences object on each call.
	   return new AppPreferences();
	 }
	 
	 public MapDownloadManager getDownloadTasks() {
	   return MapDownloadManager.getInstance();
	 }
	 
	 public HotspotLocalDao getDownloadManager() {
	   // Returns the HotspotLocalDao singleton; the MapDownloadManager comes from
	   // getDownloadTasks.
	   return HotspotLocalDao.getInstance();
	 }
}
