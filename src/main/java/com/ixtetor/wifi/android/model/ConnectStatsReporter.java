/*
 * Fills stats items in two steps and appends each finished one as a line of qos_stats.csv in the
 * app's files directory. A start method sets the file and the item's kind, a sequence number and
 * who or what connected; the matching result method adds the outcome and writes the line, so a
 * start must come before any result.
 */
package com.ixtetor.wifi.android.model;

import android.content.Context;

import com.ixtetor.wifi.cookie.Cookie;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Connection stats (QoS): each login and logoff becomes one serialized line in files/qos_stats.csv,
 * filled at the start of the attempt and written with its result.
 */
public class ConnectStatsReporter {
    private static final String TAG = ConnectStatsReporter.class.getSimpleName();
    /**
     * Shared counter of attempts in this process; login and logoff both draw from it, starting at
     * 1.
     */
    private static int sequence;
    private static File statsFile;

    public static void reportLoginStart(Context context, String ssid, Cookie cookie, String userName,
            String security, UpdateItem item) {
        statsFile = new File(context.getFilesDir(), "qos_stats.csv");
        item.setKind("login");
        item.setSequence(++sequence);
        item.setCaption(ssid);
        item.setName(userName);
        item.setType(security);
        item.setStartDate(StringUtils.currentTime());
    }

    public static void reportLoginResult(Context context, int cost, int result, String msg,
            String sslErrorMsg, UpdateItem item) {
        item.setStatus(String.valueOf(result));
        item.setEndDate(StringUtils.currentTime());
        item.setExtra(String.valueOf(cost));
        item.setDescription(msg);
        item.setExtra2(sslErrorMsg);
        write(item);
    }

    public static void reportLogoffStart(Context context, Cookie cookie, String userName, LogoffItem item) {
        statsFile = new File(context.getFilesDir(), "qos_stats.csv");
        item.setKind("logoff");
        item.setSequence(++sequence);
        item.setCaption(cookie.getSsid());
        item.setContent(userName);
    }

    public static void reportLogoffResult(int cost, int result, String msg, LogoffItem item) {
        item.setStatus(result);
        item.setId(cost);
        item.setNote(msg);
        write(item);
    }

    private static synchronized void write(BaseItem item) {
        // Opened in append mode, so lines accumulate across attempts; the class lock keeps two
        // writes from mixing, and a failed write is logged, not thrown.
        try (FileWriter out = new FileWriter(statsFile, true)) {
            out.write(item.serialize() + "\n");
        } catch (IOException e) {
            Logger.warn(TAG, "stats not written: " + e);
        }
    }
}
