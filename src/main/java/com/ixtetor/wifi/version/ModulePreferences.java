/*
 * Stores version strings and update timestamps in the "Modules" preferences file through
 * PreferenceStore, behind one lazily created shared instance. Setters write Version.toString(), so
 * the number of components round-trips. The getters fall back in different ways. The phone book
 * version comes from the current roaming status name. The DB version comes from the stored value,
 * then manifest meta-data, then a built-in default. The SDK version comes from the stored value or
 * a default.
 */
package com.ixtetor.wifi.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.config.RoamingStatus;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.util.Logger;

public class ModulePreferences extends PreferenceStore
{

    private static final String     KEY_PHONEBOOK_VERSION   = "PhoneBookVersion";
    private static final String     KEY_ROAMING_SDK_VERSION = "RoamingSdkVersion";
    private static final String     KEY_ROAMING_DB_VERSION  = "RoamingDbVersion";
    private static final String     KEY_LAST_UPDATE_TIME    = "LastUpdateTime";
    private static final String     KEY_LAST_CHECK_UPDATE_TIME    = "LastCheckUpdateTime";
    
    private static final String     TAG                     = ModulePreferences.class.getSimpleName();
    
    private static volatile ModulePreferences instance;
    
    private static Version          BASE_VERSION            = new Version(1, 0);
    
    private static Version DEFAULT_PHONE_BOOK_VERSION = new Version(1, 5, 0);
    
    private static Version DEFAULT_ROAMING_DB_VERSION = new Version(1, 0, 3);
    
    private static Version DEFAULT_ROAMING_SDK_VERSION = new Version(2, 4, 5);
    
    private ModulePreferences(Context context)
    {
        super(context, "Modules");
    }
    
    public static ModulePreferences getInstance()
    {
        if(instance == null) {
            synchronized(ModulePreferences.class){
                if(instance == null)
                {
                    instance = new ModulePreferences(RoamingClient.getInstance().getContext());
                }
            }
        }
        return instance;
    }
    
    public void setPhoneBookVersion(Version version)
    {
        super.putString3(KEY_PHONEBOOK_VERSION,version.toString());
    }
    
    public Version getPhoneBookVersion()
    {
        // The status name must be 2 to 4 dot-separated integers, or Version.parse throws
        // VersionFormatException. The default applies only when no status is available.
        RoamingStatus rs = ApManager.getInstance().getRoamingStatus();
        if(rs != null)
            return Version.parse(rs.getName());
        else
            return DEFAULT_PHONE_BOOK_VERSION;
    }
    
    /**
     * Returns "" when the package is not found or the manifest has no meta-data; otherwise it
     * returns whatever the manifest meta-data holds for the key.
     */
    public String getPackageMetaData(String key) 
    {
        String mValue = "";
        try 
        {
            Context c = RoamingClient.getInstance().getContext();
            final PackageManager packageManager = c.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle metaData = applicationInfo.metaData;
            // Bundle.getString returns null for a missing key or a non-string value, so the result
            // can be null as well as "".
            if (metaData != null)
                mValue = metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getPackageMetaData"+e);
        }
        return mValue;
    }
    
    public void setRoamingDbVersion(Version version)
    {
        super.putString3(KEY_ROAMING_DB_VERSION,version.toString());
    }
    
    public Version getRoamingDbVersion()
    {
        // A malformed stored value throws instead of falling back.
        String vs = super.getString(KEY_ROAMING_DB_VERSION);
        if(TextUtils.isEmpty(vs))
        {
            // The manifest is searched under the same key name. For example, with nothing stored
            // and a manifest value of "1.2", the result prints as "1.2".
            vs = getPackageMetaData(KEY_ROAMING_DB_VERSION);
            if(!TextUtils.isEmpty(vs))
                return Version.parse(vs);
            else
                return DEFAULT_ROAMING_DB_VERSION;
        }
        return Version.parse(vs);
    }
    
    public void setLastUpdateTime(String time)
    {
        super.putString3(KEY_LAST_UPDATE_TIME,time);
    }
    
    public Version getRoamingSdkVersion()
    {
        // Unlike the DB version, this getter has no manifest meta-data step.
        String vs = super.getString(KEY_ROAMING_SDK_VERSION);
        if(TextUtils.isEmpty(vs))
            return DEFAULT_ROAMING_SDK_VERSION;
        
        return Version.parse(vs);
    }
    
    public void setLastCheckUpdateTime(String time)
    {
        super.putString3(KEY_LAST_CHECK_UPDATE_TIME,time);
    }
    
    public String getLastUpdateTime()
    {
        // Returns "" when never set, and null if the preferences are unavailable.
        return super.getString(KEY_LAST_UPDATE_TIME);
    }
    
    public String getLastCheckUpdateTime()
    {
        return super.getString(KEY_LAST_CHECK_UPDATE_TIME);
    }
    
    
}
