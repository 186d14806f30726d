/*
 * Wraps the app's default SharedPreferences with typed getters and setters, one fixed key per
 * setting. Every setter writes with commit(), and some return its success flag. Getters supply a
 * default when a key is absent. Several numeric settings are stored as strings and parsed on read.
 * The password is encrypted with StringUtils.encrypt before it is stored and decrypted on read.
 * hasLoginInfo and getLoginMethod combine stored values with AccountType.getType() to decide what
 * counts as logged in. Each instance takes the application context from WifiApplication when it is
 * constructed, so the application must exist before an AppPreferences is created.
 */
package com.ixtetor.wifi.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ixtetor.wifi.account.AccountType;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppPreferences
{
    private static final String TAG = AppPreferences.class.getSimpleName();

    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

    Context context = WifiApplication.getAppContext();

    /**
     * Field initializers run in declaration order, so context is set before this line uses it.
     */
    public SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    private String cipherKey = "YOUR-24-CHAR-3DES-KEY-00";

    private String cipherAlgorithm = "3DES-ACM";

    public boolean setRememberMe(boolean isChecked)
    {
        return preferences.edit().putBoolean("remember_me", isChecked).commit();
    }

    public boolean isRememberMe()
    {
        return preferences.getBoolean("remember_me", false);
    }

    public boolean setRememberMeUse3g(boolean isChecked)
    {
        return preferences.edit().putBoolean("remember_me_use_3g", isChecked).commit();
    }

    public boolean isRememberMeUse3g()
    {
        // Unlike most flags here, this one defaults to true when never stored.
        return preferences.getBoolean("remember_me_use_3g", true);
    }

    public void setUsername(String username)
    {
        // username is trimmed before storing, so a null argument throws here; setPhoneNo behaves
        // the same way.
        preferences.edit().putString("username", username.trim()).commit();
    }

    public String getUsername()
    {
        return preferences.getString("username", "");
    }

    public void setPassword(String password)
    {
        // Only the encrypted form is stored; getPassword reverses it with the same key and
        // algorithm fields, so changing either makes stored passwords unreadable.
        String encryptPassword = StringUtils.encrypt(password, cipherKey, cipherAlgorithm);
        
        preferences.edit().putString("password", encryptPassword).commit();
    }

    public String getPassword()
    {
        String password = preferences.getString("password", "");
        
        // An absent or empty value is returned as-is without a decrypt call, so callers get an
        // empty string for no password.
        if (!StringUtils.isEmpty(password))
        {
            String decryptPassword = StringUtils.decrypt(password, cipherKey, cipherAlgorithm);
            
            return decryptPassword;
        }
        
        return password;
    }

    public void setDomain(String domain)
    {
        preferences.edit().putString("domain", domain).commit();
    }

    public String getDomain()
    {
        return preferences.getString("domain", "");
    }

    public void setPhoneNo(String phoneNo)
    {
        preferences.edit().putString("phone_no", phoneNo.trim()).commit();
    }

    public String getPhoneNo()
    {
        return preferences.getString("phone_no", "");
    }

    public void setImsi(String imsi)
    {
        preferences.edit().putString("imsi", imsi).commit();
    }

    public void setRecommend(String recommend)
    {
        preferences.edit().putString("recommend", recommend).commit();
    }

    public String getRecommend()
    {
        // Defaults to "1" when unset, while most other string settings default to empty.
        return preferences.getString("recommend", "1");
    }

    public void setAlertMode(String alertMode)
    {
        preferences.edit().putString("alert_mode", alertMode).commit();
    }

    public int getAlertMode()
    {
        String mode = preferences.getString("alert_mode", "");

        if (mode == "")
        {
            return 1;
        }
        else
        {
            return Integer.parseInt(mode);
        }
    }

    public void setAlertSetting(String alertSetting)
    {
        preferences.edit().putString("alert_setting", alertSetting).commit();
    }

    public int getAlertSetting()
    {
        String setting = preferences.getString("alert_setting", "");

        if (setting == "")
        {
            return 0;
        }
        else
        {
            return Integer.parseInt(setting);
        }
    }

    public void setCheckForUpgrade(String checkForUpgrade)
    {
        preferences.edit().putString("check_for_upgrade", checkForUpgrade).commit();
    }

    public int getCheckForUpgrade()
    {
        String value = preferences.getString("check_for_upgrade", "");
        
        if (value == "")
        {
            return 0;
        }
        else
        {
            return Integer.parseInt(value);
        }
    }

    public boolean setAppUpgradeUrl(String verstionInfo)
    {
        return preferences.edit().putString("app_upgrade_url", verstionInfo).commit();
    }

    public String getAppUpgradeUrl()
    {
        return preferences.getString("app_upgrade_url", "");
    }

    public boolean setEulaAccepted(boolean accepted)
    {
        return preferences.edit().putBoolean("eula_accepted", accepted).commit();
    }

    public boolean isEulaAccepted()
    {
        return preferences.getBoolean("eula_accepted", false);
    }
    
    public void setLanguageMode(String languageMode)
    {
        preferences.edit().putString("language_mode", languageMode).commit();
    }
    
    /**
     * Get the stored language mode.
     * @return the language mode, "0" if none is stored
     */
    public String getLanguageMode()
    {
        return preferences.getString("language_mode", "0");
    }

    public void setDatausageMonthlySettings(String datausageMonthlySettings)
    {
        preferences.edit().putString("datausage_monthly_settings", datausageMonthlySettings).commit();
    }

    public boolean setDatausageWarn(boolean isChecked)
    {
        return preferences.edit().putBoolean("datausage_warn", isChecked).commit();
    }

    public void setUse3g(boolean isChecked)
    {
        preferences.edit().putBoolean("use_3g", isChecked).commit();
    }

    public void setChargeConfirmedOneTime(boolean isChecked)
    {
        preferences.edit().putBoolean("charge_confirmed_one_time", isChecked).commit();
    }

    public void setDatausageMonthlyBillDate(String billDate)
    {
        preferences.edit().putString("datausage_monthly_bill_date", billDate).commit();
    }

    public String getDatausageMonthlySettings()
    {
        return preferences.getString("datausage_monthly_settings", "");
    }

    public long getDatausageMonthlyLimitBytes()
    {
        String monthlyLimitString = getDatausageMonthlySettings();

        long monthlyLimitBytes = 0;

        if (!TextUtils.isEmpty(monthlyLimitString))
        {
            // The stored value is in megabytes and converted to bytes; for example, "500" gives
            // 500 * 1024 * 1024 = 524288000. An empty value gives 0, and non-numeric text makes
            // parseLong throw.
            monthlyLimitBytes = Long.parseLong(monthlyLimitString) * 1024 * 1024;
        }

        return monthlyLimitBytes;
    }

    public int getDatausageMonthlyBillDate()
    {
        String billDate = preferences.getString("datausage_monthly_bill_date", "1");
        int iBillDate = 1;

        // The default "1" is used when the key is missing. Text that cannot be parsed is logged
        // and also yields 1, so callers always get a number.
        try
        {
            iBillDate = Integer.parseInt(billDate);
        }
        catch(NumberFormatException e)
        {
            Logger.error(TAG, e);
        }
        
        return iBillDate;
    }

    public boolean setDatausageMonitor(boolean isChecked)
    {
        return preferences.edit().putBoolean("datausage_monitor", isChecked).commit();
    }

    public boolean isDatausageMonitor()
    {
        return preferences.getBoolean("datausage_monitor", false);
    }

    public boolean isDatausageWarn()
    {
        return preferences.getBoolean("datausage_warn", false);
    }
    
    public boolean isChargeConfirmedOneTime()
    {
        return preferences.getBoolean("charge_confirmed_one_time", false);
    }

    public boolean isUse3g()
    {
        return preferences.getBoolean("use_3g", false);
    }
    
    public void saveNewVersionAlertDate()
    {
        preferences.edit().putString("new_version_alert_date", StringUtils.getCurrentDateString()).commit();
    }
    
    public boolean isNewVersionAlertToday()
    {
        Date newVersionAlertDate = getNewVersionAlertDate();
        
        if (newVersionAlertDate != null)
        {
            // Compares the stored alert date with the device's current day, so a date saved
            // yesterday returns false.
            boolean isSameDay = DateUtils.isToday(newVersionAlertDate.getTime());
            
            return isSameDay;
        }
        
        return false;
    }
    
    public Date getNewVersionAlertDate()
    {
        String date = preferences.getString("new_version_alert_date", "");
        
        // No stored date returns null, which isNewVersionAlertToday treats as "not alerted today".
        if (TextUtils.isEmpty(date))
        {
            return null;
        }
        
        return StringUtils.parseDate(date);
    }
    
    public void setLocale(String locale)
    {
        preferences.edit().putString("locale", locale).commit();
    }
    
    public String getLocale()
    {
        return preferences.getString("locale", "0");
    }

    public int getBatchId()
    {
        // -1 means no batch id has been stored.
        return preferences.getInt("batch_id", -1);
    }
    
    public void setBatchId(int id)
    {
        preferences.edit().putInt("batch_id", id).commit();
    }

    public boolean isPreload()
    {
        return preferences.getBoolean("preload", false);
    }
    
    public boolean setPreload(boolean isPreload)
    {
        return preferences.edit().putBoolean("preload", isPreload).commit();
    }
    
    public boolean isFirstEnterMap()
    {
        return preferences.getBoolean("first_enter_map", true);
    }
    
    public boolean setFirstEnterMap(boolean isFirstEnterMap)
    {
        return preferences.edit().putBoolean("first_enter_map", isFirstEnterMap).commit();
    }
    
    public boolean isNewsHaveUpdate()
    {
        return preferences.getBoolean("news_have_update", false);
    }
    
    public void setNewsHaveUpdate(boolean have_update)
    {
        preferences.edit().putBoolean("news_have_update", have_update).commit();
    }
	
    public boolean isNeedToRedownloadErrorNews()
    {
        return preferences.getBoolean("is_need_to_redownload_error_news", false);
    }
    
    public void setNeedToRedownloadErrorNews(boolean is_need_to_redownload_error_news)
    {
        preferences.edit().putBoolean("is_need_to_redownload_error_news", is_need_to_redownload_error_news).commit();
    }	
	
    public void setLastUploadIndex(long lastUploadIndex) 
    {
    	preferences.edit().putLong("lastUploadIndex", lastUploadIndex).commit();
    }
    
    public long getLastUploadIndex()
    {
    	// -1 means nothing has been uploaded yet; a stored index is zero or greater only if
    	// callers store it that way.
    	return preferences.getLong("lastUploadIndex", -1);
    }
    
    public Boolean hasLoginInfo()
    {
        // Account type 2 counts as logged in when the login method is 1; account type 1 always does
        if (AccountType.getType() == 2)
        {
            if (getLoginMethod() == 1)
            {
                return true;
            }
        }
        else if (AccountType.getType() == 1)
        {
            return true;
        }
        // Account type 2 with a login method other than 1, and all types other than 1 and 2, reach
        // this point, where both a username and a decrypted password must be non-empty.
        if (StringUtils.isEmpty(this.getUsername()))
        {
            return false;
        }
        else if (StringUtils.isEmpty(this.getPassword()))
        {
            return false;
        }

        return true;
    }

    public void setAutoLogin(boolean autoLogin)
    {
        preferences.edit().putBoolean("auto_login", autoLogin).commit();
    }

    public boolean isAutoLogin()
    {
        return preferences.getBoolean("auto_login", false);
    }
    
    public boolean isAutoStartup()
    {
        return preferences.getBoolean("auto_startup", false);
    }

    public void setAutoStartup(boolean autoStartup)
    {
        preferences.edit().putBoolean("auto_startup", autoStartup).commit();
    }

    public int getInt(String key, int defValue)
    {
        return preferences.getInt(key, defValue);
    } 

    public long getLong(String key, long defValue)
    {
        return preferences.getLong(key, defValue);
    }
    
    public String getFullUsername()
    {
        String username = this.getUsername();
        
        // The domain is appended directly with no separator, so username "abc" and domain "xyz"
        // give "abcxyz". An empty username returns empty without the domain.
        if (!TextUtils.isEmpty(username))
        {
            username = username + this.getDomain();
        }
        
        return username;
    }

    public String getString(String key, String defValue)
    {
        return preferences.getString(key, defValue);
    } 

    public boolean putInt(String key, int value)
    {
        // Generic accessors let callers use keys not covered by the typed methods; each write
        // commits immediately.
        return preferences.edit().putInt(key, value).commit();
    }
    
    public boolean putLong(String key, long value)
    {
        return preferences.edit().putLong(key, value).commit();
    }
    public boolean putString(String key, String value)
    {
        return preferences.edit().putString(key, value).commit();
    }
    
    /**
     * Get the login method for the current account type.
     * 
     * @return 1 for account type 1, 0 for account type 0, otherwise the stored
     *         "login_method" value or 0 if none is stored
     */
    public int getLoginMethod()
    {
        int loginMethod = 0;
        int accountType = AccountType.getType();

        if (accountType == 1)
        {
            loginMethod = 1;
        }
        else if (accountType != 0)
        {
            String storedMethod = preferences.getString("login_method", "");
            
            if(!StringUtils.isEmpty(storedMethod))
            {
               // A stored value that is not an integer makes parseInt throw NumberFormatException
               // out of this method.
               loginMethod = Integer.parseInt(storedMethod); 
            }
        }

        return loginMethod;
    }
}
