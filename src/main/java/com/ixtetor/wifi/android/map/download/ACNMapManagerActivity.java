/*
 * Lists the map packages known to the app, grouped by each item's city field, and lets the user
 * delete a downloaded, updatable, paused or downloading package. onCreate lays out the views,
 * builds the icon title and starts a ManagerTask. loadGroups pulls the merged item list from the
 * application's MapDownloadManager and builds one HotspotGroup per distinct city, and bindAdapter
 * hands that list to the expandable list view. selectedItem and selectedGroup must be set before
 * showActionDialog or removeSelected run, since both read them without checks.
 */
package com.ixtetor.wifi.android.map.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.DownloadStatus;
import com.ixtetor.wifi.android.map.model.HotspotGroup;
import com.ixtetor.wifi.android.map.model.MapItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ACNMapManagerActivity extends Activity {
	private static final String TAG = ACNMapManagerActivity.class
			.getSimpleName();
	private ExpandableListView listView;
	private NavigationBar navigationBar;
	ProgressBar progressBar;
	MapDownloadAdapter hotspotAdapter;
	AlertDialog actionDialog;
	/**
	 * HotspotGroup objects rebuilt by loadGroups; the adapter receives this same list, so edits to
	 * a group show after notifyDataSetChanged.
	 */
	private List groups;
	MapItem selectedItem;
	/**
	 * Group position in the adapter, used by decrementGroupCount to find the group whose update
	 * count to lower.
	 */
	int selectedGroup;

	ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(
			this);

	/**
	 * Returns each distinct city once, in first-seen order; because loadItems sorts by city, the
	 * groups come out in that sorted order.
	 */
	private List collectNames(List items) {
		List names = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			MapItem item = (MapItem) iterator.next();
			String itemName = item.getCity();
			if (!names.contains(itemName)) {
				names.add(itemName);
			}
		}
		return names;
	}

	/**
	 * Collects the items of one city, then moves the item whose language is the others label to
	 * the end. For example, [others, en, fr] becomes [en, fr, others]; if several match, only the
	 * last one found is moved.
	 */
	private List itemsForName(List items, String name) {
		List result = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			MapItem item = (MapItem) iterator.next();
			if (item.getCity().equals(name)) {
				result.add(item);
			}
		}
		MapItem othersItem = null;
		for (Iterator iterator = result.iterator(); iterator.hasNext();) {
			MapItem item = (MapItem) iterator.next();
			if (item.getLanguage().equals(HotspotLocalDao.othersLabel)) {
				othersItem = item;
			}
		}
		if (othersItem != null) {
			result.remove(othersItem);
			result.add(othersItem);
		}
		return result;
	}

	private void bindTitle() {
		TextView title = (TextView) findViewById(ViewIds.download_manager_title);
		String downloadSt = String
				.valueOf(getText(StringResources.map_select_download_hotspot_remark));
		Drawable downloadDrawable = getResources().getDrawable(DrawableIds.ic_map_manager_download_indicator);
		// Each indicator is drawn 40 by 32 pixels in place of one marker.
		downloadDrawable.setBounds(0, 0, 40, 32);
		ImageSpan downloadImg = new ImageSpan(downloadDrawable,
				DynamicDrawableSpan.ALIGN_BASELINE);
		Drawable updateDrawable = getResources().getDrawable(DrawableIds.ic_map_manager_update_indicator);
		updateDrawable.setBounds(0, 0, 40, 32);
		ImageSpan updateImg = new ImageSpan(updateDrawable,
				DynamicDrawableSpan.ALIGN_BASELINE);
		Drawable deleteDrawable = getResources().getDrawable(DrawableIds.ic_map_manager_delete_indicator);
		deleteDrawable.setBounds(0, 0, 40, 32);
		ImageSpan deleteImg = new ImageSpan(deleteDrawable,
				DynamicDrawableSpan.ALIGN_BASELINE);
		
		SpannableString downloadSs = new SpannableString(downloadSt);
		
        // replace each "<img/>" marker with its indicator icon
        String[] downloadSts = downloadSt.split("<img/>");
        // A string with three markers at the end such as "Tap <img/> to download, <img/> to
        // update, <img/>" splits into three pieces, because split drops the trailing empty piece.
        // With pieces "Tap ", " to download, " (14 chars) and " to update, " (12 chars), the spans
        // cover 4-10, 24-30 and 42-48.
        if (downloadSts != null && downloadSts.length > 2) {
        	int start1 = downloadSts[0].length();
        	int end1 = start1 + "<img/>".length();
        	int start2 = end1 + downloadSts[1].length();
        	int end2 = start2 + "<img/>".length();
        	int start3 = end2 + downloadSts[2].length();
        	int end3 = start3 + "<img/>".length();
        	
        	downloadSs.setSpan(downloadImg, start1,
					end1,
	                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	        
	        downloadSs.setSpan(updateImg, start2,
					end2,
	                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	        downloadSs.setSpan(deleteImg, start3,
					end3,
	                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        
		title.setText(downloadSs);
	}

	/**
	 * Counts items of the given city whose status is UPDATE; this becomes the group's count.
	 */
	private int countUpdates(List items, String name) {
		int updatesCount = 0;
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			MapItem item = (MapItem) iterator.next();
			if (item.getCity().equals(name)
					&& item.getStatus().equals(DownloadStatus.UPDATE.name())) {
				updatesCount++;
			}
		}
		return updatesCount;
	}

	private void setupNavigationBar() {
		navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
		navigationBar.setBarTitle(getString(StringResources.map_manager));
		navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
		navigationBar
			.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
		navigationBar.setLeftBarButton("");
		NavigationBarListener listener = new NavigationBarListener(this);
		navigationBar.setNavigationBarListener(listener);
	}

	/**
	 * requestWindowFeature must come before setContentView, or Android rejects it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.map_manager);
		listView = (ExpandableListView) findViewById(ViewIds.list);
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
		setupNavigationBar();
		bindTitle();
		// Loading runs in ManagerTask rather than here, keeping item loading and merging off the
		// direct onCreate path.
		new ManagerTask(this).execute();
	}

	/**
	 * Replaces groups on every call; it must run before bindAdapter, which passes this list to the
	 * adapter.
	 */
	final void loadGroups() {
		groups = new ArrayList();
		MapDownloadManager taskManager = WifiApplication.getAppWithLocale().getDownloadTasks();
		List localHotspots = taskManager.loadItems();
		List groupNames = collectNames(localHotspots);
		for (Iterator iterator = groupNames.iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();
			List items = itemsForName(localHotspots, name);
			int updates = countUpdates(localHotspots, name);
			HotspotGroup group = new HotspotGroup();
			group.setName(name);
			group.setCount(updates);
			group.setChildren(items);
			groups.add(group);
		}

	}

	final void bindAdapter() {
		hotspotAdapter = new MapDownloadAdapter(this, groups);
		listView.setAdapter(hotspotAdapter);
		// Passing null removes the default expand and child indicators.
		listView.setGroupIndicator(null);
		listView.setChildIndicator(null);
		listView.setOnChildClickListener(childClickListener);
	}

	DialogInterface.OnClickListener actionClickListener = new ManagerDialogListener(this);

	final void showActionDialog() {
		// Only DOWNLOADED, UPDATE, PAUSED and DOWNLOADING items get a dialog; any other status,
		// including AVAILABLE, shows nothing.
		String status = selectedItem.getStatus();
		String[] actions = null;
		if (DownloadStatus.DOWNLOADED.name().equals(status)
				|| DownloadStatus.UPDATE.name().equals(status)
				|| DownloadStatus.PAUSED.name().equals(status)
				|| DownloadStatus.DOWNLOADING.name().equals(status)) {
			actions = (new String[] {
					getString(StringResources.map_delete_download),
					getString(StringResources.map_download_cancel)
			});
		}
		if (actions != null) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			// The array order sets the index the dialog listener receives: 0 for delete, 1 for
			// cancel.
			builder.setItems(actions, actionClickListener);
			actionDialog = builder.create();
			actionDialog.show();
		}
	}

	/**
	 * Cancels any running task for the item before deleting its data. The group count is lowered
	 * before the status is reset to AVAILABLE, because decrementGroupCount checks for UPDATE.
	 */
	final void removeSelected() {
		MapDownloadManager downloadManager = WifiApplication.getAppWithLocale().getDownloadTasks();
		downloadManager.cancelDownload(selectedItem);
		downloadManager.removeItem(selectedItem);
		decrementGroupCount();
		selectedItem.setStatus(DownloadStatus.AVAILABLE.name());
		hotspotAdapter.notifyDataSetChanged();
	}

	/**
	 * Lowers the selected group's update count by one, only when the selected item still has
	 * UPDATE status.
	 */
	private void decrementGroupCount() {
		if (DownloadStatus.UPDATE.name().equals(selectedItem.getStatus())) {
			HotspotGroup group = (HotspotGroup) hotspotAdapter.getGroup(selectedGroup);
			group.setCount(group.getCount() - 1);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
		// The page name must match the one passed to stopTimedEvent in onStop.
		WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Download Page", true);
	}

    @Override
    protected void onStop() {
    	super.onStop();
    	// Stops the timed page event before ending the session, the reverse of onStart.
    	WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Download Page");
    	WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }
}
