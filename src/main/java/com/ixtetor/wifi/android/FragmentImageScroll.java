/*
 * Shows a paged banner carousel with a row of dot indicators and a settings button, and opens
 * banner links either in an in-app web view activity or in the system browser. onCreateView
 * inflates the layout, and initViews looks up the views and starts LoadBannersTask. showBanners
 * rebuilds the pager pages and dots from a bitmap list. A local broadcast receiver for
 * "action_update_banner" is registered while the view exists. The two dialog builders pair their
 * yes button with listeners that are handed this fragment and the URL.
 */
package com.ixtetor.wifi.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtetor.wifi.android.banner.ContentManager;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FragmentImageScroll extends Fragment {

	static final String TAG = FragmentImageScroll.class.getSimpleName();
	/**
	 * Both appConfig and context are read once from WifiApplication's static accessors when the
	 * fragment object is created, before any view exists.
	 */
	WifiApplication appConfig = WifiApplication.getAppWithLocale();
	ViewPager viewPager;
	ContentManager bannerModel;
	ArrayList bannerList;
	/**
	 * Null until the first showBanners call; every later call replaces it with a new adapter.
	 */
	BannerPagerAdapter bannerAdapter;
	Context context = WifiApplication.getAppContext();

	/**
	 * Holds a reference to this fragment and is registered only between onCreateView and
	 * onDestroyView.
	 */
	private BannerUpdateReceiver connectivityReceiver = new BannerUpdateReceiver(
			this);

	/**
	 * One dot per banner in index order, cleared and rebuilt by showBanners through
	 * createSpotIndicator.
	 */
	ArrayList<ImageView> spotViews = new ArrayList<ImageView>();

	private View rootView;

	private ImageView settingsButton;

	private RelativeLayout spotIndexLayout;

	private View mainView;

	/**
	 * The dialog cannot be dismissed with back, so the user must pick yes or no; message is a
	 * string resource id, and yes hands url to SystemBrowserDialogListener.
	 */
	Dialog buildUrlDialog(final String url, int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(message);
		builder.setPositiveButton(StringResources.common_yes,
				new SystemBrowserDialogListener(this, url));

		builder.setCancelable(false);

		builder.setNegativeButton(StringResources.common_no,
				new IgnoreClickListener(this));

		return builder.create();
	}

	/**
	 * Same shape as buildUrlDialog but with the fixed 3G notice as message; url and type go to
	 * BrowserChoiceListener, and no goes to CancelClickListener.
	 */
	Dialog buildUse3gDialog(String url, String type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(StringResources.map_use_3g_notice);
		builder.setPositiveButton(StringResources.common_yes,
				new BrowserChoiceListener(this, type,url));

		builder.setCancelable(false);

		builder.setNegativeButton(StringResources.common_no,
				new CancelClickListener(this));

		return builder.create();
	}

	/**
	 * Created with the fragment and reattached to the pager at the end of every showBanners call.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);

	View.OnClickListener settingsClickListener = new SettingsClickListener(this);

     /**
      * Builds one page and one dot per bitmap, then, for two or more bitmaps, wraps the list with
      * a copy of the last page in front and of the first page at the end. With bitmaps A, B, C the
      * pager gets C, A, B, C, A and starts at item 1, which shows A.
      */
     void showBanners(List<Bitmap> bitmaps) {
 		LayoutInflater inflater1 = LayoutInflater.from(context);

 		ArrayList<View> viewList = new ArrayList<View>();

 		this.spotIndexLayout.removeAllViews();
 		this.spotViews.clear();
 		// With zero or one bitmap the dot row is hidden.
 		if(bitmaps.size()<=1){
 			this.spotIndexLayout.setVisibility(View.GONE);
 		}else{
 			this.spotIndexLayout.setVisibility(View.VISIBLE);
 		}
 		for (Bitmap bitmap : bitmaps) {
 			View rl = inflater1.inflate(LayoutIds.fragment_image_scroll_item, null);

 			((ImageView) rl.findViewById(ViewIds.image)).setImageBitmap(bitmap);
 			viewList.add(rl);

 			// indexOf returns the first match, so the same Bitmap object listed twice gets the
 			// earlier index for both its dot and its click listener.
 			int indexOfBitmap = bitmaps.indexOf(bitmap);
 			this.spotIndexLayout.addView(this.createSpotIndicator(indexOfBitmap));
 			rl.setOnClickListener(new BannerClickListener(this,indexOfBitmap));
 		}

 		// Copies of the last and first banners at both ends let the pager wrap around.
 		if (bitmaps.size() > 1) {

 			// The wrap copies get no click listener, unlike the real pages.
 			View rl2 = inflater1.inflate(LayoutIds.fragment_image_scroll_item, null);
 			((ImageView) rl2.findViewById(ViewIds.image)).setImageBitmap(bitmaps.get(bitmaps.size() - 1));
 			viewList.add(0, rl2);

 			View rl3 = inflater1.inflate(LayoutIds.fragment_image_scroll_item, null);
 			((ImageView) rl3.findViewById(ViewIds.image)).setImageBitmap(bitmaps.get(0));
 			viewList.add(rl3);
 		}

 		if (bannerAdapter == null) {
 			bannerAdapter = new BannerPagerAdapter(this,viewList);
 			viewPager.setAdapter(bannerAdapter);
 		} else {
 			bannerAdapter = new BannerPagerAdapter(this,viewList);
 			viewPager.removeAllViews();
 			viewPager.setAdapter(bannerAdapter);
 			// The page change listener is detached here, and on the first call it has not been
 			// attached yet, so the jump to item 1 below fires no page change callback.
 			viewPager.setOnPageChangeListener(null);
 		}
		
		// With one bitmap there is no item 1, and ViewPager clamps the request to the last page,
		// item 0.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

		protected Bitmap[] getDefaultBitmaps() {

			// Decodes the three bundled drawables anew on every call, so each call allocates three
			// new bitmaps.
			Bitmap[] result = new Bitmap[3];

			result[0] = BitmapFactory.decodeResource(context.getResources(),
					DrawableIds.image1);
			result[1] = BitmapFactory.decodeResource(context.getResources(),
					DrawableIds.image2);
			result[2] = BitmapFactory.decodeResource(context.getResources(),
					DrawableIds.image3);

			return result;
		}
	void openUrl(String url) {

		// Null or empty URLs are ignored.
		if (TextUtils.isEmpty(url))
			return;

		if (!url.startsWith("file://") && !url.startsWith("http://")
				&& !url.startsWith("https://")) {
			url = "http://" + url;
		}

		try {
			// The URL goes in the "URL" extra to the activity class supplied by WifiApplication,
			// titled with the news string; any exception while starting it shows a toast and is
			// logged.
			Intent intent = new Intent(getActivity(), WifiApplication.getAppWithLocale().getWebviewClass());
			intent.putExtra(Intent.EXTRA_TITLE,
					getString(StringResources.main_notification_center_news));
			intent.putExtra("URL", url);
			this.startActivity(intent);

		} catch (Exception e) {
			Toast.makeText(context, "url is invalid", Toast.LENGTH_SHORT).show();
			Logger.log(TAG, "open URL(" + url + ") failed. " + e.toString());
		}
	}

	void openUrlInBrowser(String url) {

		if (TextUtils.isEmpty(url))
			return;

		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}

		try {
			// Hands the URL to whichever app handles ACTION_VIEW; if none does, startActivity
			// throws and the catch shows the toast.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			this.startActivity(intent);

		} catch (Exception e) {
			Toast.makeText(context, "url is invalid", Toast.LENGTH_SHORT).show();
			Logger.log(TAG, "open URL(" + url + ") failed. " + e.toString());
		}
	}

	/**
	 * Builds a 12 by 12 pixel dot whose left margin grows 20 pixels per index, so index 2 sits 40
	 * pixels from the left. Only index 0 starts as the current dot, and each dot is also appended
	 * to spotViews.
	 */
	private ImageView createSpotIndicator(int index) {
		ImageView spotView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(12, 12);
        layoutParams.setMargins(index*20, 0, 0, 0);
        spotView.setLayoutParams(layoutParams);
        spotView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (index == 0) {
			spotView.setImageResource(DrawableIds.common_index_spot_current);
		} else {
			spotView.setImageResource(DrawableIds.common_index_spot_normal);
		}
		this.spotViews.add(spotView);
		return spotView;
	}
	/**
	 * The host activity must be an ACNMainActivity, or the cast throws. showBanners uses both
	 * viewPager and spotIndexLayout, and both are set before this method returns.
	 */
	private void initViews() {

		this.mainView = ((ACNMainActivity) this.getActivity()).contentView;
		viewPager = (ViewPager) rootView.findViewById(ViewIds.viewpager);
		(new LoadBannersTask(this)).execute(new Void[0]);

		settingsButton = (ImageView) rootView.findViewById(ViewIds.button_settings);

		settingsButton.setOnClickListener(settingsClickListener);

		spotIndexLayout = (RelativeLayout) rootView.findViewById(ViewIds.layout_spot_index);

	}

	/**
	 * Asks the system TelephonyManager whether the device is on a roaming network.
	 */
	final boolean isRoaming() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.isNetworkRoaming();
	}

	/**
	 * LocalBroadcastManager delivers only broadcasts sent inside this app process, here for the
	 * "action_update_banner" action.
	 */
	private void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_update_banner");
		LocalBroadcastManager.getInstance(context).registerReceiver(this.connectivityReceiver, filter);
	}
	private void unregisterConnectivityReceiver() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(this.connectivityReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(LayoutIds.fragment_image_scroll, container,
				false);

		// A new ContentManager and banner list are made for each created view, before initViews
		// starts loading.
		this.bannerModel = new ContentManager();
		this.bannerList = new ArrayList();

		initViews();
		// Registered once per created view. onDestroyView() unregisters it before calling super.
		this.registerConnectivityReceiver();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		this.unregisterConnectivityReceiver();
		super.onDestroyView();
	}

}
