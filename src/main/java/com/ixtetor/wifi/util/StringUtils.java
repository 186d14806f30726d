package com.ixtetor.wifi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;

import com.ixtetor.wifi.sim.auth.TelephonyInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * String, date, digest and cipher helpers of the roaming lib.
 */
public final class StringUtils {
    private static final String TAG = "StringUtils";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The number in the text, or the default when the text is empty or not a number. */
    public static int toIntOrDefault(String s, int defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The date and time as "yyyy-MM-dd HH:mm:ss", "" for null. */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(date);
    }

    /** The current date and time as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime() {
        return formatDate(new Date());
    }

    /** Milliseconds since boot, the clock the session times are kept in. */
    public static long getCurrentTime() {
        return SystemClock.elapsedRealtime();
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDateString() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
    }

    /** Parses "yyyy-MM-dd"; null if the text does not parse. */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date);
        } catch (ParseException e) {
            Logger.error(TAG, "Unable to parse date " + date);
            return null;
        }
    }

    public static boolean isSameDay(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static Cipher tripleDes(int mode, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(), "DESede"),
                new IvParameterSpec(iv.getBytes()));
        return cipher;
    }

    /**
     * 3DES (CBC, PKCS5 padding) with a 24-character key and an 8-character IV; the result is
     * Base64 on one line. Null if it fails.
     */
    public static String encrypt(String text, String key, String iv) {
        try {
            byte[] data = tripleDes(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, "encrypt failed: " + e);
        } catch (IOException e) {
            Logger.error(TAG, "encrypt failed: " + e);
        }
        return null;
    }

    /** Reverses {@link #encrypt(String, String, String)}. Null if it fails. */
    public static String decrypt(String text, String key, String iv) {
        if (isEmpty(text)) {
            return text;
        }
        try {
            byte[] data = tripleDes(Cipher.DECRYPT_MODE, key, iv).doFinal(
                    Base64.decode(text, Base64.DEFAULT));
            return new String(data, "UTF-8");
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, "decrypt failed: " + e);
        } catch (IOException e) {
            Logger.error(TAG, "decrypt failed: " + e);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "decrypt failed: " + e);
        }
        return null;
    }

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The MD5 of the text as lower-case hex. */
    public static String encode(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The MD5 of the file as lower-case hex, "" if the file cannot be read. */
    public static String getFileChecksum(String path) {
        InputStream is = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            is = new FileInputStream(path);
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = is.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "md5 failed: " + e);
        } catch (IOException e) {
            Logger.error(TAG, "md5 failed: " + e);
        } finally {
            StreamUtils.close(is);
        }
        return "";
    }

    /**
     * The EAP-SIM permanent identity for the SSID's network:
     * "1" + IMSI + "@wlan.mncMNC.mccMCC.3gppnetwork.org".
     */
    public static String prepareSimAuth(String ssid) {
        String imsi = TelephonyInfo.getSubscriberId();
        if (isEmpty(imsi)) {
            Logger.warn(TAG, "no IMSI for EAP-SIM on " + ssid);
            return null;
        }
        String identity = String.format(Locale.US, "1%s@wlan.mnc%03d.mcc%03d.3gppnetwork.org",
                imsi, TelephonyInfo.getMnc(), TelephonyInfo.getMcc());
        Logger.debug(TAG, "EAP-SIM identity for " + ssid + ": " + identity);
        return identity;
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The app's version name, "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's serial: its Android ID. */
    public static String getSerial(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
