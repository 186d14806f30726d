/*
 * Cancel handler of the mobile data notice. It marks the map not ready, stores the check box state
 * as the option-disabled flag and still opens the selected favorite's detail screen.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.MapState;

class FavoriteChargeConfirmListener implements DialogInterface.OnClickListener {

    final ACNFavoriteListActivity activity;
    private final CheckBox checkBox;

    FavoriteChargeConfirmListener(ACNFavoriteListActivity activity,CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MapState mapState = MapState.getInstance();
        mapState.setReady(false);
        WifiApplication.getAppWithLocale().setOptionDisabled(checkBox.isChecked());
        // The favorite opens only after both settings have been written.
        activity.openFavorite(activity.selectedFavorite);
    }

}
