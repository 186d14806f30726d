/*
 * Keeps the app's local SQLite records of downloaded hotspot lists and of which database file
 * covers which map area, in two tables: HotspotDBLocalList, keyed by country code and optional
 * city, and ScopeOfDatabase, a latitude/longitude box per database file name. Each public method
 * takes a database from DatabaseHelper, runs one statement, then closes the cursor and database in
 * its finally block. Exceptions are logged and turned into a default result (false, an empty list
 * or an empty item), so callers never see them. The insert methods first call the matching
 * contains method, which opens and closes a database of its own, to avoid adding a duplicate row.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.model.MapLabels;
import com.ixtetor.wifi.config.DatabaseHelper;
import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HotspotLocalDao
{
    /**
     * Tag passed to Logger by every error and debug call in this class.
     */
    private static String TAG = HotspotLocalDao.class.getSimpleName();
    
    /**
     * Column names of HotspotDBLocalList, used in every query, insert and cursor lookup below, so
     * a change here must match the table's schema.
     */
    public static String columnId            = "ID";
    public static String columnCountryCode    = "CountryCode";
    public static String columnCity        = "City";
    public static String columnFileSize     = "FileSize";
    public static String columnHotspotNumber         = "HotspotNumber";
    public static String columnVersion      = "Version";
    public static String columnDownloadTime    = "DownloadTime";
    public static String columnChecksum = "Checksum";
    public static String columnState      = "State";
    public static String columnLocalPath    = "LocalPath";
    
    /**
     * Column names of ScopeOfDatabase: a bounding box plus the database file name it belongs to,
     * which is the key for update, delete and lookup.
     */
    public static String columnMaxLatitude    = "MaxLatitude";
    public static String columnMaxLongitude    = "MaxLongitude";
    public static String columnMinLatitude    = "MinLatitude";
    public static String columnMinLongitude    = "MinLongitude";
    public static String columnDatabaseFileName    = "DatabaseFileName";
    
    public static String othersLabel = "Others";
    public static String allLabel = "All";
    
    /**
     * The single shared instance, created lazily by getInstance; volatile so a thread that reads
     * it outside the lock sees a fully built object.
     */
    static volatile HotspotLocalDao instance;
    
    /**
     * Checks for null first without locking so later calls skip the lock, then checks again under
     * the class lock so two threads racing on the first call still create only one instance.
     */
    public static HotspotLocalDao getInstance()
    {
        if(instance == null)
        {
            synchronized(HotspotLocalDao.class)
            {
                if(instance == null)
                {
                    synchronized(HotspotLocalDao.class)
                    {
                        instance = new HotspotLocalDao();
                    }
                }
            }
        }
        return instance;
    }
    
    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private HotspotLocalDao()
    {
        
    }
    
    /**
     * Reads the first column of every remaining row as a string, starting from the cursor's
     * current position; a fresh cursor sits before the first row, so all rows are read. The caller
     * keeps ownership of the cursor and must close it.
     */
    public List readStrings(Cursor cursor)
    {
        List list = new ArrayList();
        while(cursor.moveToNext())
        {
            list.add(cursor.getString(0));
        }
        return list;
    }
    
    /**
     * Returns true only when a new ScopeOfDatabase row was inserted. It returns false for a null
     * label, a missing database, a file name already present, an unparsable coordinate (the
     * NumberFormatException is caught by the generic handler) or a failed insert. The label fields
     * carry the box: title is max latitude, subtitle max longitude, category min latitude, path
     * min longitude, and icon the database file name.
     */
    public boolean addScope(MapLabels ml)
    {
        SQLiteDatabase db = null;
        boolean result = false;
        if(ml != null)
        {
            try
            {
                db = DatabaseHelper.getInstance().getDatabase();
                if(db != null)
                {
                    // Duplicates are detected by database file name alone, so a second label with
                    // the same icon is ignored even if its bounds differ. For example, title "48"
                    // and path "2" are stored as max latitude "48.5" and min longitude "1.5".
                    if(!containsScope(ml))
                    {
                        // the stored bounds are widened by half a degree on each side
                        double maxLatitude = Double.parseDouble(ml.getTitle()) + 0.5;
                        double maxLongitude = Double.parseDouble(ml.getSubtitle()) + 0.5;
                        double minLatitude = Double.parseDouble(ml.getCategory()) - 0.5;
                        double minLongitude = Double.parseDouble(ml.getPath()) - 0.5;
                        
                        String maxLatitudeString = String.valueOf(maxLatitude);
                        String maxLongitudeString = String.valueOf(maxLongitude);
                        String minLatitudeString = String.valueOf(minLatitude);
                        String minLongitudeString = String.valueOf(minLongitude);
                        
                        System.out.println("maxLatitude:" + maxLatitudeString);
                        System.out.println("maxLongitude:" + maxLongitudeString);
                        System.out.println("minLatitude:" + minLatitudeString);
                        System.out.println("minLongitude:" + minLongitudeString);
                        ContentValues values = new ContentValues();
                        values.put(columnMaxLatitude, maxLatitudeString);
                        values.put(columnMaxLongitude, maxLongitudeString);
                        values.put(columnMinLatitude, minLatitudeString);
                        values.put(columnMinLongitude, minLongitudeString);
                        values.put(columnDatabaseFileName, ml.getIcon());
                        // SQLiteDatabase.insert returns -1 on failure instead of throwing, which
                        // is why the row id is checked.
                        long id = db.insert("ScopeOfDatabase", null, values);
                        if(id != -1)
                        {
                            result = true;
                        }
                    }
                }
            }
            catch(NullPointerException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
            finally
            {
                try
                {
                    // Closing here runs on every path, including after a caught exception; a
                    // failure while closing is only logged.
                    if(db != null)
                    {
                        db.close();
                    }
                }
                catch(SQLException e)
                {
                    Logger.error(TAG, e);
                }
                catch(Exception e)
                {
                    Logger.error(TAG, e);
                }
            }
        }
        return result;
    }
    
    /**
     * Rewrites the bounds of the row whose file name equals the label's icon. The values are
     * stored as given, without the half-degree widening that addScope applies, and no row changes
     * if the file name is unknown.
     */
    public void updateScope(MapLabels ml)
    {
        if(ml != null)
        {
            SQLiteDatabase db = null;
            try
            {
                db = DatabaseHelper.getInstance().getDatabase();
                if(db != null)
                {
                    StringBuffer s = new StringBuffer();
                    s.append("update ScopeOfDatabase");
                    s.append(" set ");
                    s.append(columnMaxLatitude + " = ?");
                    s.append(", " + columnMaxLongitude + " = ?");
                    s.append(", " + columnMinLatitude + " = ?");
                    s.append(", " + columnMinLongitude + " = ?");
                    s.append(" where ");
                    s.append(columnDatabaseFileName + " = ?");
                    // The bind values follow the placeholder order: the four bounds, then the file
                    // name for the where clause. String.valueOf turns a null field into the text
                    // "null" rather than a SQL NULL.
                    db.execSQL(s.toString(), new Object[]
                            { String.valueOf(ml.getTitle()), String.valueOf(ml.getSubtitle()), String.valueOf(ml.getCategory()), String.valueOf(ml.getPath()), String.valueOf(ml.getIcon()) });
                }
            }
            catch(NullPointerException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
            finally
            {
                try
                {
                    if(db != null)
                    {
                        db.close();
                    }
                }
                catch(SQLException e)
                {
                    Logger.error(TAG, e);
                }
                catch(Exception e)
                {
                    Logger.error(TAG, e);
                }
            }
        }
    }
    
    /**
     * Inserts one hotspot row unless containsHotspot already finds one for the same country code
     * and city. Nothing is inserted when the database is unavailable, because containsHotspot
     * reports true in that case.
     */
    public void saveHotspot(MapItem hotspot)
    {
        SQLiteDatabase db = null;
        if(hotspot != null)
        {
            try
            {
                db = DatabaseHelper.getInstance().getDatabase();
                if(db != null)
                {
                    // containsHotspot opens and closes its own database before the insert below
                    // runs on this one.
                    boolean isContained = containsHotspot(hotspot);
                    if(!isContained)
                    {
                        // Each column is filled from the MapItem getter written on its line.
                        // getAllDownloadedHotspots, searchHotspots and findHotspot read the
                        // columns back into the matching setters, so a change to this pairing must
                        // be repeated in all four places.
                        ContentValues values = new ContentValues();
                        values.put(columnId, Integer.valueOf(hotspot.getId()));
                        values.put(columnCountryCode, hotspot.getRegionCode());
                        values.put(columnCity, hotspot.getLanguage());
                        values.put(columnFileSize, hotspot.getFileName());
                        values.put(columnHotspotNumber, hotspot.getStoredName());
                        values.put(columnVersion, hotspot.getChecksum());
                        values.put(columnDownloadTime, hotspot.getVersion());
                        values.put(columnChecksum, hotspot.getDisplayName());
                        values.put(columnState, hotspot.getStatus());
                        values.put(columnLocalPath, hotspot.getLocalPath());
                        // The insert result is not checked, so a failed insert goes unnoticed by
                        // the caller.
                        db.insert("HotspotDBLocalList", null, values);
                    }
                }
            }
            catch(NullPointerException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
            finally
            {
                try
                {
                    if(db != null)
                    {
                        db.close();
                    }
                }
                catch(SQLException e)
                {
                    Logger.error(TAG, e);
                }
                catch(Exception e)
                {
                    Logger.error(TAG, e);
                }
            }
        }
    }
    
    /**
     * Sets FileSize from the source name and Version from the archive name on every row with the
     * item's country code. When the item has a language, it also limits the update to rows whose
     * City matches that language, ignoring case.
     */
    public void updateHotspot(MapItem hotspot)
    {
        if(hotspot != null)
        {
            SQLiteDatabase db = null;
            try
            {
                db = DatabaseHelper.getInstance().getDatabase();
                if(db != null)
                {
                    StringBuffer s = new StringBuffer();
                    s.append("update HotspotDBLocalList");
                    s.append(" set ");
                    s.append(columnFileSize + " = ?");
                    s.append(", " + columnVersion + " = ?");
                    s.append(" where ");
                    s.append(columnCountryCode + " = ?");
                    List<Object> args = new ArrayList<Object>();
                    // Bind values must stay in placeholder order: the two set values, the country
                    // code, then the optional city added below.
                    args.add(hotspot.getSourceName());
                    args.add(hotspot.getArchiveName());
                    args.add(String.valueOf(hotspot.getRegionCode()));
                    // With a null language the where clause stops at the country code, so every
                    // city of that country is updated.
                    if(hotspot.getLanguage() != null)
                    {
                        s.append(" and upper(" + columnCity + ") = upper(?)");
                        args.add(String.valueOf(hotspot.getLanguage()));
                    }
                    db.execSQL(s.toString(), args.toArray());
                }
            }
            catch(NullPointerException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
            finally
            {
                try
                {
                    if(db != null)
                    {
                        db.close();
                    }
                }
                catch(SQLException e)
                {
                    Logger.error(TAG, e);
                }
                catch(Exception e)
                {
                    Logger.error(TAG, e);
                }
            }
        }
    }
    
    /**
     * Removes the scope row or rows for one database file name. It returns true whenever the
     * statement ran, whether or not any row matched, and false only if the database is missing or
     * an exception occurred.
     */
    public boolean deleteScope(String databaseFileName)
    {
        SQLiteDatabase db = null;
        boolean result = false;
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                StringBuffer s = new StringBuffer();
                s.append("delete from ScopeOfDatabase");
                s.append(" where ");
                s.append(columnDatabaseFileName + " = ?");
                // A null name becomes the text "null" through String.valueOf, so only rows holding
                // that exact text would be removed.
                db.execSQL(s.toString(), new Object[]
                        { String.valueOf(databaseFileName) });
                result = true;
            }
        }
        catch(NullPointerException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return result;
    }
    
    /**
     * Deletes the hotspot rows of a country, either all of them when city is null or only those
     * whose City equals city ignoring case. Like deleteScope, it returns true once the statement
     * runs, even if nothing matched.
     */
    public boolean deleteHotspots(String countryCode, String city)
    {
        boolean result = false;
        SQLiteDatabase db = null;
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                StringBuffer s = new StringBuffer();
                s.append("delete from HotspotDBLocalList");
                s.append(" where ");
                s.append(columnCountryCode + " = ?");
                List<String> args = new ArrayList<String>();
                args.add(String.valueOf(countryCode));
                // The optional city clause and its bind value are added together so that
                // placeholders and arguments stay the same in number.
                if(city != null)
                {
                    s.append(" and upper(" + columnCity + ") = upper(?)");
                    args.add(city);
                }
                db.execSQL(s.toString(), args.toArray());
                result = true;
            }
        }
        catch(NullPointerException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return result;
    }
    
    /**
     * Removes every row of HotspotDBLocalList; ScopeOfDatabase is left untouched.
     */
    public void clearHotspots()
    {
        SQLiteDatabase db = null;
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                StringBuffer s = new StringBuffer();
                s.append("delete from HotspotDBLocalList");
                db.execSQL(s.toString());
            }
        }
        catch(NullPointerException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
    }
    
    // Reports true when no database is available.
    public boolean containsScope(MapLabels ml)
    {
        // Returns true only if some row has the label's icon as its database file name. Any
        // exception, including the NullPointerException from a null label, ends with false.
        boolean result = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db == null)
            {
                return true;
            }
            StringBuffer s = new StringBuffer();
            s.append("select * from ScopeOfDatabase");
            s.append(" where ");
            s.append(columnDatabaseFileName + " = ?");
            cursor = db.rawQuery(s.toString(), new String[]
                    { String.valueOf(ml.getIcon()) });
            if(cursor != null && cursor.moveToNext())
            {
                // Returning from inside the try still runs the finally block, so the cursor and
                // database are closed on this path too.
                return true;
            }
        }
        catch(NullPointerException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return result;
    }
    
    // Reports true when no database is available.
    public boolean containsHotspot(MapItem item)
    {
        // Matches on country code, plus a case-insensitive City match when the item has a
        // language. A null item throws inside the try and yields false.
        boolean result = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db == null)
            {
                return true;
            }
            StringBuffer s = new StringBuffer();
            s.append("select * from HotspotDBLocalList");
            s.append(" where ");
            s.append(columnCountryCode + " = ?");
            List<String> args = new ArrayList<String>();
            args.add(String.valueOf(item.getRegionCode()));
            if(item.getLanguage() != null)
            {
                s.append(" and upper(" + columnCity + ") = upper(?)");
                args.add(String.valueOf(item.getLanguage()));
            }
            // rawQuery needs a String array, so the list is converted with a typed toArray.
            cursor = db.rawQuery(s.toString(), args.toArray(new String[0]));
            if(cursor != null && cursor.moveToNext())
            {
                return true;
            }
        }
        catch(NullPointerException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return result;
    }
    
    /**
     * Returns the distinct country codes stored in HotspotDBLocalList, in no set order. It returns
     * null when no database is available and an empty list if the query fails.
     */
    public List getCountryCodes()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List list = new ArrayList();
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                cursor = db.rawQuery("select distinct(" + columnCountryCode + ") from HotspotDBLocalList", new String[]
                        {});
                if(cursor != null)
                {
                    list = readStrings(cursor);
                }
            }
            else
            {
                return null;
            }
        }
        catch(SQLException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return list;
    }
    
    /**
     * Returns the distinct city names of one country, trimmed and sorted by their stored text. A
     * null or empty country code, or a missing database, gives null instead of an empty list.
     */
    public List getCities(String countryCode)
    {
        if(TextUtils.isEmpty(countryCode))
        {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List list = new ArrayList();
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                StringBuffer s = new StringBuffer();
                s.append("select distinct(" + columnCity + ") from HotspotDBLocalList");
                s.append(" where " + columnCountryCode + " = ?");
                s.append(" order by " + columnCity + " ");
                cursor = db.rawQuery(s.toString(), new String[]
                        { countryCode });
                if(cursor != null)
                {
                    while(cursor.moveToNext())
                    {
                        String cityName = cursor.getString(0);
                        // Trimming happens after the distinct and order by in SQL, so two stored
                        // names differing only in surrounding spaces both appear. A null City
                        // value makes trim throw, and the rows read before it are returned.
                        list.add(cityName.trim());
                    }
                }
            }
            else
            {
                return null;
            }
        }
        catch(SQLException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return list;
    }
    
    /**
     * Builds a MapItem for every row of HotspotDBLocalList, sorted by country code and then city.
     * It returns null when no database is available and the rows gathered so far if the query
     * fails partway.
     */
    public List getAllDownloadedHotspots()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List hotspots = new ArrayList();
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                // The ordering string is passed as orderBy, so it produces "CountryCode,City".
                cursor = db.query("HotspotDBLocalList", new String[]
                        { columnId, columnCountryCode, columnCity, columnFileSize, columnHotspotNumber, columnVersion, columnDownloadTime, columnChecksum, columnState, columnLocalPath }, null, null, null, null, columnCountryCode + "," + columnCity);
                if(cursor != null)
                {
                    while(cursor.moveToNext())
                    {
                        MapItem hotspot = new MapItem();
                        hotspot.setId(cursor.getInt(cursor.getColumnIndex(columnId)));
                        hotspot.setRegionCode(cursor.getString(cursor.getColumnIndex(columnCountryCode)));
                        hotspot.setLanguage(cursor.getString(cursor.getColumnIndex(columnCity)));
                        hotspot.setFileName(cursor.getString(cursor.getColumnIndex(columnFileSize)));
                        hotspot.setChecksum(cursor.getString(cursor.getColumnIndex(columnVersion)));
                        hotspot.setVersion(cursor.getString(cursor.getColumnIndex(columnDownloadTime)));
                        hotspot.setStoredName(cursor.getString(cursor.getColumnIndex(columnHotspotNumber)));
                        hotspot.setLocalPath(cursor.getString(cursor.getColumnIndex(columnLocalPath)));
                        hotspot.setDisplayName(cursor.getString(cursor.getColumnIndex(columnChecksum)));
                        // The status is always set to DOWNLOADED here, whatever the State column
                        // holds; searchHotspots and findHotspot read State instead.
                        hotspot.setStatus(DownloadStatus.DOWNLOADED.name());
                        hotspots.add(hotspot);
                    }
                }
            }
            else
            {
                return null;
            }
        }
        catch(SQLException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return hotspots;
    }
    
    /**
     * Returns the database file names whose stored box strictly contains the point. For example, a
     * scope added with title "48" and category "47" is stored as latitudes 46.5 to 48.5, so
     * latitude 48.2 matches and 48.5 does not. It returns an empty list when no database is
     * available.
     */
    public List getDatabaseFileNames(double latitude, double longitude)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List databaseFileNames = new ArrayList();
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                StringBuffer s = new StringBuffer();
                s.append("select " + columnDatabaseFileName);
                s.append(" from ScopeOfDatabase");
                s.append(" where ");
                // The coordinates are written into the SQL as number literals through Java's
                // double-to-string conversion rather than bound as arguments, so the query text
                // changes with every point.
                s.append(latitude + " > " + columnMinLatitude);
                s.append(" and " + latitude + " < " + columnMaxLatitude);
                s.append(" and " + longitude + " > " + columnMinLongitude);
                s.append(" and " + longitude + " < " + columnMaxLongitude);
                cursor = db.rawQuery(s.toString(), new String[]
                        {});
                if(cursor != null)
                {
                    databaseFileNames = readColumnStrings(cursor);
                }
                else
                {
                    Logger.debug(TAG, s.toString() + "------null");
                }
            }
        }
        catch(NullPointerException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return databaseFileNames;
    }
    
    /**
     * Works the same way as readStrings: it reads the first column of each remaining row and
     * leaves closing the cursor to the caller.
     */
    public List readColumnStrings(Cursor cursor)
    {
        List list = new ArrayList();
        while(cursor.moveToNext())
        {
            list.add(cursor.getString(0));
        }
        return list;
    }
    
    /**
     * Case-insensitive substring search on country code, returning full MapItems sorted by City
     * descending, with status taken from the State column. A null countryCode throws inside the
     * try and yields an empty list; a missing database gives null.
     */
    public List searchHotspots(String countryCode)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List hotspots = new ArrayList();
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                // The code is lower-cased and wrapped in % wildcards, so "de" matches any stored
                // code containing those letters, not only an exact "DE".
                cursor = db.query("HotspotDBLocalList", new String[]
                        { columnId, columnCountryCode, columnCity, columnFileSize, columnHotspotNumber, columnVersion, columnDownloadTime, columnChecksum, columnState, columnLocalPath }, "lower(" + columnCountryCode + ")" + " like ?", new String[]
                        { "%" + countryCode.toLowerCase() + "%" }, null, null, columnCity + " desc");
                if(cursor != null)
                {
                    while(cursor.moveToNext())
                    {
                        MapItem hotspot = new MapItem();
                        hotspot.setId(cursor.getInt(cursor.getColumnIndex(columnId)));
                        hotspot.setRegionCode(cursor.getString(cursor.getColumnIndex(columnCountryCode)));
                        hotspot.setLanguage(cursor.getString(cursor.getColumnIndex(columnCity)));
                        hotspot.setFileName(cursor.getString(cursor.getColumnIndex(columnFileSize)));
                        hotspot.setChecksum(cursor.getString(cursor.getColumnIndex(columnVersion)));
                        hotspot.setVersion(cursor.getString(cursor.getColumnIndex(columnDownloadTime)));
                        hotspot.setStoredName(cursor.getString(cursor.getColumnIndex(columnHotspotNumber)));
                        hotspot.setLocalPath(cursor.getString(cursor.getColumnIndex(columnLocalPath)));
                        hotspot.setDisplayName(cursor.getString(cursor.getColumnIndex(columnChecksum)));
                        hotspot.setStatus(cursor.getString(cursor.getColumnIndex(columnState)));
                        hotspots.add(hotspot);
                    }
                }
            }
            else
            {
                return null;
            }
        }
        catch(NullPointerException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return hotspots;
    }
    
    /**
     * Fills one MapItem from rows whose country code and city both contain the given text,
     * ignoring case. It returns null only when no database is available; if nothing matches, or an
     * argument is null, it returns a new, unfilled MapItem.
     */
    public MapItem findHotspot(String countryCode, String city)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        MapItem item = new MapItem();
        try
        {
            db = DatabaseHelper.getInstance().getDatabase();
            if(db != null)
            {
                StringBuffer s = new StringBuffer();
                s.append("lower(" + columnCountryCode + ")" + " like ?");
                s.append(" and lower(" + columnCity + ")" + " like ?");
                cursor = db.query("HotspotDBLocalList", new String[]
                        { columnId, columnCountryCode, columnCity, columnFileSize, columnHotspotNumber, columnVersion, columnDownloadTime, columnChecksum, columnState, columnLocalPath }, s.toString(), new String[]
                        { "%" + countryCode.toLowerCase() + "%", "%" + city.toLowerCase() + "%" }, null, null, columnCity + " desc");
                if(cursor != null)
                {
                    // Every matching row overwrites the same item, so the last row in
                    // City-descending order wins. With "par" matching "Parma" and "Paris", the
                    // item ends up holding Paris.
                    while(cursor.moveToNext())
                    {
                        item.setId(cursor.getInt(cursor.getColumnIndex(columnId)));
                        item.setRegionCode(cursor.getString(cursor.getColumnIndex(columnCountryCode)));
                        item.setLanguage(cursor.getString(cursor.getColumnIndex(columnCity)));
                        item.setFileName(cursor.getString(cursor.getColumnIndex(columnFileSize)));
                        item.setChecksum(cursor.getString(cursor.getColumnIndex(columnVersion)));
                        item.setVersion(cursor.getString(cursor.getColumnIndex(columnDownloadTime)));
                        item.setStoredName(cursor.getString(cursor.getColumnIndex(columnHotspotNumber)));
                        item.setLocalPath(cursor.getString(cursor.getColumnIndex(columnLocalPath)));
                        item.setDisplayName(cursor.getString(cursor.getColumnIndex(columnChecksum)));
                        item.setStatus(cursor.getString(cursor.getColumnIndex(columnState)));
                    }
                }
            }
            else
            {
                return null;
            }
        }
        catch(NullPointerException e)
        {
            Logger.error(TAG, e);
        }
        catch(Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
        {
            try
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(db != null)
                {
                    db.close();
                }
            }
            catch(SQLException e)
            {
                Logger.error(TAG, e);
            }
            catch(Exception e)
            {
                Logger.error(TAG, e);
            }
        }
        return item;
    }
}
