package com.ixtetor.wifi.android.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.ViewIds;

/**
 * Routes taps on the auto login and startup rows. A row's view tag is an index into the
 * fragment's items list, and that entry is the item id switched on below.
 */
class SettingsItemClickListener implements TableClickListener {
	final SettingsFragment fragment;

	SettingsItemClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Integer itemId = (Integer) fragment.items.get((Integer) view.getTag());
		ImageView chevron = (ImageView) view.findViewById(ViewIds.chevron);
		switch (itemId) {
		case 5:
			// Turning auto login off needs no warning; turning it on waits for the warning's OK.
			if (fragment.settings.isAutoLogin()) {
				chevron.setBackgroundResource(DrawableIds.cb_common_off);
				fragment.settings.setAutoLogin(false);
			} else {
				fragment.showEnableAutoLoginDialog(chevron);
			}
			break;
		case 6:
			boolean autoStartup = fragment.settings.isAutoStartup();
			chevron.setBackgroundResource(autoStartup ? DrawableIds.cb_common_off : DrawableIds.cb_common_on);
			fragment.settings.setAutoStartup(!autoStartup);
			break;
		default:
			break;
		}
	}
}
