package com.ixtetor.wifi.android;

import android.view.View;

import com.ixtetor.wifi.android.banner.BannerItem;

/**
 * Listener for clicking on banner to launch either embedded browser or system
 * browser.
 */
class BannerClickListener implements View.OnClickListener {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /** The position of the banner in the banner list. */
    private final int position;

    /**
     * Instantiates a new banner click listener.
     *
     * @param s
     *            The image scroll view fragment
     * @param i
     *            The position of the banner in the banner list
     */
    BannerClickListener(FragmentImageScroll s, int i) {
        scroll = s;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // bannerList is assigned by LoadBannersTask. Until then, or when it is empty, a click does
        // nothing.
        if (scroll.bannerList == null || scroll.bannerList.isEmpty())
            return;

        String url;
        // position indexes bannerList. get throws IndexOutOfBoundsException if the list is now
        // shorter than position.
        BannerItem info = (BannerItem) scroll.bannerList.get(position);
        // The link type is the banner's cmd: file, url, system or none, ignoring case. Any
        // other value does nothing.
        if ("file".equalsIgnoreCase(info.getCmd())) { // file type
            // For file banners, the content unpacked for this banner is opened.
            url = "file://" + scroll.bannerModel.getBannerHtmlPath(info.getBId());
            scroll.openUrl(url);
        } else if ("url".equalsIgnoreCase(info.getCmd())) { // url type
            url = info.getLinkUrl();
            // While roaming, the URL opens only through the dialog. Its type string must match the
            // one BrowserChoiceListener checks.
            if (scroll.isRoaming())
                scroll.buildUse3gDialog(url, "buildin_browser").show();
            else
                scroll.openUrl(url);
        } else if ("system".equalsIgnoreCase(info.getCmd())) {
            // open in system browser
            url = info.getLinkUrl();
            // System-browser links always show a dialog first. Only the message differs when
            // roaming.
            if (scroll.isRoaming())
                scroll.buildUrlDialog(url, StringResources.main_open_system_browser_roaming).show();
            else
                scroll.buildUrlDialog(url, StringResources.main_open_system_browser).show();
        } else if ("none".equalsIgnoreCase(info.getCmd())) {
            // no action
        }
    }
}
