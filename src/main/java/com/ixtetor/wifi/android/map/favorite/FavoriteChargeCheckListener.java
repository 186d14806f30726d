/*
 * Copies the charge dialog's check box state into the application's option-disabled flag each time
 * the box changes. The choice therefore takes effect before either dialog button is pressed.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtetor.wifi.android.common.WifiApplication;

class FavoriteChargeCheckListener implements CheckBox.OnCheckedChangeListener {

    final ACNFavoriteListActivity activity;
    private final CheckBox checkBox;

    FavoriteChargeCheckListener(ACNFavoriteListActivity activity,CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WifiApplication application = WifiApplication.getAppWithLocale();
        application.setOptionDisabled(checkBox.isChecked());
    }

}
