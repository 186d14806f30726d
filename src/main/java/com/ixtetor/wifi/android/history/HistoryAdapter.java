/*
 * Turns a list of SessionInfo history records into list rows, picking a top, middle, bottom or
 * single-row layout by position so the ends of the list can be styled apart. For each row, getView
 * inflates a layout, bindViews stores that row's widgets in shared fields, and bindRow fills them
 * from the record. The text shows the SSID with an operator or account label, a reformatted
 * attempt time, a duration in minutes and a success or failure icon. The label comes from
 * ApManager accounts, and the duration's timeout extension comes from ConfigDatabase keys. Because
 * the widget fields are shared across calls, bindViews must run right before bindRow for the same
 * row.
 */
package com.ixtetor.wifi.android.history;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.session.SessionInfo;
import com.ixtetor.wifi.config.Account;
import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter
{
    private static final String TAG = HistoryAdapter.class.getSimpleName();

    /**
     * Holds the caller's list, or a fresh ArrayList when that list is empty; bindRow casts its
     * elements to SessionInfo.
     */
    List records;
    Context context;
    LayoutInflater inflater;
    ApManager profileStore;

    /**
     * Scratch references to the widgets of the row being bound; every getView call overwrites
     * them.
     */
    TextView ssidView;
    TextView attemptTimeView;
    ImageView resultIcon;
    TextView durationView;

    public HistoryAdapter(Context context, List strList)
    {
        if (strList.size() == 0)
        {
            this.records = new ArrayList();
        }
        else
        {
            this.records = strList;
        }

        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        profileStore = ApManager.getInstance();
    }

    @Override
    public int getCount()
    {
        return records.size();
    }

    @Override
    public Object getItem(int position)
    {
        return records.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A layout is inflated on each call so its shape always matches the position; with 3
        // records, position 0 gets top, 1 gets middle and 2 gets bottom, while a single record
        // gets the single layout.
        if (records.size() > 1)
        {
            if (position == 0)
            {
                convertView = inflater.inflate(LayoutIds.history_item_top, null);
            }
            else if (position == (records.size() - 1))
            {
                convertView = inflater.inflate(LayoutIds.history_item_bottom, null);
            }
            else
            {
                convertView = inflater.inflate(LayoutIds.history_item_middle, null);
            }
        }
        else if (records.size() == 1)
        {
            convertView = inflater.inflate(LayoutIds.history_item_single, null);
        }

        bindViews(convertView);
        bindRow(position);
        return convertView;
    }

    private void bindViews(View convertView)
    {
        ssidView = (TextView) convertView.findViewById(ViewIds.history_ssid);
        attemptTimeView = (TextView) convertView.findViewById(ViewIds.history_attemp_time);
        durationView = (TextView) convertView.findViewById(ViewIds.history_login_duration);
        resultIcon = (ImageView) convertView.findViewById(ViewIds.history_result);
    }

    /**
     * The label after the SSID comes from the record's IP-address field (loaded from
     * operator_name), then from a matching account, then from the "unknown" string; for example,
     * SSID "CafeNet" with no stored operator and an account nicknamed "Cafe" shows "CafeNet
     * (Cafe)".
     */
    private void bindRow(int index)
    {
        SessionInfo sessionInfo = (SessionInfo) records.get(index);
        String ssid = sessionInfo.getSsid();
        String vendor = sessionInfo.getIpAddress();
        if (TextUtils.isEmpty(vendor))
        {
            vendor = lookupSsidDisplayName(ssid);
        }

        String attemptTime = formatAttemptTime(sessionInfo);

        long duration = computeDurationMinutes(sessionInfo);

        if (TextUtils.isEmpty(vendor))
            vendor = context.getString(StringResources.common_unknown);
        if (ssidView != null)
            ssidView.setText(ssid + "  (" + vendor + ")");
        if (attemptTimeView != null)
            attemptTimeView.setText(attemptTime);

        // The duration text is set only for a positive count, so a zero duration leaves the
        // layout's own text in place.
        if (durationView != null && duration > 0)
            durationView.setText(String.format(context.getString(StringResources.f_history_duration_min), duration));

        // A status of 0 or 1040 selects the success icon; every other status selects the failed
        // icon.
        if (resultIcon != null)
            if (sessionInfo.getStatus() == 0
                    || sessionInfo.getStatus() == 1040)
                resultIcon.setImageResource(DrawableIds.ic_settings_history_success);
            else
                resultIcon.setImageResource(DrawableIds.ic_settings_history_failed);
    }

    /**
     * Looks up the account keyed by SSID, prefers its nickname and falls back to its name; it
     * returns null when no account matches, and bindRow turns that into the unknown label.
     */
    private String lookupSsidDisplayName(String ssid)
    {
        ApManager profileStore = ApManager.getInstance();
        Account profile = profileStore.findAccount("SSID", ssid);
        String vendor = null;
        if (profile != null)
        {
            vendor = profile.getNickname();
            if (TextUtils.isEmpty(vendor))
                vendor = profile.getName();
        }

        return vendor;
    }

    /**
     * Parses the stored text and formats it back with the same pattern, so a value that parses
     * comes back in that pattern. An empty value, or one that throws while parsing, yields null,
     * and the exception is only logged.
     */
    private String formatAttemptTime(SessionInfo sessionInfo)
    {
        String attemptTime = null;
        String longTime = sessionInfo.getAttemptTime();
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!StringUtils.isEmpty(longTime))
            {
                attemptTime = sdf.format(sdf.parse(longTime));
            }
        }
        catch (Exception e)
        {
            Logger.logDebug(TAG, e);
        }

        return attemptTime;
    }

    /**
     * Times are milliseconds, and the result is the floored minute count plus one. For example, a
     * disconnect 150000 ms after start gives 150000/60000 = 2, plus 1, which is 3 minutes; an end
     * time equal to start gives 1. A zero start gives 0, and a disconnect time later than start
     * wins over the end time.
     */
    private long computeDurationMinutes(SessionInfo sessionInfo)
    {
        long minutes = 0;
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTime = sessionInfo.getStartTime();
            long disconnectedTime = sessionInfo.getDisconnectedTime();
            long endTime = sessionInfo.getEndTime();

            if (startTime == 0)
            {
                minutes = 0;
            }
            else if (disconnectedTime != 0 && disconnectedTime > startTime)
            {
                minutes = (disconnectedTime - startTime) / (1000 * 60) + 1;
            }
            else if (endTime != 0 && endTime >= startTime)
            {
                minutes = (endTime - startTime) / (1000 * 60) + 1;

                // Add the session timeout once it has elapsed since the start
                int sessionTimeout = getSessionTimeout(sessionInfo.getSsid());
                // Example: with a 30-minute timeout and an end 5 minutes after start, the result
                // is 6 + 30 = 36 minutes.
                if (sessionTimeout > 0
                        && (SystemClock.elapsedRealtime() - startTime) > (sessionTimeout * 60 * 1000))
                {
                    minutes += getSessionTimeout(sessionInfo.getSsid());
                }
            }
        }
        catch (Exception e)
        {
            Logger.logDebug(TAG, e);
        }

        return minutes;
    }

    /**
     * HomeSsidList is split on "|", and a case-insensitive match returns HomeSessionTimeout (0 if
     * unset); for example, "HomeA|HomeB" matches "homeb". A non-match returns
     * DefaultSessionTimeout, and a missing list returns 0 without reading either timeout. A
     * non-numeric value throws NumberFormatException, which the caller catches, keeping its
     * end-minus-start minutes.
     */
    private int getSessionTimeout(String ssid)
    {
        ConfigDatabase ssidDb = ConfigDatabase.getInstance();
        String homeSsidList = ssidDb.getValue("HomeSsidList");
        int sessionTimeout = 0;

        if (!TextUtils.isEmpty(homeSsidList))
        {
            String homeSessionTimeout = ssidDb.getValue("HomeSessionTimeout");
            String sessionTimeoutStr = ssidDb.getValue("DefaultSessionTimeout");

            String[] homeSsids = homeSsidList.split("\\|");
            for (String homeSsid : homeSsids)
            {
                if (homeSsid.equalsIgnoreCase(ssid))
                {
                    if (!TextUtils.isEmpty(homeSessionTimeout))
                        sessionTimeout = Integer.parseInt(homeSessionTimeout);
                    return sessionTimeout;
                }
            }

            if (!TextUtils.isEmpty(sessionTimeoutStr))
            {
                sessionTimeout = Integer.parseInt(sessionTimeoutStr);
            }
        }

        return sessionTimeout;
    }
}
