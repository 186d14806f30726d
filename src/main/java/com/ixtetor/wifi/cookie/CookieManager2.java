/*
 * Saves each Cookie field under its own key in a private preferences file, and rebuilds a Cookie
 * from those keys on read. A non-empty stored session id decides whether a cookie exists at all.
 * isValidForSsid combines getCookie with an SSID comparison and Cookie.isExpired. One shared
 * instance is created lazily with the client's context.
 */
package com.ixtetor.wifi.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

/**
 * Keeps at most one Cookie in the private "IxtetorCookie" preferences file. Each save overwrites
 * the previous cookie.
 */
public class CookieManager2
{

    private static final String PREFERENCES_COOKIE = "IxtetorCookie";
    private static final String MODULE_NAME        = "ACNCookieManager";
    private static final String ELEMENT_SESSION_ID = "session_id";
    private static final String ELEMENT_SSID       = "ssid";
    private static final String ELEMENT_USER_NAME  = "user_name";
    private static final String ELEMENT_ATTEMPT_TIME  = "attempt_time";
    private static final String ELEMENT_CONNECTED_TIME  = "connected_time";
    private static final String ELEMENT_CONNECTED_TIME_SINCE_BOOT  = "connected_time_since_boot";
  
    private Context             context;
    private static volatile CookieManager2 instance;
    
    
    private CookieManager2(Context context)
    {
        this.context = context;
    }
    
    /**
     * The volatile field plus the second check under the lock make racing threads see a single
     * instance.
     */
    public static CookieManager2 getInstance()
    {
        if(instance == null) {
            synchronized(CookieManager2.class){
                if(instance == null)
                {
                    instance = new CookieManager2(RoamingClient.getInstance().getContext());
                }
            }
        }
        return instance;
    }
    
    
    /**
     * A null cookie returns false without touching the file. commit writes synchronously and
     * returns whether the write succeeded. A null string field is stored as absent and reads back
     * as "".
     */
    public boolean saveCookie(Cookie cookie)
    {
        boolean result = false;
        if (cookie != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_COOKIE, Context.MODE_PRIVATE);
            if (prefs == null)
            {
                Logger.error(MODULE_NAME, "Can not get shared preference file to store cookie");
            } else
            {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ELEMENT_SESSION_ID, cookie.getSessionId());
                editor.putString(ELEMENT_SSID, cookie.getSsid());
                editor.putString(ELEMENT_USER_NAME, cookie.getUserName());
                editor.putLong(ELEMENT_ATTEMPT_TIME, cookie.getAttemptTime());
                editor.putLong(ELEMENT_CONNECTED_TIME, cookie.getConnectedTime());
                editor.putLong(ELEMENT_CONNECTED_TIME_SINCE_BOOT, cookie.getConnectedTimeSinceBoot());
                result = editor.commit();
            }
        }
        return result;

    }
    
    /**
     * Returns true only for a non-empty SSID that equals the stored one exactly, case-sensitively,
     * when the cookie is not expired.
     */
    public boolean isValidForSsid(String ssid)
    {
        boolean result = false;
        if(!TextUtils.isEmpty(ssid))
        {
            Cookie cookie = getCookie();
            if(cookie != null && !TextUtils.isEmpty(cookie.getSsid()) && cookie.getSsid().equals(ssid) && !cookie.isExpired())
            {
                result = true;
            }
        }
            
        return result;
    }
    
    public boolean clearCookie()
    {
        Logger.debug(MODULE_NAME, "delete cookie");
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_COOKIE, Context.MODE_PRIVATE);
        boolean result = false;
        if (prefs != null)
        {
            // Removes every key in the file. The file holds only cookie keys, so this deletes the
            // cookie.
            result = prefs.edit().clear().commit();
        }

        return result;
    }
    
  
    /**
     * Missing numeric fields read back as 0. A missing connected_time_since_boot therefore makes
     * the cookie never expire.
     */
    public Cookie getCookie()
    {
        Cookie cookie = null;
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_COOKIE, Context.MODE_PRIVATE);
        if (prefs == null)
        {
            Logger.error(MODULE_NAME, "cookie shared preference null");
        } else
        {
            String sessionId = prefs.getString(ELEMENT_SESSION_ID, "");
            // Without a session id the method returns null, even if other cookie keys remain.
            if (!StringUtils.isEmpty(sessionId))
            {
                cookie = new Cookie();
                cookie.setSessionId(sessionId);
                cookie.setSsid(prefs.getString(ELEMENT_SSID, ""));
                cookie.setUserName(prefs.getString(ELEMENT_USER_NAME, ""));
                cookie.setAttemptTime(prefs.getLong(ELEMENT_ATTEMPT_TIME, 0));
                cookie.setConnectedTime(prefs.getLong(ELEMENT_CONNECTED_TIME, 0));
                cookie.setConnectedTimeSinceBoot(prefs.getLong(ELEMENT_CONNECTED_TIME_SINCE_BOOT, 0));
            }
        }

        return cookie;
    }


  

}
