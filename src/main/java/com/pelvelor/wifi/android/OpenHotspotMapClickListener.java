/*
 * On click, starts the map activity class that the fragment's app helper supplies, using the
 * fragment's context. It then sets the enter and exit animations for that launch.
 */
package com.pelvelor.wifi.android;

import android.content.Intent;
import android.view.View;

class OpenHotspotMapClickListener implements View.OnClickListener
{
	final ThreeFragmentHotspotMap fragment;

	OpenHotspotMapClickListener(ThreeFragmentHotspotMap fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(this.fragment.context, fragment.appHelper.getMapActivityClass());
		fragment.startActivity(intent);
		// overridePendingTransition must come right after startActivity to apply to this launch.
		fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.do_not_move);
	}
}
