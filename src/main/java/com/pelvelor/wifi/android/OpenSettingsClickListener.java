/*
 * On click, opens the settings activity, built from the fragment's context and started through the
 * fragment, with no extras or custom animation.
 */
package com.pelvelor.wifi.android;

import android.content.Intent;
import android.view.View;

import com.pelvelor.wifi.android.settings.ThreeSettingsActivity;

class OpenSettingsClickListener implements View.OnClickListener
{
	final ThreeFragmentDataUsage fragment;

	OpenSettingsClickListener(ThreeFragmentDataUsage fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(fragment.context, ThreeSettingsActivity.class);
		fragment.startActivity(intent);
	}
}
