package com.ixtetor.wifi.android;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Extended image getter that dynamically constructs image drawables that will
 * be displayed in dialog TextView.
 */
class DrawableImageGetter implements Html.ImageGetter {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new drawable image getter.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    DrawableImageGetter(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public Drawable getDrawable(String source) {
        // the source is ignored, the partner icon is always used
        int resId = DrawableIds.ic_wifi_partner;
        Drawable d = detail.getResources().getDrawable(resId);
        // The drawable is given square bounds of signalIconSize. Without bounds, Html shows the
        // image at zero size.
        d.setBounds(0, 0, detail.signalIconSize, detail.signalIconSize);
        return d;
    }
}
