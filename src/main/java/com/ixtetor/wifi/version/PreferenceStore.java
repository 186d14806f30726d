/*
 * Thin wrapper over one private SharedPreferences file named at construction. Reads default to "",
 * reads return null and writes are skipped when the preferences object is null, and each write
 * commits synchronously.
 */
package com.ixtetor.wifi.version;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore
{
    private Context context;
    private SharedPreferences prefs;
    
    public PreferenceStore(Context context,String prefs)
    {
        this.context = context;
        this.prefs = this.context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
    }
    
    public String getString(String key)
    {
        return getStringOrDefault(key,"");
    }
    
    public String getStringOrDefault(String key,String defValue)
    {
        return prefs !=null ? prefs.getString(key, defValue) : null;
    }
    
    public void putString3(String key,String value)
    {
        if(prefs != null)
            prefs.edit().putString(key, value).commit();
    }
}
