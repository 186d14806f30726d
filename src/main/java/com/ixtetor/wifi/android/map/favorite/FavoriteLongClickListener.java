/*
 * A long press on a favorite shows a delete confirmation for that hotspot.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.map.model.Hotspot;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {

    final ACNFavoriteListActivity activity;

    FavoriteLongClickListener(ACNFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView,
            View view, int position, long id) {
        Hotspot hotspot = (Hotspot) activity.favorites.get(position);
        hotspot.getId();
        // The dialog is bound to this hotspot rather than to selectedFavorite, so the deletion
        // does not depend on the last tap.
        Dialog dialog = activity.createConfirmDialog(activity.getString(StringResources.map_fav_delete_confirm), hotspot);
        dialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
