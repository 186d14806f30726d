/*
 * OK handler of the mobile data notice. When the MapDoubleConfirm config value is true, it shows a
 * second confirmation. Otherwise it marks the map ready, turns the option value on and opens the
 * selected favorite.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.MapState;
import com.ixtetor.wifi.config.ConfigDatabase;

class FavoriteChargeDialogListener implements DialogInterface.OnClickListener {

    final ACNFavoriteListActivity activity;

    FavoriteChargeDialogListener(ACNFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String doubleConfirm = ConfigDatabase.getInstance()
        .getValue("MapDoubleConfirm");
        // The comparison ignores case, so "TRUE" also asks a second time. Any other text skips the
        // second dialog.
        if (doubleConfirm.equalsIgnoreCase("true")) {
            Dialog enableDialog = activity.createMessageDialog(StringResources.map_use_3g_confirm);
            enableDialog.show();
        } else {
            MapState mapState = MapState.getInstance();
            mapState.setReady(true);
            WifiApplication.getAppWithLocale().setOptionValue(true);
            activity.openFavorite(activity.selectedFavorite);
        }
    }

}
