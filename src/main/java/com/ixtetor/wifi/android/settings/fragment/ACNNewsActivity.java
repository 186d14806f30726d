/*
 * Shows a list of news items. onCreate sets up a title-less layout, the navigation bar, the list
 * and its empty view, then loadNews clears the news-updated flag, starts LoadNewsTask and attaches
 * the item click listener. onResume reloads only when the preferences say news was updated again.
 * A news link opens either in the app's web view screen (openUrl) or in an external app
 * (openInBrowser). createConfirmDialog builds the yes/no prompt whose yes handler receives the
 * item's id and message. onStart and onStop bracket an analytics session around a timed View News
 * Page event.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.banner.ContentManager;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;

public class ACNNewsActivity extends Activity
{
	private AppPreferences settings;
	private NavigationBar navBar;
	/**
	 * The field initializer makes context the activity itself, so dialogs and intents built from
	 * it use an Activity context.
	 */
	Context context = this;

	ContentManager loader;
	NewsListAdapter updateManager;
	ArrayList newsList;
	TextView emptyView;
	ListView listView;
	static final String TAG = ACNNewsActivity.class.getSimpleName();

	/**
	 * Builds a dialog that cannot be cancelled, so the user must pick yes or no. Its text is
	 * always the fixed map_use_3g_notice resource. msg and id reach only the yes-button listener,
	 * and no goes to NewsCancelListener.
	 */
	final Dialog createConfirmDialog(final String msg, final String id) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(StringResources.map_use_3g_notice);
		builder.setPositiveButton(StringResources.common_yes, new BrowserChoiceListener(this, id, msg));
		builder.setCancelable(false);
		builder.setNegativeButton(StringResources.common_no, new NewsCancelListener(this));
		return builder.create();
	}

	final void openUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.startsWith("file:///") && !url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}

			try {
				Intent intent = new Intent(context, WifiApplication.getAppWithLocale().getWebviewClass());
				intent.putExtra("android.intent.extra.TITLE", getString(StringResources.main_notification_center_news));
				intent.putExtra("URL", url);
				startActivity(intent);
			} catch (Exception ex) {
				Toast.makeText(context, "url is invalid", Toast.LENGTH_SHORT).show();
				Logger.log(TAG, "open URL(" + url + ") failed. " + ex.toString());
			}

		}
	}

	/**
	 * Clears the news-updated flag before starting the task, so onResume skips reloading until the
	 * flag is set true again. The click listener is attached again on every load.
	 */
	private void loadNews() {
		settings.setNewsHaveUpdate(false);
		new LoadNewsTask(this).execute(new Void[] {});
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}

	final void openInBrowser(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}

			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} catch (Exception ex) {
				Toast.makeText(context, "url is invalid", Toast.LENGTH_SHORT).show();
				Logger.log(TAG, "open URL(" + url + ") failed. " + ex.toString());
			}

		}
	}
	

	/**
	 * Returns the TelephonyManager's roaming state for the current cellular network.
	 */
	final boolean isNetworkRoaming2() {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.isNetworkRoaming();
	}

	/**
	 * Sizes both bar buttons to the application's iconSize, gives the left button an empty label
	 * and routes the bar's events to NewsFinishListener.
	 */
	private void initNavBar() {
		navBar = (NavigationBar) findViewById(ViewIds.nav_bar);
		navBar.setBarTitle(getString(StringResources.main_notification_center_news));
		navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
		navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
		navBar.setLeftBarButton("");
		NewsFinishListener newsFinishListener = new NewsFinishListener(this);
		navBar.setNavigationBarListener(newsFinishListener);
	}

	/**
	 * Order matters. requestWindowFeature must run before setContentView. settings must be loaded
	 * before loadNews writes the update flag. listView must be found before loadNews sets its
	 * click listener.
	 */
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.settings_news_layout);
		settings = WifiApplication.getAppWithLocale().getSettings();
		initNavBar();
		loader = new ContentManager();
		emptyView = (TextView) findViewById(ViewIds.tv_no_news_found);
		listView = (ListView) findViewById(ViewIds.news_list);
		loadNews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also runs right after onCreate. Because onCreate's loadNews has just cleared
		// the flag, this reload happens only if the flag was set true again in between.
		if (settings.isNewsHaveUpdate())
		{
			loadNews();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Opens the analytics session first, then starts the timed View News Page event that
		// onStop stops.
		WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
		WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View News Page", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the timed event before ending the session, the reverse of the order in onStart.
		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View News Page");
		WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
	}
}
