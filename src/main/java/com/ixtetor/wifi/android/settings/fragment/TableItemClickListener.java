/*
 * Handles taps in the About fragment's table. The tapped view's Integer tag indexes the fragment's
 * code list. Codes 1 to 4 run callHotline, openWebsite, openTermsAndConditions or openCopyright,
 * and any other code does nothing.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.view.View;

// ----------About Listener---------------------------------
class TableItemClickListener implements com.ixtetor.ui.widget.TableClickListener 
{
	final AboutFragment owner;

    TableItemClickListener(AboutFragment aboutFragment)
    {
        super();
        this.owner = aboutFragment;
    }

    @Override
    public void onClick(View view)
    {
        Integer integer = (Integer)owner.items.get((Integer)view.getTag());
        switch (integer) {
    	case 1 :
			owner.callHotline();
			break;
		case 2 :
			owner.openWebsite();
			break;
		case 3 :
			owner.openTermsAndConditions();
			break;
		case 4 :
			owner.openCopyright();
			break;
		default :
			break;
        }
    }

}
