/*
 * Drives an expandable list in which each group row shows a hotspot group with its pending-update
 * count and each child row shows one map item whose layout is switched by its status string. A
 * click on a row's download button reaches checkNetworkAndDownload, which checks the active
 * network and may ask for confirmation before handleDownloadClick starts, pauses, resumes or
 * offers to delete the download. handleProgressUpdate and refreshChildProgress push a
 * DownloadTask's progress into the row. On completion, onDownloadFinished verifies the file and
 * records it. Rows and tasks are matched through MapDownloadManager's cache, keyed by
 * "groupPosition-childPosition", so a row's positions must be set before its key is built.
 */
package com.ixtetor.wifi.android.map.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.HotspotGroup;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.model.MapLabels;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.download.DownloadManager;
import com.ixtetor.wifi.download.DownloadTask;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDownloadAdapter extends BaseExpandableListAdapter {

	protected static final String TAG = MapDownloadAdapter.class.getSimpleName();
	private Context context;
	private List groups;
	private LayoutInflater inflater;
	/**
	 * Maps each group position to the holder last bound for it; refreshGroupCount reads it to
	 * update a group's badge without rebinding the list.
	 */
	private Map groupHolders = new HashMap();
	/**
	 * Maps each row's download button view to the holder bound to it, filled on every getChildView
	 * call.
	 */
	Map childHolders = new HashMap();
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	TelephonyManager telephonyManager;
	/**
	 * Holds the delete/cancel choice dialog most recently built by showDeleteDialog.
	 */
	AlertDialog confirmDialog;

	Handler handler = new Handler();

	View.OnClickListener itemClickListener = new ItemDownloadClickListener(this);

	public MapDownloadAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * bind the views of group;
	 */
	private GroupViewHolder bindGroupViews(GroupViewHolder holder, View view) {
		holder.titleView = (TextView) view.findViewById(ViewIds.title);
		holder.countView = (TextView) view.findViewById(ViewIds.update_num);
		holder.iconView = (ImageView) view.findViewById(ViewIds.symbol);
		return holder;
	}

	/**
	 * bind the items of group;
	 */
	private void bindGroupItem(GroupViewHolder holder, HotspotGroup group) {
		holder.titleView.setText(group.getName());
		// A count of zero or less hides the badge with INVISIBLE rather than GONE, so the row's
		// layout does not shift.
		int count = group.getCount();// amount of hotspots to be updated;
		if (count > 0) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(String.valueOf(count));
		} else
			holder.countView.setVisibility(View.INVISIBLE);
	}

	/**
	 * turns a version like "123" into "v1.2.3";
	 */
	private String formatVersion(String startVersion) {
		// A null input yields an empty string, an empty string yields just "v", and "7" yields
		// "v7" because no dot follows the last character.
		StringBuffer endVersion = new StringBuffer();
		if (null != startVersion) {
			char[] versions = startVersion.toCharArray();
			endVersion.append('v');
			for (int i = 0; i < versions.length; i++) {
				endVersion.append(versions[i]);
				if (i != versions.length - 1) {
					endVersion.append('.');
				}
			}
		}
		return endVersion.toString();
	}

	private DownloadItemHolder bindChildViews(DownloadItemHolder holder, View view) {

		holder.childContainer = (LinearLayout) view.findViewById(ViewIds.server_layout);
		holder.localLayout = (LinearLayout) view.findViewById(ViewIds.local_layout);

		holder.summaryLayout = (TextView) view.findViewById(ViewIds.summary_layout);
		holder.city = (TextView) view.findViewById(ViewIds.city);// city;
		holder.serverSize = (TextView) view.findViewById(ViewIds.server_size);// size;
		holder.serverVersion = (TextView) view.findViewById(ViewIds.server_version);// version;
		holder.localSize = (TextView) view.findViewById(ViewIds.local_size);// local size;
		holder.localVersion = (TextView) view.findViewById(ViewIds.local_version);// local version;
		holder.downloadButton = (ImageView) view.findViewById(ViewIds.download_icon);// download button;
		holder.progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);// progress;
		holder.message = (TextView) view.findViewById(ViewIds.msg); // download message;

		holder.downloadIconSummary = (TextView) view.findViewById(ViewIds.dwonload_icon_summary); // text summary

		return holder;
	}

	/**
	 * * change state according to the status;
	 * @param holder
	 */
	private void updateChildState(DownloadItemHolder holder, String downloadUri, String status, int progress) {
		// An empty URL takes priority over any status, so such a row is shown as plain summary
		// text. A status matching no branch leaves a recycled view in whatever state it had
		// before.
		if (StringUtils.isEmpty(downloadUri))// text;
		{
			showTextState(holder);
		} else if (DownloadStatus.AVAILABLE.name().equals(status))// available to download;
		{
			showAvailableState(holder);
		} else if (DownloadStatus.DOWNLOADED.name().equals(status))// has been downloaded already;
		{
			showDownloadedState(holder);
		} else if (DownloadStatus.UPDATE.name().equals(status))// remote version newer than local version;
		{
			showUpdateState(holder);
		} else if (DownloadStatus.PAUSED.name().equals(status))// click downnload button to pause whilst downloading;
		{
			showPausedState(holder);
			// Only the paused state restores the saved progress here, because a paused row has no
			// live task updates to fill the bar.
			holder.progressBar.setProgress(progress);
		} else if (DownloadStatus.DOWNLOADING.name().equals(status)) // start to download;
		{
			showDownloadingState(holder);
		} else if (DownloadStatus.ERROR_DOWNLOAD.name().equals(status)) // exception happened while downloading;
		{
			showErrorDownloadState(holder);
		} else if (DownloadStatus.ERROR_MD5.name().equals(status)) // checksum error;
		{
			showMd5ErrorState(holder);
		}
	}

	/**
	 * The server columns come from sourceName and archiveName, and the local columns from fileName
	 * and checksum. fillDownloadInfo copies the former into the latter when a download finishes,
	 * so both columns then match.
	 */
	private void bindChildItem(DownloadItemHolder holder, MapItem map) {
		String city = map.getName();
		String size = map.getSourceName();
		size = AppHelper.formatSize(size, "#.00");
		String version = formatVersion(map.getArchiveName());
		String fileSize = map.getFileName();
		fileSize = AppHelper.formatSize(fileSize, "#.00");
		String fileVersion = formatVersion(map.getChecksum());
		String downloadUri = map.getUrl();
		String status = map.getStatus();
		int progress = map.getProgress();

		// The layout state is applied before the texts are set. The progress bar and percentage
		// are written even in states that hide them.
		updateChildState(holder, downloadUri, status, progress);

		holder.city.setText(city);
		holder.serverSize.setText(size);
		holder.serverVersion.setText(version);
		holder.localSize.setText(fileSize);
		holder.localVersion.setText(fileVersion);
		holder.progressBar.setProgress(progress);
		holder.message.setText(progress + "%");
	}

	/**
	 * start is true when the cache already holds this row's key. In that case the holder is not
	 * added again as an observer; otherwise it is added before resuming, so progress reaches this
	 * row.
	 */
	private void resumeDownload(MapItem map, DownloadItemHolder holder, boolean start) {
		try {
			map.setStatus(DownloadStatus.DOWNLOADING.name());
			showDownloadingState(holder);
			// The status and UI are switched to downloading before the task is looked up. A
			// malformed URL is only logged, and the row then shows downloading without a running
			// task.
			DownloadTask downloadTask = DownloadManager.getInstance().findDownload(new URL(map.getUrl()));
			if (start) {
				downloadTask.resume();
			} else {
				downloadTask.addObserver(holder);
				downloadTask.resume();
			}
		} catch (MalformedURLException e) {
			Logger.log(TAG, e);
		}
	}

	/**
	 * Nothing changes when no task exists for the URL. Otherwise the task's progress is copied
	 * into the item, so a later bindChildItem shows the paused bar at the right level.
	 */
	private void pauseDownload(MapItem map, DownloadItemHolder holder) {
		try {
			DownloadTask downloadTask = DownloadManager.getInstance().findDownload(new URL(map.getUrl()));
			if (downloadTask != null) {
				downloadTask.pause();
				map.setStatus(DownloadStatus.PAUSED.name());
				int progress = (int) downloadTask.getProgress();
				map.setProgress(progress);
				showPausedState(holder);
			}
		} catch (MalformedURLException e) {
			Logger.log(TAG, e);
		}
	}

	private void startDownload(MapItem map, DownloadItemHolder holder) {
		try {
			// Clearing the checked flag re-arms the one-time completion handling in
			// handleProgressUpdate for this new download.
			holder.setChecked(Boolean.valueOf(false));
			map.setStatus(DownloadStatus.DOWNLOADING.name());
			showDownloadingState(holder);
			// The file is fetched into the hotspots directory, the same directory that localPath
			// uses to build the path later checked by verifyChecksum.
			DownloadTask downloadTask = DownloadManager.getInstance().addDownload(new URL(map.getUrl()),
					StorageLocator.getInstance().getHotspotsDir().toString());
			if (downloadTask != null)
				downloadTask.addObserver(holder);
		} catch (MalformedURLException e) {
			Logger.log(TAG, e);
		}
	}

	/**
	 * Called on each bind, so a recycled row picks up a download already in progress. For example,
	 * group 2 child 5 builds key "2-5".
	 */
	private void refreshChildProgress(DownloadItemHolder holder) {
		try {
			String key = holder.groupPosition + "-" + holder.childPosition;
			if (MapDownloadManager.getInstance().cache.containsKey(key)) {
				MapItem item = (MapItem) MapDownloadManager.getInstance().cache.get(key);
				String downloadUri = item.getUrl();
				if (!StringUtils.isEmpty(downloadUri)) {
					DownloadTask downloadTask = DownloadManager.getInstance().findDownload(new URL(downloadUri));
					if (downloadTask != null) {
						int progress = (int) downloadTask.getProgress();
						// A task found at 100 is finished here and its key removed, so
						// handleProgressUpdate will not find the key and finish it a second time.
						if (progress == 100) {
							onDownloadFinished(item, holder, downloadTask);
							MapDownloadManager.getInstance().cache.remove(key);
							System.out.println("getChildView---remove(key)===" + key);
						} else {
							System.out.println("getChildView---progress===" + progress);
							holder.progressBar.setProgress(progress);
							holder.message.setText(progress + "%");
							holder.setChecked(Boolean.valueOf(false));
							// The holder now displaying this item is attached as an observer, so
							// the task's updates reach the row that is currently on screen.
							downloadTask.addObserver(holder);
						}
					}
				}
			}
		} catch (MalformedURLException e) {
			Logger.log(TAG, e);
		}
	}

	/**
	 * Shows the server size/version block and a play icon; there is no local copy and no running
	 * transfer.
	 */
	private void showAvailableState(DownloadItemHolder holder) {
		holder.localLayout.setVisibility(View.GONE);
		holder.childContainer.setVisibility(View.VISIBLE);
		holder.summaryLayout.setVisibility(View.GONE);

		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.downloadButton.setEnabled(true);
		holder.progressBar.setVisibility(View.GONE);
		holder.message.setVisibility(View.GONE);

		holder.downloadIconSummary.setText("");
		holder.downloadButton.setBackgroundResource(DrawableIds.map_download_play);
	}

	/**
	 * Shows the local block with an update icon and label; a click restarts the download like
	 * AVAILABLE does.
	 */
	private void showUpdateState(DownloadItemHolder holder) {
		holder.localLayout.setVisibility(View.VISIBLE);
		holder.childContainer.setVisibility(View.GONE);
		holder.summaryLayout.setVisibility(View.GONE);

		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.downloadButton.setEnabled(true);
		holder.progressBar.setVisibility(View.GONE);
		holder.message.setVisibility(View.GONE);

		holder.downloadIconSummary.setText(StringResources.map_update);
		holder.downloadButton.setBackgroundResource(DrawableIds.map_download_update);
	}

	/**
	 * Shows the local block with a delete icon; handleDownloadClick answers a click in this state
	 * with the delete dialog.
	 */
	private void showDownloadedState(DownloadItemHolder holder) {
		holder.localLayout.setVisibility(View.VISIBLE);
		holder.childContainer.setVisibility(View.GONE);
		holder.summaryLayout.setVisibility(View.GONE);

		holder.downloadButton.setEnabled(true);
		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.GONE);
		holder.message.setVisibility(View.GONE);

		holder.downloadIconSummary.setText(StringResources.map_downloaded);
		holder.downloadButton.setBackgroundResource(DrawableIds.map_download_delete);
	}

	/**
	 * Keeps the bar and percentage visible with a continue icon, and hides both info blocks.
	 */
	private void showPausedState(DownloadItemHolder holder) {
		holder.localLayout.setVisibility(View.GONE);
		holder.childContainer.setVisibility(View.GONE);
		holder.summaryLayout.setVisibility(View.GONE);

		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.downloadButton.setEnabled(true);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.message.setVisibility(View.VISIBLE);

		holder.downloadIconSummary.setText("");
		holder.downloadButton.setBackgroundResource(DrawableIds.map_download_continue);
	}

	/**
	 * Same visibility as paused but with a pause icon, since a click in DOWNLOADING status pauses
	 * the task.
	 */
	private void showDownloadingState(DownloadItemHolder holder) {
		holder.localLayout.setVisibility(View.GONE);
		holder.childContainer.setVisibility(View.GONE);
		holder.summaryLayout.setVisibility(View.GONE);

		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.downloadButton.setEnabled(true);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.message.setVisibility(View.VISIBLE);

		holder.downloadIconSummary.setText("");

		holder.downloadButton.setBackgroundResource(DrawableIds.map_download_pause);
	}

	/**
	 * Asks before a download over mobile data. The checkbox, OK and Cancel actions are handled by
	 * the listener classes given the adapter, item, holder and key.
	 */
	private void showChargeConfirmDialog(int message, MapItem map, DownloadItemHolder holder, String key) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		LayoutInflater vi = LayoutInflater.from(context);
		View view = vi.inflate(LayoutIds.charge_confirmation, null);
		final CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkbox);
		TextView textView = (TextView) view.findViewById(ViewIds.charge_message);
		textView.setText(message);
		builder.setView(view);

		checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(this, checkBox));
		builder.setPositiveButton(StringResources.common_ok, new DownloadConfirmListener(this, map, holder, key));
		builder.setNegativeButton(StringResources.common_cancel, new DownloadCancelListener(this, holder));
		Dialog dialog = builder.create();
		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * Builds a plain message dialog whose OK is handled by DownloadStartListener and whose Cancel
	 * is handled by ChargeCancelListener.
	 */
	final void showConfirmDialog(int message, MapItem map, DownloadItemHolder holder, final String key) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(message);
		builder.setPositiveButton(StringResources.common_ok, new DownloadStartListener(this, map, holder, key));
		builder.setNegativeButton(StringResources.common_cancel, new ChargeCancelListener(this, holder));
		Dialog dialog = builder.create();
		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * Offers a single button, placed in the negative slot, which is handled by
	 * ChargeConfirmListener with the row's holder.
	 */
	private void showErrorDialog(int message, DownloadItemHolder holder) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(message);
		builder.setNegativeButton(StringResources.common_ok, new ChargeConfirmListener(this, holder));
		Dialog dialog = builder.create();
		if (!dialog.isShowing())
			dialog.show();
	}

	// ---service related;---
	private void addDownloadRecord(MapItem map) {
		// A new local hotspot record is saved first. The labels scope is added only when MapSearch
		// finds labels for the item's region and language.
		WifiApplication.getAppWithLocale().getDownloadManager().saveHotspot(map);
		MapLabels labels = MapSearch.getInstance().findLabels(map.getRegionCode(), map.getLanguage());
		if (labels != null) {
			WifiApplication.getAppWithLocale().getDownloadManager().addScope(labels);
		}
	}

	private void removeDownloadRecord(MapItem map) {
		// Reaching this means a local record already exists. Labels are updated only when MapSearch
		// finds them.
		WifiApplication.getAppWithLocale().getDownloadManager().updateHotspot(map);
		MapLabels labels = MapSearch.getInstance().findLabels(map.getRegionCode(), map.getLanguage());
		if (labels != null) {
			WifiApplication.getAppWithLocale().getDownloadManager().updateScope(labels);
		}
	}

	/**
	 * Must run before verifyChecksum, which reads the local path set here.
	 */
	private void fillDownloadInfo(MapItem map) {
		String downloadUri = map.getUrl();
		String localPath = localPath(downloadUri);
		map.setLocalPath(localPath);
		// Copies the server-side fields into the local ones, so the local columns now show the
		// downloaded version.
		map.setFileName(map.getSourceName());
		map.setChecksum(map.getArchiveName());
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strCurrentTime = formatter.format(currentTime);
		// The version field is set to the current time formatted as yyyy-MM-dd HH:mm:ss.
		map.setVersion(strCurrentTime);
	}

	/**
	 * this method is only used to update the state and local file info; show completed item;
	 */
	private void showCompletedItem(DownloadItemHolder holder, MapItem map) {
		String fileSize = map.getFileName();
		fileSize = AppHelper.formatSize(fileSize, "#.00");
		String fileVersion = formatVersion(map.getChecksum());

		// The item's progress is reset to 0 while the row shows 100%, so a later rebind does not
		// restore a finished item's bar from stale progress.
		map.setProgress(0);
		holder.progressBar.setProgress(100);
		holder.message.setText("100%");
		holder.localSize.setText(fileSize);
		holder.localVersion.setText(fileVersion);
	}

	/**
	 * * remove from download manager;
	 * @param map
	 */
	private void removeFromManager(MapItem map, DownloadTask downloadTask) {
		// findHotspot's result is read without a null check. An empty region code on it marks "no
		// local record".
		MapItem mapItem = HotspotLocalDao.getInstance().findHotspot(map.getRegionCode(), map.getLanguage());
		if (StringUtils.isEmpty(mapItem.getRegionCode()))// no local record: just delete the downloaded file;
			WifiApplication.getAppWithLocale().getDownloadTasks().deleteFile(map.getLocalPath());
		else
			WifiApplication.getAppWithLocale().getDownloadTasks().deleteItemData(map);
		// The task is removed in both branches, so a retry from ERROR_MD5 goes through
		// startDownload and addDownload again.
		DownloadManager.getInstance().removeDownload(downloadTask);
	}

	/**
	 * handle the process of downloading done;
	 *
	 * @param map
	 * @param holder
	 * @param task
	 */
	private void onDownloadFinished(MapItem map, DownloadItemHolder holder, DownloadTask task) {
		// add or update downloaded
		fillDownloadInfo(map);
		// The row is filled as complete before the checksum result is known; the failure branch
		// then switches it to the error state.
		showCompletedItem(holder, map);
		boolean result = verifyChecksum(map);
		if (Boolean.valueOf(result)) {
			map.setStatus(DownloadStatus.DOWNLOADED.name());
			// Recording happens only after a successful check, so a corrupt file never gets a
			// local record.
			removeOrAddDownload(map, holder);
			showDownloadedState(holder);
			DownloadManager.getInstance().removeDownload(task);// when verify ok,remove downloadtask form DownloadManager.
		} else {
			Logger.log(TAG, "md5 error!");
			// ERROR_MD5 lets the next click restart from scratch, because handleDownloadClick
			// treats it like AVAILABLE.
			map.setStatus(DownloadStatus.ERROR_MD5.name());
			removeFromManager(map, task);
			holder.message.setText(StringResources.map_download_error);
			showMd5ErrorState(holder);
		}
	}

	/**
	 * show progress while downloading;
	 * @param holder
	 */
	void handleProgressUpdate(DownloadTask downloadTask, DownloadItemHolder holder) {
		String key = holder.groupPosition + "-" + holder.childPosition;
		// Rows whose key is not in the cache are left untouched, which includes rows whose
		// download already finished.
		if (MapDownloadManager.getInstance().cache.containsKey(key)) {
			MapItem map = (MapItem) MapDownloadManager.getInstance().cache.get(key);

			// Any state other than these three changes nothing here.
			if (downloadTask.getState() == DownloadTask.DOWNLOADING)
			{

				int progress = (int) downloadTask.getProgress();
				holder.message.setText(progress + "%");
				holder.progressBar.setProgress(progress);
			} else if (downloadTask.getState() == DownloadTask.COMPLETE)
			{
				// The checked flag keeps repeated COMPLETE notifications from running
				// onDownloadFinished more than once for the same download.
				if (!holder.getChecked()) {
					onDownloadFinished(map, holder, downloadTask);
					holder.setChecked(Boolean.valueOf(true));

					MapDownloadManager.getInstance().cache.remove(key);
					System.out.println("COMPLETED---remove(key)===" + key);

				}
			} else if (downloadTask.getState() == DownloadTask.ERROR) {
				Logger.log(TAG, "download error!");
				holder.message.setText(StringResources.map_download_error);
				map.setStatus(DownloadStatus.ERROR_DOWNLOAD.name());
				// ERROR_DOWNLOAD leads a later click to resumeDownload rather than a fresh start.
				showErrorDownloadState(holder);
			}
		}
	}

	private boolean verifyChecksum(MapItem map) {
		String localPath = map.getLocalPath();
		// An empty local path or an empty computed checksum yields false. The file's checksum is
		// compared case-insensitively with the item's display name.
		if (!StringUtils.isEmpty(localPath)) {
			String checksum = StringUtils.getFileChecksum(localPath);
			if (!StringUtils.isEmpty(checksum) && checksum.equalsIgnoreCase(map.getDisplayName())) {
				Logger.log(TAG, "Checksum success");

				return true;
			} else
				Logger.log(TAG, "Checksum error");
		}
		return false;
	}

	/**
	 * checks the active network and asks for confirmation on mobile data before handling the click;
	 */
	final void checkNetworkAndDownload(final MapItem map, final DownloadItemHolder holder, final String key) {
		try {
			// get connectivity manager
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// get active network info
			networkInfo = connectivityManager.getActiveNetworkInfo();
			// With no active network, the error dialog appears and nothing is downloaded. A
			// network that is neither mobile nor Wi-Fi does nothing at all.
			if (null != networkInfo) {
				// network type is mobile network(3G)
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (WifiApplication.getAppWithLocale().isOptionEnabled()) {
						// For example, on mobile data with the option on and
						// ConfirmOnlyWhenRoaming set to "true", a non-roaming phone proceeds
						// without a prompt. Any value other than "true" always prompts. A null
						// value throws, and the catch below only prints the trace.
						if (ConfigDatabase.getInstance().getValue("ConfirmOnlyWhenRoaming").equalsIgnoreCase("true")) {
							telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
							if (telephonyManager.isNetworkRoaming()) {
								showChargeConfirmDialog(StringResources.map_use_3g_notice, map, holder, key);
							} else {
								handleDownloadClick(map, holder, key);
							}
						} else {
							showChargeConfirmDialog(StringResources.map_use_3g_notice, map, holder, key);
						}
					} else {
						// option is disabled
						handleDownloadClick(map, holder, key);
					}
				}
				// network type is wifi
				else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					handleDownloadClick(map, holder, key);
				}
			} else {
				// there is no active network
				showErrorDialog(StringResources.map_no_active_network, holder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * deletes the downloaded map and returns the item to AVAILABLE state;
	 * @param holder
	 */
	final void markAvailable(MapItem map, DownloadItemHolder holder) {
		// The download is cancelled before the item is removed, so the task cannot write the file
		// again. notifyDataSetChanged then redraws rows that show this item.
		WifiApplication.getAppWithLocale().getDownloadTasks().cancelDownload(map);
		WifiApplication.getAppWithLocale().getDownloadTasks().removeItem(map);
		// AVAILABLE makes the next click start a fresh download through handleDownloadClick.
		map.setStatus(DownloadStatus.AVAILABLE.name());
		showAvailableState(holder);
		notifyDataSetChanged();
	}

	private void showDeleteDialog(MapItem map, DownloadItemHolder holder) {
		// The first entry deletes the download and the second cancels; DownloadChoiceListener acts
		// on the chosen one.
		String[] items = new String[] { context.getString(StringResources.map_delete_download),
				context.getString(StringResources.map_download_cancel) };
		if (null == items) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setItems(items, new DownloadChoiceListener(this, map, holder));
		confirmDialog = builder.create();
		confirmDialog.show();
	}

	/**
	 * handle the situation of md5 error;
	 * @param holder
	 */
	private void showMd5ErrorState(DownloadItemHolder holder) {
		// Keeps the bar and message visible so the error text set in onDownloadFinished stays
		// shown, and uses the play icon because a retry starts anew.
		holder.localLayout.setVisibility(View.GONE);
		holder.childContainer.setVisibility(View.GONE);
		holder.summaryLayout.setVisibility(View.GONE);

		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.downloadButton.setEnabled(true);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.message.setVisibility(View.VISIBLE);

		holder.downloadIconSummary.setText("");
		holder.downloadButton.setBackgroundResource(DrawableIds.map_download_play);
	}

	/**
	 * Uses the continue icon because a click in ERROR_DOWNLOAD resumes the existing task.
	 */
	private void showErrorDownloadState(DownloadItemHolder holder) {
		holder.localLayout.setVisibility(View.GONE);
		holder.childContainer.setVisibility(View.GONE);
		holder.summaryLayout.setVisibility(View.GONE);

		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.downloadButton.setEnabled(true);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.message.setVisibility(View.VISIBLE);

		holder.downloadIconSummary.setText("");
		holder.downloadButton.setBackgroundResource(DrawableIds.map_download_continue);
	}

	/**
	 * handle the reaction to click event;
	 *
	 * @param map
	 * @param holder
	 */
	void handleDownloadClick(MapItem map, DownloadItemHolder holder, String key) {
		// Status decides the action: AVAILABLE, UPDATE and ERROR_MD5 start; DOWNLOADING pauses;
		// PAUSED and ERROR_DOWNLOAD resume; DOWNLOADED offers deletion. Any other status is only
		// logged.
		String status = map.getStatus();
		if (DownloadStatus.AVAILABLE.name().equals(status) || DownloadStatus.UPDATE.name().equals(status)
				|| DownloadStatus.ERROR_MD5.name().equals(status))// click the download button to start downloading;
		{
			Map<String, String> event = new HashMap<String, String>();
			// When country data is available, the region code is turned into an English country
			// name. Otherwise the item's city value is sent under the "country" key.
			if(CountryDatabase.isCountryDataAvailable()) {
				String regionCode = map.getRegionCode();
				CountryDatabase db = CountryDatabase.getInstance();
				String countryName = db.getCountryNameByCode(regionCode, "en");
				event.put("country", countryName);
			} else {
				event.put("country", map.getCity());
			}
			event.put("city", map.getName());
			WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Download Hotspot", event);
			// startDownload runs between logEventWithParams and stopTimedEvent, so the event spans the start of
			// the download.
			startDownload(map, holder);
			WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Download Hotspot");
		} else if (DownloadStatus.DOWNLOADING.name().equals(status))// click the button to pause;
		{
			pauseDownload(map, holder);
		} else if (DownloadStatus.PAUSED.name().equals(status) || DownloadStatus.ERROR_DOWNLOAD.name().equals(status))// start to download;
		{
			// Whether the cache holds the key tells resumeDownload if this holder is already
			// observing the task.
			resumeDownload(map, holder, MapDownloadManager.getInstance().cache.containsKey(key));
		} else if (DownloadStatus.DOWNLOADED.name().equals(status))// click download button to delete;
		{
			showDeleteDialog(map, holder);
		} else {
			Logger.log(TAG, "other status");
		}

	}

	/**
	 * findHotspot's result is read without a null check. An empty region code on it means no local
	 * record, so a new one is added. Otherwise the record is updated and the group's
	 * pending-update badge is lowered by one.
	 */
	private void removeOrAddDownload(MapItem map, DownloadItemHolder holder) {
		HotspotLocalDao dao = HotspotLocalDao.getInstance();
		MapItem item = dao.findHotspot(map.getRegionCode(), map.getLanguage());
		if (StringUtils.isEmpty(item.getRegionCode())) {
			addDownloadRecord(map);
		} else {
			removeDownloadRecord(map);
			refreshGroupCount(holder.groupPosition);
		}
	}

	/**
	 * refresh the quantity of hotspots that require update;
	 *
	 * @param groupPosition
	 */
	private void refreshGroupCount(int groupPosition) {
		// Relies on getGroupView having bound this group at least once, since the holder comes
		// from groupHolders.
		GroupViewHolder groupHolder = (GroupViewHolder) groupHolders.get(groupPosition);
		HotspotGroup group = (HotspotGroup) getGroup(groupPosition);
		// For example, a count of 3 becomes 2 and stays shown, while 1 becomes 0 and is hidden.
		// The new value is stored back on the group so later group binds agree.
		int count = group.getCount() - 1;// amount of hotspot to be updated -1;
		if (count > 0) {
			groupHolder.countView.setVisibility(View.VISIBLE);
			groupHolder.countView.setText(String.valueOf(count));
		} else
			groupHolder.countView.setVisibility(View.INVISIBLE);
		group.setCount(count);
	}

	/**
	 * Used for rows without a download URL: only the summary text shows, and the button is hidden
	 * so no click can be made.
	 */
	private void showTextState(DownloadItemHolder holder) {
		holder.localLayout.setVisibility(View.GONE);
		holder.childContainer.setVisibility(View.GONE);
		holder.summaryLayout.setVisibility(View.VISIBLE);

		holder.downloadButton.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.message.setVisibility(View.GONE);

		holder.downloadIconSummary.setText("");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		HotspotGroup group = (HotspotGroup) this.groups.get(groupPosition);
		List children = group.getChildren();
		// Indices outside the group's children list throw from List.get.
		Object child = children.get(childPosition);
		return child;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just positions within the group, so they repeat across groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		DownloadItemHolder holder;
		// Rows are inflated once and their holder is stored as the tag; recycled views reuse that
		// holder with new data.
		if (convertView == null) {
			holder = new DownloadItemHolder(this);
			convertView = this.inflater.inflate(LayoutIds.map_manager_child, null);
			holder = bindChildViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (DownloadItemHolder) convertView.getTag();
		}
		MapItem map = (MapItem) getChild(groupPosition, childPosition);
		bindChildItem(holder, map);
		childHolders.put(holder.downloadButton, holder);

		// Positions must be set before refreshChildProgress, which builds the cache key from them.
		holder.setGroupPosition(groupPosition);
		holder.setChildPosition(childPosition);
		refreshChildProgress(holder);// refresh progress displayed;

		// The same shared listener is attached to every row's button.
		holder.downloadButton.setOnClickListener(itemClickListener);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		HotspotGroup group = (HotspotGroup) this.groups.get(groupPosition);
		return group.getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = this.inflater.inflate(LayoutIds.map_manager_group, null);
			holder = bindGroupViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The arrow icon is chosen on every bind, because a recycled view may come from a group
		// with the opposite expansion state.
		if (isExpanded)
			holder.iconView.setBackgroundResource(DrawableIds.btn_map_directory_expand);
		else
			holder.iconView.setBackgroundResource(DrawableIds.btn_map_directory_closed);
		HotspotGroup group = (HotspotGroup) getGroup(groupPosition);
		bindGroupItem(holder, group);
		// Overwrites any earlier holder for this position, so refreshGroupCount updates the view
		// currently bound.
		groupHolders.put(groupPosition, holder);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private String localPath(String url) {
		String storePath = StorageLocator.getInstance().getHotspotsDir().getAbsolutePath();
		// Takes the text after the last slash: a URL ending in "/region/city.zip" gives
		// "city.zip", and a string without a slash is used whole.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		String localPath = storePath + File.separator + fileName;
		return localPath;
	}

}
