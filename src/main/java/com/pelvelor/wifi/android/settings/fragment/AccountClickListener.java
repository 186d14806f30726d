/*
 * Handles taps on the account table. It stores the tapped view on the fragment, maps the view's
 * tag index through fragment.items to an id, and opens the account screen for id 0 or the help web
 * page for id 14.
 */
package com.pelvelor.wifi.android.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.pelvelor.wifi.android.R;

public class AccountClickListener implements TableClickListener {
	
	final ThreeAccountFragment fragment;
  
    public AccountClickListener(ThreeAccountFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void onClick(View view) {
        // Kept so ThreeSettingsActivity can update this row's subtitle when the account screen
        // returns.
        fragment.clickedView = view; 
        int index = (Integer) fragment.clickedView.getTag();
        int buttonTag = (Integer) fragment.items.get(index);
        Intent intent ;
        
        switch (buttonTag) {
        // account
        case 0:
           fragment.startAccountActivity();
           break;
        // help
        case 14:
           // The web view class and help URL are taken from the application. The intent carries a
           // title, the URL and a from_page marker.
           intent = new Intent(fragment.getActivity(), WifiApplication.getAppWithLocale().getWebviewClass());
           intent.putExtra(Intent.EXTRA_TITLE, fragment.getString(R.string.settings_help));
           intent.putExtra("URL", WifiApplication.getAppWithLocale().getSettingsCache().getHelpUrl());
           intent.putExtra("from_page", "Help");
           fragment.startActivity(intent);
           break; 
        
        }
    }

}
