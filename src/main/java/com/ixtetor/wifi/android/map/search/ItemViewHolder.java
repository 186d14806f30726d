/*
 * Keeps one row's label and icon views; IndexedListAdapter stores it in the row's tag so recycled
 * rows skip the view lookups.
 */
package com.ixtetor.wifi.android.map.search;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
    TextView label;
    ImageView icon;
}
