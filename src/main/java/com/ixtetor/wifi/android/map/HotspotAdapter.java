/*
 * List adapter that shows each Hotspot as an icon, a top line and a second line. getView inflates
 * a row only when no recycled view is given and stores a HotspotViewHolder in the view's tag, so
 * reused rows skip the findViewById lookups. bindItem fills the holder from the Hotspot at the
 * position, picking the icon from the hotspot's type.
 */
package com.ixtetor.wifi.android.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.map.model.Hotspot;

import java.util.List;

public class HotspotAdapter extends ArrayAdapter {
	private static final String TAG = HotspotAdapter.class.getSimpleName();
	/**
	 * Holds the same list passed to the base adapter; bindItem reads rows from it by position.
	 */
	List items;
	private LayoutInflater inflater;
	public HotspotAdapter(Context context, int resource, int textViewResourceId, List items) {
		super(context, resource, textViewResourceId, items);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}
	private HotspotViewHolder initHolder(HotspotViewHolder holder, View view) {
		holder.icon = (ImageView) view.findViewById(ViewIds.hotspot_item_icon);
		holder.ssid = (TextView) view.findViewById(ViewIds.hotspot_item_ssid);
		holder.address = (TextView) view.findViewById(ViewIds.hotspot_item_address);
		return holder;
	}
	private void bindItem(HotspotViewHolder holder, int position) {
		Hotspot hotspot = (Hotspot) items.get(position);

		// The top line shows the website value and the second line shows the hours value, as in
		// the map popup.
		holder.ssid.setText(hotspot.getWebsite());
		holder.address.setText(hotspot.getHours());
		switch (hotspot.getType()) {
		case OFFICE:
			holder.icon.setImageResource(DrawableIds.ic_map_office);
			break;
		case AIRPORT:
			holder.icon.setImageResource(DrawableIds.ic_map_airport);
			break;
		case PETROLSTATION:
			holder.icon.setImageResource(DrawableIds.ic_map_gas_station);
			break;
		case CONVENTION_CENTER:
			holder.icon.setImageResource(DrawableIds.ic_map_conference_center);
			break;
		case HOTEL:
			holder.icon.setImageResource(DrawableIds.ic_map_hotel);
			break;
		case RAIL:
			holder.icon.setImageResource(DrawableIds.ic_map_railway);
			break;
		case STORES_SHOPS:
			holder.icon.setImageResource(DrawableIds.ic_map_store);
			break;
		case RESTAURANT:
			holder.icon.setImageResource(DrawableIds.ic_map_restaurant);
			break;
		case CAFE:
			holder.icon.setImageResource(DrawableIds.ic_map_cafe);
			break;
		case OTHER:
			holder.icon.setImageResource(DrawableIds.ic_map_others);
			break;
		// Types with no case of their own get the same icon as OTHER.
		default:
			holder.icon.setImageResource(DrawableIds.ic_map_others);
			break;
		}
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		HotspotViewHolder holder;
		if (convertView == null) {
			holder = new HotspotViewHolder();
			convertView = inflater.inflate(LayoutIds.map_hotspot_item, parent, false);
			convertView.setTag(initHolder(holder, convertView));
		} else {
			holder = (HotspotViewHolder) convertView.getTag();
		}
		bindItem(holder, position);
		return convertView;
	}
}
