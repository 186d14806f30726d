/*
 * Opens an SQLite database kept in the app's database directory, and creates that file on first
 * use by copying a raw resource found under the database name. Both getters follow the same path:
 * if the file is missing, copy it and call the onOpen hook, then open it read-only or read-write
 * without localized collators. Open failures are logged, and the getter returns null instead of
 * throwing.
 */
package com.ixtetor.wifi.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtetor.wifi.util.FileUtils;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.ResourceUtils;
import com.ixtetor.wifi.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetSQLiteHelper {

	private static final String TAG = AssetSQLiteHelper.class.getSimpleName();

	protected final String name;

	protected final SQLiteDatabase.CursorFactory factory;

	private SQLiteDatabase database = null;

	private boolean initialized = false;
	
	protected final Context context;
	
	public AssetSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
	{
		this.context = context;
		this.name = name;
		this.factory = factory;
	}
	
	/**
    * Copy the database from the raw resources.
    */
    private  void copyDatabaseFromAssets(){
    	
        Logger.debug(TAG, "copyDbFromAPK:"+name);
        
        File db = context.getDatabasePath(name);
        
        // Any stale or partial file is removed first, so the copy always starts from an empty
        // target.
        db.delete();
        
        // Make sure we have a path to the file
        File dbPath = db.getParentFile();

        // On a fresh install the databases directory may not exist yet, and the copy cannot create
        // the file without it.
        if (!dbPath.exists())
        {
            dbPath.mkdirs();
        }       

        String packageName = context.getPackageName();
        String dbResName = ResourceUtils.toResourceName(name);
        // getIdentifier returns 0 when no raw resource has that name, and openRawResource then
        // throws Resources.NotFoundException to the caller.
        int databaseId = context.getResources().getIdentifier(dbResName, "raw", packageName);
        InputStream is = context.getResources().openRawResource(databaseId);     

        try {
            FileUtils.copyStreamToFile(is, db);
        } catch (IOException e) {
            Logger.error(TAG, "copy error:"+e);
            // With the partial file gone, the open that follows fails and returns null, and the
            // next getter call tries the copy again.
            db.delete();
        }
        
        StreamUtils.close(is);
    }
    
    public void onOpen(){
    	
    }
    
    public synchronized SQLiteDatabase getReadableDatabase(){
    	
    	SQLiteDatabase db = null;
    	File tempDB = context.getDatabasePath(name); 
    	
    	if(!tempDB.exists()) {            
        	copyDatabaseFromAssets();
        	// onOpen runs only right after a fresh copy. A file that already exists is never
        	// refreshed from the resource.
        	onOpen();
        }
    	
      try  {
    	 	String path = tempDB.getAbsolutePath();
    	 	// NO_LOCALIZED_COLLATORS lets the copied file open without the locale metadata table
    	 	// that Android otherwise expects. Each call returns a new handle, which the caller
    	 	// must close.
    	 	db =  SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
    	 	
       } catch (Exception e){
        	Logger.error(TAG,"Unable to open db with error:"+e);
        }
       return db;
    }
    
    public synchronized SQLiteDatabase getWritableDatabase(){
      	
      	SQLiteDatabase db = null;

      	File tempDB = context.getDatabasePath(name); 
      	
      	if(!tempDB.exists()) {            
          	copyDatabaseFromAssets();   
          	onOpen();
          }
      	
        try  {
      	 	String path = tempDB.getAbsolutePath();
      	 	db =  SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);	 	
         } catch (Exception e){
          	Logger.error(TAG,"Unable to open db with error:"+e);
          }
         return db;
      }
}
