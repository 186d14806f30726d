/*
 * Spinner adapter over MapType items that builds one row for the closed spinner and checkable rows
 * for its drop-down. getView binds icon, name and padding and records the item's name in
 * selectedTitle; getDropDownView checks the drop-down row whose name equals selectedTitle, so the
 * closed row has to be bound before the drop-down opens. Both row kinds inflate the same layout.
 * Items arrive through setItems, which keeps the caller's list, and each item's id comes from its
 * MapType.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.ixtetor.wifi.android.map.model.MapType;

import java.util.ArrayList;
import java.util.List;

public class MapItemAdapter extends BaseAdapter
{
    /**
     * When true, clear and setItems call notifyDataSetChanged; the constructor sets it to true.
     */
    private boolean notifyOnChange;
    private Context context;

    private int dropDownResId;
    private int itemResId;
    private ArrayList syncedItems;
    private Object itemsLock;
    private List items;
    private LayoutInflater inflater;
    private int iconViewId;
    private int textViewId;

    /**
     * These fields hold whatever row, icon, label and name were bound last and are shared by both
     * bind methods; only selectedTitle is read back, by bindDropDownView.
     */
    View convertView;
    ImageView dropDownIcon;
    CheckedTextView dropDownLabel;
    String selectedTitle;

    public MapItemAdapter(Context context, int dropDownResId, int iconViewId,
        int textViewId)
    {
        super();
        this.notifyOnChange = true;
        this.context = context;
        inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dropDownResId = dropDownResId;
        // itemResId gets the drop-down layout too, so both row kinds inflate one layout and differ
        // only in how they are bound.
        this.itemResId = dropDownResId;

        // Starts empty so getCount returns 0 until setItems is called.
        items = new ArrayList();

        this.iconViewId = iconViewId;
        this.textViewId = textViewId;
    }

    private View bindNormalView(int position, View view, ViewGroup parent,
        int resource)
    {
        // A recycled view is reused; only a null one is inflated, and without attaching to parent,
        // since the list adds rows itself.
        if (view == null)
        {
            convertView = inflater.inflate(resource, parent, false);
        }
        else
            convertView = view;

        MapType mc = (MapType)getItem(position);

        dropDownIcon = (ImageView)convertView.findViewById(iconViewId);
        dropDownIcon.setAdjustViewBounds(true);
        dropDownIcon.setImageResource(mc.getIconRes());
        // setPadding takes pixels, so these 10s are not scaled for screen density.
        dropDownIcon.setPadding(0, 10, 10, 10);

        dropDownLabel = (CheckedTextView)convertView.findViewById(textViewId);
        dropDownLabel.setText(mc.getName());
        dropDownLabel.setVisibility(View.VISIBLE);

        // Remembers the name in the closed spinner. Example: if getView last bound an item named
        // "X", the drop-down row named "X" is checked and every other row unchecked.
        selectedTitle = mc.getName();

        return convertView;
    }

    private View bindDropDownView(int position, View view, ViewGroup parent,
        int resource)
    {
        if (view == null)
        {
            convertView = inflater.inflate(resource, parent, false);
        }
        else
            convertView = view;

        MapType mc = (MapType)getItem(position);

        dropDownIcon = (ImageView)convertView.findViewById(iconViewId);
        dropDownIcon.setAdjustViewBounds(true);
        dropDownIcon.setImageResource(mc.getIconRes());

        dropDownLabel = (CheckedTextView)convertView.findViewById(textViewId);
        dropDownLabel.setText(mc.getName());

        // Both branches set the state because a recycled row may still be checked from its
        // previous item.
        if (selectedTitle.equals(mc.getName()))
        {
            dropDownLabel.setChecked(true);
        }
        else
            dropDownLabel.setChecked(false);

        return convertView;
    }

    /**
     * Removes all elements from the list.
     */
    public void clear()
    {
        // syncedItems is cleared under itemsLock only when it is non-null; otherwise the plain
        // items list is cleared.
        if (syncedItems != null)
        {
            synchronized (itemsLock)
            {
                syncedItems.clear();
            }
        }
        else
        {
            items.clear();
        }

        if (notifyOnChange)
            notifyDataSetChanged();
    }

    /**
     * Add new set of data
     * 
     * @param items
     */
    public void setItems(List items)
    {
        // Empties the previous list, which is the caller's own object, and notifies. Then it keeps
        // the given list itself rather than a copy, and notifies again.
        clear();
        this.items = items;
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    /**
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        return items.size();
    }

    /**
     * 
     * @see android.widget.SpinnerAdapter#getDropDownView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return bindDropDownView(position, convertView, parent, dropDownResId);
    }

    /**
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    /**
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        // The id is the item's own getId value, not its position.
        MapType t = (MapType)items.get(position);
        return t.getId();
    }

    /**
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return bindNormalView(position, convertView, parent, itemResId);
    }

}
