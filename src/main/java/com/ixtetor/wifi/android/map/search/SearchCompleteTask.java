/*
 * Runnable that reports a finished nearby search on its owner's activity. It picks a message from
 * the result count, passes the results to showResults, and then closes and clears the activity's
 * nearbyDialog.
 */
package com.ixtetor.wifi.android.map.search;

import android.widget.Toast;

import com.ixtetor.wifi.android.StringResources;

import java.util.List;

class SearchCompleteTask implements Runnable {
    final NearbySearchTask owner;
	private final List results;

	SearchCompleteTask(NearbySearchTask owner, List results) {
        this.owner = owner;
        this.results = results;
    }
	
	@Override
	@SuppressWarnings("unchecked")
	public void run() {
        // A null list and an empty list both show the no-nearby dialog. Two or more results show a
        // toast with the count, so 3 results format the count 3. Exactly one result uses the
        // single-record string with 1.
        if (results  == null || results.size()  == 0) {
            owner.activity.showNoNearbyDialog();
        } else if (results.size()  > 1) {
            Toast.makeText(owner.activity, owner.activity.getString(StringResources.f_map_n_records_found, new Object[]{results.size()}), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.activity, owner.activity.getString(StringResources.f_map_0_1_record_found, new Object[]{Integer.valueOf(1)}), Toast.LENGTH_SHORT).show();
        }
        // This runs for every outcome, including a null or empty list.
        owner.activity.showResults(results, false);
        
        // The dialog is dismissed only while it is showing, but the field is cleared in every case
        // so a later search starts with none.
        if (((SearchActivityBase) owner.activity).nearbyDialog != null && ((SearchActivityBase) owner.activity).nearbyDialog.isShowing()) {
        	((SearchActivityBase) owner.activity).nearbyDialog.dismiss();
        }
		
		((SearchActivityBase) owner.activity).nearbyDialog = null;
    }
}
