/*
 * Runs when the account screen's confirm button is pressed, reading and writing the activity's
 * package-private fields.
 */
package com.pelvelor.wifi.android;

import android.view.View;

import com.ixtetor.wifi.sim.auth.TelephonyInfo;

class AccountConfirmListener implements View.OnClickListener {
    final ThreeAccountActivity activity;
    
    AccountConfirmListener(ThreeAccountActivity aActivity) {
        this.activity = aActivity;
    }
    
    @Override
    public void onClick(View view) {
        String phone = this.activity.phoneEdit.getText().toString();
        // The test number skips validation and the network check: fixed credentials and the SIM
        // subscriber id are stored, then the main screen opens.
        if(this.activity.testNumber.equals(phone)) {
            this.activity.account.setUsername(this.activity.testNumber);
            this.activity.account.setPassword("test");
            this.activity.account.setImsi(TelephonyInfo.getSubscriberId());
            this.activity.openMainScreen();
            this.activity.finish();
        }
        else {
            // Empty input stays empty so checkPhoneNumber reports it; otherwise 852 is prepended,
            // so 91234567 becomes 85291234567.
            this.activity.fullPhoneNumber = phone.isEmpty() ? phone : "852" + phone;
            // if phone number is valid, continue with authentication check
            if (this.activity.checkPhoneNumber(this.activity.fullPhoneNumber)) {
                this.activity.verifyConnection();
            } 
            else {
                this.activity.phoneEdit.setText("");
            }
        }
    }
}
