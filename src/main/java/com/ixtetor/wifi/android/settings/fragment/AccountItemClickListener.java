/*
 * Stores the tapped view on the account fragment and maps the view's tag through the fragment's
 * code list. It starts the account activity only for code 0; other codes do nothing.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;

public class AccountItemClickListener implements TableClickListener {

	final AccountFragment fragment;

	public AccountItemClickListener(final AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.clickedView = view;
		int itemTag = (Integer) fragment.items.get((Integer) fragment.clickedView.getTag());
		
		switch (itemTag) {
			case 0 :
				fragment.startAccountActivity();
				break;
			default :
				break;
		}
	}

}
