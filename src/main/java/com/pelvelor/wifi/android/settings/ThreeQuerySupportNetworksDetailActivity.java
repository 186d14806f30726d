/*
 * Shows the supported-networks detail for one country and, when remote maps exist for it, adds a
 * navigation-bar button that can fetch new hotspot maps before the map opens. startDownloads
 * reuses or adds a download task for each new map, observes it, records the map under its URL in
 * MapDownloadManager.mapsByName, resumes all downloads and shows a progress dialog that cannot be
 * cancelled. Observer callbacks are reposted to the handler, and onDownloadStateChanged counts
 * completions down through pendingDownloads. The last completion dismisses the dialog, pauses all
 * downloads and opens the map transition, while an error on any map dismisses the dialog and shows
 * a failure message. Before the map opens, the search command is rewritten for the current country
 * and the first hotspot type, unless the existing query already names that country.
 */
package com.pelvelor.wifi.android.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import com.ixtetor.ui.widget.DialogResultListener;
import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.map.ACNMapTransitionActivity;
import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.HotspotType;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.model.MapType;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.android.settings.ACNQuerySupportNetworksDetailActivity;
import com.ixtetor.wifi.download.DownloadManager;
import com.ixtetor.wifi.download.DownloadTask;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;
import com.pelvelor.wifi.android.R;
import com.pelvelor.wifi.android.map.offline.MapDownloadManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ThreeQuerySupportNetworksDetailActivity extends ACNQuerySupportNetworksDetailActivity implements Observer {

	protected static final String logTag = ThreeQuerySupportNetworksDetailActivity.class.getSimpleName();
	/**
	 * Created by loadNetworksFromDatabase and later updated or dismissed by
	 * onDownloadStateChanged.
	 */
	ProgressDialog progressDialog;
	Html.ImageGetter imageGetter = new LocationImageGetter(this);
	DialogResultListener navigationListener = new NavigationBarListener(this);
	/**
	 * Maps fetched by the last startDownloads call; its size is the total shown in the progress
	 * text.
	 */
	List hotspots;
	/**
	 * Number of observed downloads that have not yet completed; only valid URLs are counted.
	 */
	int pendingDownloads;
	/**
	 * Built when the activity object is constructed, so posted work runs on that thread's looper,
	 * which is the main thread for activities.
	 */
	private Handler handler = new Handler();

	private void showMessage(int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_dialog);
		builder.setTitle(R.string.main_app_name);
		builder.setMessage(message);
		builder.setNegativeButton(R.string.common_ok, 
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				// Nothing to do
			}
		});

		Dialog errDialog = builder.create();

		if (!errDialog.isShowing()) {
			errDialog.show();
		}
	}

	/**
	 * Only downloads registered in mapsByName by startDownloads are handled; any other task
	 * reaching this method is ignored.
	 */
	private void onDownloadStateChanged(DownloadTask download) {

		if (MapDownloadManager.getInstance().mapsByName.containsKey(download.getUrl())) {
			MapItem item = (MapItem) MapDownloadManager.getInstance().mapsByName.get(download.getUrl());
			if (download.getState() == DownloadTask.COMPLETE) {
				MapDownloadManager.getInstance().verifyDownload(item, download);
				// Removing the map entry and the task means a later notification from the same
				// task is ignored by the check above.
				MapDownloadManager.getInstance().mapsByName.remove(download.getUrl());
				DownloadManager.getInstance().removeDownload(download);
				pendingDownloads--;
				// Example: with three maps, the first completion leaves 2, so the message is
				// refreshed with 2 and 3.
				if (pendingDownloads > 0) {
					String msg = getString(R.string.map_downloading_hotspot_list,
							pendingDownloads, hotspots.size());
					progressDialog.setMessage(msg);
				}
				else {
					progressDialog.dismiss();
					// Pauses everything in DownloadManager, matching the resume-all sent by
					// startDownloads.
					DownloadManager.getInstance().sendCommand(DownloadManager.COMMAND_PAUSE_ALL);
					openMapTransition();
				}
			}
			else if (download.getState() == DownloadTask.ERROR) {
				// A failed map ends the wait at once: its status is marked ERROR_DOWNLOAD and a
				// failure message is shown, with pendingDownloads left unchanged.
				MapDownloadManager.getInstance().mapsByName.remove(download.getUrl());
				item.setStatus(DownloadStatus.ERROR_DOWNLOAD.name());
				DownloadManager.getInstance().removeDownload(download);
				progressDialog.dismiss();
				showMessage(R.string.map_download_failed);
			}
		}
	}

	/**
	 * Called both by NavigationBarListener when there is nothing to download and here after the
	 * last download completes.
	 */
	final void openMapTransition() {
		updateSearchParams();
		Intent intent = new Intent(this, ACNMapTransitionActivity.class);
		startActivity(intent);
	}

	/**
	 * Replaces the progressDialog reference. update posts to the handler, so queued callbacks run
	 * only after startDownloads has returned on the main thread, by which time this dialog exists.
	 */
	private void loadNetworksFromDatabase(String msg) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Updates the search params according to app selected country and for the
	 * first available hotspot type.
	 */
	private void updateSearchParams() {
		// An empty query always gets default parameters; a non-empty one keeps the user's search
		// if it already targets this country.
		String searchValue = MapSearch.getInstance().getQuery();
		if (!StringUtils.isEmpty(searchValue)) {
			String values[] = searchValue.split("\b");
			// The command written below starts with a separator, so for "\bHK\b\bHotel" the split
			// gives "", "HK", "", "Hotel", and index 1 holds the country.
			String sc = values[1];
			if (!country.equalsIgnoreCase(sc)) {
				MapSearch.getInstance().clearQuery();
				writeSearchParams();
			}
		}
		else {
			writeSearchParams();
		}
	}

	private void writeSearchParams() {
		// Requires loadTypes to return at least one type; the first one becomes the default search
		// type.
		String defaultType = ((MapType) HotspotType.loadTypes(this).get(0)).getName();
		// The leading space is removed by trim, leaving the country name and the type joined by
		// two spaces.
		String suggestion = (" " + countryName + "  " + defaultType).trim();
		// Search command fields are separated by "\b"
		String cmd = "\b" + country + "\b\b" + defaultType;

		MapSearch.getInstance().setSuggestion(suggestion);
		MapSearch.getInstance().setCommand(cmd);
	}

	/**
	 * Called by NavigationBarListener when MapDownloadManager reports new maps.
	 */
	public void startDownloads() {
		hotspots = MapDownloadManager.getInstance().getNewMaps();
		// Starts at the list size and drops by one for each malformed URL; for example, four maps
		// with one bad URL leave 3 to wait for.
		pendingDownloads = hotspots.size();
		for (MapItem item : (List<MapItem>) hotspots) {
			try {
				URL url = new URL(item.getUrl());
				// An existing task for the same URL is reused rather than queued twice; new tasks
				// save into the hotspots directory.
				DownloadTask dt = DownloadManager.getInstance().findDownload(url);
				if (dt == null) {
					dt = DownloadManager.getInstance().addDownload(url,
							StorageLocator.getInstance().getHotspotsDir().toString());
				}
				// Observing before the resume below means no state change is missed.
				dt.addObserver(this);
				MapDownloadManager.getInstance().mapsByName.put(item.getUrl(), item);
			} catch (MalformedURLException e) {
				Logger.error(logTag, e);
				pendingDownloads--;
			}
		}
		// Queued tasks resume only now, once this activity observes them.
		DownloadManager.getInstance().sendCommand(DownloadManager.COMMAND_RESUME_ALL);

		// Shows the pending count and the total, for example 3 and 4 in the case above.
		String msg = getString(R.string.map_downloading_hotspot_list,
				pendingDownloads, hotspots.size());
		loadNetworksFromDatabase(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = (TextView) findViewById(R.id.query_network_summary);
		CharSequence cs = getText(R.string.map_query_network_detail_summary);
		// Passing imageGetter makes image tags in the summary string render as the location icon;
		// null means no custom tag handler.
		tv.setText(Html.fromHtml(String.valueOf(cs), imageGetter, null));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing for the current country first makes hasRemoteMaps reflect that country. The
		// button is only added, never removed, here.
		MapDownloadManager.getInstance().refresh(country);
		if (MapDownloadManager.getInstance().hasRemoteMaps()) {
			navigationBar.setRightBarButton("", R.drawable.map_location);
			navigationBar.setNavigationBarListener(navigationListener);
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		// Handle the state change on the handler's thread.
		final DownloadTask download = (DownloadTask) o;
		// java.util.Observable calls update on whichever thread notifies, so the work is posted to
		// keep pendingDownloads and dialog changes on the handler's thread.
		if (download != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					onDownloadStateChanged(download);
				}
			});
		}
	}

}
