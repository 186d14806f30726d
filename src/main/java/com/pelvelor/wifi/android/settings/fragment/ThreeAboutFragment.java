/*
 * Fills the About fragment from the AboutItems singleton, attaches AboutClickListener, and opens
 * the two website entries in a browser.
 */
package com.pelvelor.wifi.android.settings.fragment;

import android.content.Intent;
import android.net.Uri;

import com.ixtetor.wifi.android.settings.fragment.AboutFragment;
import com.pelvelor.wifi.android.R;

public class ThreeAboutFragment extends AboutFragment {		
	@Override
	public void loadItems() {
		// items must be the same list that populateTable walks, so the listener's index lookup
		// lines up with the rows.
		items = AboutItems.getInstance4().buildItemList();
		AboutItems.getInstance4().populateTable(tableView);
		AboutClickListener listener = new AboutClickListener(this);
		tableView.setClickListener(listener);
	}
   public void setupTableView(){
    	Uri webpage = Uri.parse("http://"+context.getString(R.string.APP_WEBSITE));
		Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
		startActivity(intent);
    }

  public void openDataPlanWebsite(){ 
	   // Same pattern as setupTableView, for the data-plan address.
	   Uri webpage=Uri.parse("http://"+context.getString(R.string.APP_WEBSITE_3ROAM_DATA_PLAN));
		Intent intent=new Intent(Intent.ACTION_VIEW, webpage);
		startActivity(intent);	
  }
}
