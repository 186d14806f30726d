/*
 * List adapter that draws Wi-Fi scan results as rows. Each row shows the SSID, a partner badge and
 * a signal icon chosen from the security type and the level. Results are kept in a raw List, and
 * getView casts each item to ScanResult. A null or empty list is replaced by a new empty
 * ArrayList, so the list field is never null. setResults swaps the list without calling
 * notifyDataSetChanged, so the list view redraws only when that is called elsewhere.
 */
package com.ixtetor.wifi.android;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.config.ApManager;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseAdapter {
	
	/**
	 * Items must be ScanResult objects, or getView throws ClassCastException.
	 */
	List results;
	Context context;
	
	public WifiListAdapter(Context context, List results) {
		// A non-empty list is kept by reference, so later changes made by the caller show through
		// this adapter.
		if (results == null || results.size() == 0) {
			this.results = new ArrayList();
		} else {
			this.results = results;
		}
		this.context = context;
	}

	public void setResults(List results) {
		if (results == null || results.size() == 0) {
			this.results = new ArrayList();
		} else {
			this.results = results;
		}
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an id does not stay with the same network when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. A new row is inflated only when none is supplied.
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the row root's layout params are not applied.
			convertView = inflater.inflate(LayoutIds.wifi_list_item, null);
		}
		TextView name = (TextView) convertView.findViewById(ViewIds.SSIDname);
		ImageView signalLevel = (ImageView) convertView.findViewById(ViewIds.iv_singal_level);
		ImageView partnerImg = (ImageView) convertView.findViewById(ViewIds.img_partner);
		ScanResult result = (ScanResult) results.get(position);
		// Visibility is set on both branches because a recycled row may still show the badge from
		// an earlier item.
		if (ApManager.getInstance().isPartnerSsid(result.SSID)) {
			partnerImg.setVisibility(View.VISIBLE);
		} else {
			partnerImg.setVisibility(View.INVISIBLE);
		}
		
		name.setText(result.SSID);
		// Any other result from getSecurity selects the lock icon set below.
		if (WifiHelper.getInstance().getSecurity(result) == "Open") {
			// Level is in dBm and falls into five buckets: -100 or below gives 0, -99 to -90 gives
			// 1, -89 to -80 gives 2, -79 to -65 gives 3, and above -65 gives 4. For example, -72
			// selects ic_wifi_signal_3.
			if (result.level <= -100) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_signal_0);
			} else if (result.level > -100 && result.level <= -90) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_signal_1);
			} else if (result.level > -90 && result.level <= -80) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_signal_2);
			} else if (result.level > -80 && result.level <= -65) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_signal_3);
			} else if (result.level > -65) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_signal_4);
			}
		} else {
			// Same thresholds as above, using the lock icon set.
			if (result.level <= -100) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_lock_signal_0);
			} else if (result.level > -100 && result.level <= -90) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_lock_signal_1);
			} else if (result.level > -90 && result.level <= -80) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_lock_signal_2);
			} else if (result.level > -80 && result.level <= -65) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_lock_signal_3);
			} else if (result.level > -65) {
				signalLevel.setImageResource(DrawableIds.ic_wifi_lock_signal_4);
			}
		}

		
		return convertView;
	}

}
