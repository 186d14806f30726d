/*
 * Caches the count, icon and title views of one group row.
 */
package com.ixtetor.wifi.android.map.download;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    TextView countView;
    ImageView iconView;
    TextView titleView;
}
