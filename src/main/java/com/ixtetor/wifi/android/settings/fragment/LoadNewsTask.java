/*
 * Loads news off the UI thread and then shows it. doInBackground prunes old entries and reads the
 * list through the activity's loader. onPostExecute, on the UI thread, stores the list on the
 * activity and shows either the empty view or the filled list view.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;

class LoadNewsTask extends AsyncTask<Void, Void, Void> {

	final ACNNewsActivity activity;

	private ArrayList loadedNews;

	LoadNewsTask(ACNNewsActivity acnNewsActivity) {
		super();
		activity = acnNewsActivity;
	}

	protected Void loadNews(Void... params) {
		activity.loader.deleteOldNews(50);
		// Loaded on the background thread and handed to the activity in onPostExecute.
		loadedNews = (ArrayList) activity.loader.getNews();
		return null;
	}

	protected void onNewsLoaded(Void result) {
		activity.newsList = loadedNews;
		if (activity.newsList == null || activity.newsList.isEmpty()) {
			Logger.log(ACNNewsActivity.TAG, "News list is empty");
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			return;
		}
		Logger.log(ACNNewsActivity.TAG, "Load news finished, refresh UI");
		activity.emptyView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		// A null adapter means no earlier load has finished. Later loads swap the items into the
		// existing adapter and refresh it, so the list keeps one adapter.
		if (activity.updateManager == null) {
			activity.updateManager = new NewsListAdapter(activity, activity.newsList);
			activity.listView.setAdapter(activity.updateManager);
		} else {
			activity.updateManager.setItems(activity.newsList);
			activity.updateManager.notifyDataSetChanged();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadNews(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onNewsLoaded(result);
	}

}
