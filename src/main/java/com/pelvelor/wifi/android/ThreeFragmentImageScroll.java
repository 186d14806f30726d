/*
 * Supplies the base scroller's default images: a one-element array holding image1, decoded from
 * app resources anew on each call.
 */
package com.pelvelor.wifi.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtetor.wifi.android.FragmentImageScroll;
import com.pelvelor.wifi.android.common.ThreeWifiApplication;

public class ThreeFragmentImageScroll extends FragmentImageScroll {

	@Override
	protected Bitmap[] getDefaultBitmaps() {
		Resources res = ThreeWifiApplication.getAppContext().getResources();
		Bitmap image1 = BitmapFactory.decodeResource(res,
				R.drawable.image1);
		Bitmap[] imageArray = new Bitmap[] {image1};
		return imageArray;
	}
}
