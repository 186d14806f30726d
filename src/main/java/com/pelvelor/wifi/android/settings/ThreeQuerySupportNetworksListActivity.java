/*
 * Adds one table row per country, with the name localized for the given language code. For zh-Hant
 * and zh-Hans the row also carries the English name as its detail text.
 */
package com.pelvelor.wifi.android.settings;

import com.ixtetor.ui.model.TableItem;
import com.ixtetor.wifi.android.settings.ACNQuerySupportNetworksListActivity;
import com.pelvelor.wifi.android.common.ThreeWifiApplication;

public class ThreeQuerySupportNetworksListActivity extends ACNQuerySupportNetworksListActivity {
	@Override
	public void addLocalizedCountry(String countryName, String code) {
		String name = ThreeWifiApplication.getAppWithLocale().getLocalizer()
				.getCountryNameByCode(countryName, code);

		TableItem ti;
		// The comparison ignores case, so "ZH-HANT" also gets the English detail line.
		if ("zh-Hant".equalsIgnoreCase(code) || "zh-Hans".equalsIgnoreCase(code) ) {
			String detailName = ThreeWifiApplication.getAppWithLocale().getLocalizer()
					.getCountryNameByCode(countryName, "en");
			ti = new TableItem(name, detailName);
		}
		else 
			ti = new TableItem(name);

		this.tableView.addItem(ti);
	}
}
