/*
 * Applies a pick from the share dialog by storing the chosen value and updating the tapped row's
 * subtitle. It then shares either by email invitation when the stored value is "1" or by an SMS
 * compose screen otherwise.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.settings.LogMailer;

import java.util.List;

class RecommendShareListener implements DialogInterface.OnClickListener {
    final OtherSettingsFragment owner;
    private final List recommendItems;
    RecommendShareListener(OtherSettingsFragment fragment, List recommendItems)
    {
        this.owner = fragment;
        this.recommendItems = recommendItems;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // whichButton is the row position, which indexes the same value list the dialog was built
        // from.
        String recommendShare = (String) recommendItems.get(whichButton);
        owner.settings.setRecommend(recommendShare);

        // clickedView is the row tapped to open this dialog, set by OtherItemClickListener.
        TextView recommendText = (TextView) owner.clickedView
                .findViewById(ViewIds.subtitle);
        final String send = "1";
        // Reads back the value just stored, so e.g. picking "2" goes to the SMS branch.
        if (send.equals(owner.settings.getRecommend())) {
            recommendText.setText(owner.getActivity().getString(
                    StringResources.main_recommend_email));
            LogMailer logMailer = new LogMailer();
            logMailer.shareInvitation(owner.getActivity());
        } else {
            recommendText.setText(owner.getActivity().getString(
                    StringResources.main_recommend_sms));
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
                    smsToUri);
            intent.putExtra("sms_body", owner.getString(StringResources.settings_invitation_content));
            owner.startActivity(intent);
        }
        
        
    }
}
