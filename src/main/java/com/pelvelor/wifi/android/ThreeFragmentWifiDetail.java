/*
 * Fills the detailed Wi-Fi panel for online, no-internet and just-associated states through the
 * base class's setters, and reduces the Wi-Fi switch to a hidden view plus a note. Each show
 * method first sets the shared parts (signal icon, SSID, progress) and then status, prompt and
 * main button from the online type, SSID mode and isConnectable.
 */
package com.pelvelor.wifi.android;

import android.view.View;
import android.widget.ImageView;

import com.ixtetor.wifi.android.ACNMainActivity;
import com.ixtetor.wifi.android.FragmentWifiDetail;
import com.ixtetor.wifi.android.connection.OnlineType;
import com.ixtetor.wifi.android.connection.SsidMode;
import com.ixtetor.wifi.android.state.OnlineState;

public class ThreeFragmentWifiDetail extends FragmentWifiDetail {
	
    @Override
    public void showOnlineStatus(String ssid, boolean isConnectable, SsidMode ssidMode, 
            OnlineState onlineState)
    {
    	
    	// Only the IXTETOR branch clears the prompt and shows elapsed time, read from the hosting
    	// activity, which must be an ACNMainActivity or the cast throws ClassCastException. The
    	// OTHERS branch leaves the timer as it was, and any other online type changes nothing past
    	// the shared fields.
    	OnlineType onlineType = onlineState.getOnlineType();
		
		setSignalIcon(View.INVISIBLE);
		setSsidText(ssid);
		setProgressVisibility(View.INVISIBLE);
		
        if(onlineType == OnlineType.ONLINE_TYPE_IXTETOR) {

        	setPromptText(null);
			setTimerDisplay(((ACNMainActivity)getActivity()).getConnectedTime());
			setStatusText(getActivity().getString(R.string.main_status_online));
			setMainButtonText(getActivity().getString(R.string.main_btn_disconnect));
        }
        else if(onlineType == OnlineType.ONLINE_TYPE_OTHERS) {
            if(ssidMode == SsidMode.SSID_MODE_HOME || ssidMode == SsidMode.SSID_MODE_ROAMING) {
            	
            	setStatusText(getActivity().getString(R.string.main_status_online));
            	setPromptText(getActivity().getString(R.string.main_prompt_login_with_other_tool));
				setMainButtonText(getActivity().getString(R.string.main_btn_turn_off_wifi));
            }
            else {
                if(isConnectable) {
                	setStatusText(getActivity().getString(R.string.main_status_3rd_online));
                	setPromptText(getActivity().getString(R.string.main_prompt_find_partner_pls_click_to_connect));
                	setMainButtonText(getActivity().getString(R.string.main_btn_connect));
                }
                else {
                	setStatusText(getActivity().getString(R.string.main_status_3rd_online));
                	setPromptText(getActivity().getString(R.string.main_prompt_not_partner_hotspot_pls_query));
                	setMainButtonText(getActivity().getString(R.string.main_btn_find_hotspot));
                }
            }
        }
    }
    
	/**
	 * Clears the timer with NO_DURATION. Connectable home or roaming networks invite a login,
	 * connectable others invite connecting to a partner, and when not connectable the mode is
	 * ignored and a query button is shown.
	 */
	@Override
    public void showNoInternetAccess(String ssid, boolean isConnectable, SsidMode ssidMode) {
        setSignalIcon(-1);
        setSsidText(ssid);
        setProgressVisibility(View.INVISIBLE);
        setTimerDisplay(NO_DURATION);
        if(isConnectable) {
            if(ssidMode == SsidMode.SSID_MODE_HOME || ssidMode == SsidMode.SSID_MODE_ROAMING) {
            	setStatusText(getActivity().getString(R.string.main_status_press_connect_login));
            	setPromptText(getActivity().getString(R.string.main_prompt_pls_click_to_login));
            	setMainButtonText(getActivity().getString(R.string.main_btn_connect));
            }
            else {
            	setStatusText(getActivity().getString(R.string.main_status_3rd_offline));
            	setPromptText(getActivity().getString(R.string.main_prompt_find_partner_pls_click_to_connect));
            	setMainButtonText(getActivity().getString(R.string.main_btn_connect));
            }
        }
        else {
        	setStatusText(getActivity().getString(R.string.main_status_3rd_offline));
        	setPromptText(getActivity().getString(R.string.main_prompt_click_to_query));
        	setMainButtonText(getActivity().getString(R.string.main_btn_query_network));
        }
	}

	/**
	 * The associate-success status is set first and overwritten in every branch except roaming; so
	 * roaming shows associate success, click-to-login and connect, while home shows the
	 * press-connect-login status instead.
	 */
	@Override
	public void showAssociateSuccess(String ssid, boolean isConnectable, SsidMode ssidMode) {
		setSignalIcon(-1);
		setSsidText(ssid);
		setStatusText(getActivity().getString(R.string.main_status_associate_success));
		setProgressVisibility(View.INVISIBLE);
		setTimerDisplay(NO_DURATION);
        if(ssidMode == SsidMode.SSID_MODE_HOME) {
        	setStatusText(getActivity().getString(R.string.main_status_press_connect_login));
        	setPromptText(getActivity().getString(R.string.main_prompt_pls_click_to_login));
        	setMainButtonText(getActivity().getString(R.string.main_btn_connect));
        }
        else if(ssidMode == SsidMode.SSID_MODE_ROAMING) {
        	setPromptText(getActivity().getString(R.string.main_prompt_pls_click_to_login));
        	setMainButtonText(getActivity().getString(R.string.main_btn_connect));
        }
        else {
            if(isConnectable) {
            	setStatusText(getActivity().getString(R.string.main_status_3rd_offline));
            	setPromptText(getActivity().getString(R.string.main_prompt_find_partner_pls_click_to_connect));
            	setMainButtonText(getActivity().getString(R.string.main_btn_connect));
            }
            else {
            	setStatusText(getActivity().getString(R.string.main_status_3rd_offline));
            	setPromptText(getActivity().getString(R.string.main_prompt_not_partner_hotspot_pls_query));
            	setMainButtonText(getActivity().getString(R.string.main_btn_query_network));
            }
        }
	}
	
	/**
	 * -1 and 0 hide the note and 1 shows it; any other value leaves its visibility unchanged.
	 */
	@Override
    protected void setWifiSwitchState(int swt) {
        switch(swt) {
            case -1:
                wifiListNote.setVisibility(View.GONE);
                break;
            case 0:
                wifiListNote.setVisibility(View.GONE);
                break;
            case 1:
                wifiListNote.setVisibility(View.VISIBLE);
                break;
        }
    }
	
    /**
     * Looks up the switch in rootView and hides it, so the view must already be inflated.
     */
    @Override
    protected void initWifiSwitch() {
    	wifiSwitchView = (ImageView)rootView.findViewById(R.id.btn_wifi_switch);
    	wifiSwitchView.setVisibility(View.GONE);
    }
	
}
