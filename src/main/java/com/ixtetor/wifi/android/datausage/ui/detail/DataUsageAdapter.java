/*
 * Renders UsageInfo rows into the datausage_item layout for the detail lists. getView inflates a
 * row only when no recycled view is given. It caches the row's four child views in a
 * DataUsageViewHolder stored as the view's tag, and bindRow then fills them from the item at that
 * position.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.store.UsageInfo;

import java.util.List;

public class DataUsageAdapter extends ArrayAdapter
{
    /**
     * Field initializers run after the superclass constructor, so getContext already returns the
     * constructor's context here.
     */
    private LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	List items;

    public DataUsageAdapter(Context context, int viewId, int itemId, List list)
    {
        // The resource ids handed to the superclass are not used for drawing, because getView
        // inflates its own layout.
        super(context, viewId, itemId, list);
        this.items = list;
    }

	private DataUsageViewHolder bindViews(DataUsageViewHolder holder, View view)
	{
        holder.dateView = (TextView)view.findViewById(ViewIds.datausage_item_date);
        holder.mobileView = (TextView)view.findViewById(ViewIds.datausage_item_mobile);
        holder.wifiView = (TextView)view.findViewById(ViewIds.datausage_item_wifi);
        holder.mapView = (LinearLayout)view.findViewById(ViewIds.datausage_item_map);
        
		return holder;
	}

	private void bindRow(DataUsageViewHolder holder, int position)
	{
        // Position indexes items directly. The list asks only for positions below the adapter's
        // count.
        UsageInfo current = (UsageInfo)items.get(position);
        holder.dateView.setText(current.getPackageName());
        holder.mobileView.setText(current.getLabel());
        holder.wifiView.setText(current.getUid());
        // Only rows carrying a date, which only the month screen sets, show the map cell. GONE
        // also removes the cell's space.
        if (current.getLastUsed() != null)
            holder.mapView.setVisibility(View.VISIBLE);
        else
            holder.mapView.setVisibility(View.GONE);
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
    	DataUsageViewHolder holder;
		if (convertView == null)
		{
			holder = new DataUsageViewHolder();
            convertView = inflater.inflate(LayoutIds.datausage_item, parent, false);
            // The holder is stored as the view's tag, so a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(bindViews(holder, convertView));
		}
		else
		{
			holder = (DataUsageViewHolder)convertView.getTag();
		}
		// Binding runs for fresh and recycled views alike, so every field, including map
		// visibility, is reset for the new position.
		bindRow(holder, position);
    	return convertView;
	}
}
