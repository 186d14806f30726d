package com.ixtetor.wifi.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ixtetor.wifi.android.banner.BannerItem;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StreamUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asynchronous task to load banners to ensure UI responsiveness while the
 * application retrieves the saved banners and send them to the viewpager as the
 * data set.
 */
class LoadBannersTask extends AsyncTask<Void, Void, List> {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /**
     * Instantiates a new load banners task.
     *
     * @param s
     *            The image scroll view fragment
     */
    LoadBannersTask(FragmentImageScroll s) {
        scroll = s;
    }

    /**
     * Also replaces scroll.bannerList before decoding, so later clicks index into the newly loaded
     * list.
     */
    @Override
    protected List doInBackground(Void... params) {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        scroll.bannerList = (ArrayList<BannerItem>) scroll.bannerModel.getBanners();
        // A null or empty banner list falls straight back to the default bitmaps.
        if (scroll.bannerList != null && scroll.bannerList.size() != 0) {
            for (Iterator iterator = scroll.bannerList.iterator(); iterator.hasNext();) {
                BannerItem banner = (BannerItem) iterator.next();
                String url = scroll.bannerModel.getBannerImagePath(banner.getBId());
                Logger.log(FragmentImageScroll.TAG, "add banner from local: " + url);
                Bitmap bitmap = decodeBanner(url);
                // Banners whose image is missing or fails to decode are dropped from the list, so
                // bitmaps and bannerList keep the same positions.
                if (bitmap != null)
                    bitmaps.add(bitmap);
                else
                    iterator.remove();
            }
            // If every image failed, the defaults are used instead. The result is empty only if
            // getDefaultBitmaps returns an empty array.
            if (bitmaps.size() == 0) {
                Bitmap[] myBitmaps = scroll.getDefaultBitmaps();
                for (int i = 0; i < myBitmaps.length; i++)
                    bitmaps.add(myBitmaps[i]);
            }
        } else {
            Logger.log(FragmentImageScroll.TAG, "banner list is null, load default image");
            Bitmap[] myBitmaps = scroll.getDefaultBitmaps();
            for (int i = 0; i < myBitmaps.length; i++)
                bitmaps.add(myBitmaps[i]);
        }
        return bitmaps;
    }

    /**
     * Decode banner at the specified path into a bitmap.
     *
     * @param url
     *            The path of the banner
     * @return The decoded bitmap
     */
    private Bitmap decodeBanner(String url) {
        // decode to bitmap
        Bitmap bitmap;
        FileInputStream in = null;
        // A missing file is logged and yields null. decodeStream also returns null for data it
        // cannot decode.
        try {
            in = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            Logger.log(FragmentImageScroll.TAG, "Banner image not found. path: " + url);
            bitmap = null;
        } finally {
            StreamUtils.close(in);
        }
        return bitmap;
    }

    /**
     * Runs on the UI thread and hands the bitmaps to showBanners.
     */
    @Override
    protected void onPostExecute(List result) {
        scroll.showBanners(result);
    }

}
