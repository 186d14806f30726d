/*
 * Replaces the base connection card's wording for each connection state. Every branch ends in one
 * updateStatus call with the SSID or a no-access title, a status text, View.GONE as the third
 * argument, and the main button's label. The choice depends on whether the network is home or
 * roaming, whether it is connectable, and for connected states the online type.
 */
package com.pelvelor.wifi.android;

import android.view.View;

import com.ixtetor.wifi.android.FragmentWifiConnect;
import com.ixtetor.wifi.android.connection.OnlineType;
import com.ixtetor.wifi.android.connection.SsidMode;
import com.ixtetor.wifi.android.state.OnlineState;

public class ThreeFragmentWifiConnect extends FragmentWifiConnect {
    /**
     * Base behavior runs first and its status is then overwritten. Connectable home or roaming
     * networks ask to log in with a connect button; other connectable networks show third-party
     * offline with connect; non-connectable ones get a query-network button whatever the mode.
     */
    @Override
    public void showNotConnected(String ssid, boolean isConnectable, SsidMode ssidMode) {
        super.showNotConnected(ssid, isConnectable, ssidMode);
        if(isConnectable) {
            if(ssidMode == SsidMode.SSID_MODE_HOME || ssidMode == SsidMode.SSID_MODE_ROAMING) {
                updateStatus(ssid,getActivity().getString(R.string.main_status_press_connect_login),
                        View.GONE, getActivity().getString(R.string.main_btn_connect));
            }
            else {
                updateStatus(ssid, getActivity().getString(R.string.main_status_3rd_offline),
                        View.GONE, getActivity().getString(R.string.main_btn_connect));
            }
        }
        else {
            updateStatus(ssid, getActivity().getString(R.string.main_status_3rd_offline),
                    View.GONE, getActivity().getString(R.string.main_btn_query_network));
        }
    }

    /**
     * Does not call the base method. The Wi-Fi-on icon is always set, and an online type other
     * than the two handled leaves the rest unchanged. Online through another tool on home or
     * roaming offers to turn Wi-Fi off; on other networks the button is connect or find hotspot by
     * isConnectable.
     */
    @Override
    public void showConnected(String ssid, boolean isConnectable, SsidMode ssidMode, 
            OnlineState onlineState)
    {
        signalIcon.setImageResource(R.drawable.ic_main_wifi_on);
        OnlineType onlineType = onlineState.getOnlineType();
        if(onlineType == OnlineType.ONLINE_TYPE_IXTETOR) {
            updateStatus(ssid, getActivity().getString(R.string.common_prompt_online), 
                    View.GONE, getActivity().getString(R.string.main_btn_disconnect));
        }
        else if(onlineType == OnlineType.ONLINE_TYPE_OTHERS) {
            if(ssidMode == SsidMode.SSID_MODE_HOME || ssidMode == SsidMode.SSID_MODE_ROAMING) {
                updateStatus(ssid, getActivity().getString(R.string.common_prompt_online), 
                        View.GONE, getActivity().getString(R.string.main_btn_turn_off_wifi));
            }
            else {
                if(isConnectable) {
                    updateStatus(ssid, getActivity().getString(R.string.main_status_3rd_online), 
                            View.GONE, getActivity().getString(R.string.main_btn_connect));
                }
                else {
                    updateStatus(ssid, getActivity().getString(R.string.main_status_3rd_online), 
                            View.GONE, getActivity().getString(R.string.main_btn_find_hotspot));
                }
            }
        }
    }
    
    /**
     * Home and roaming give the same login prompt in separate branches and, unlike
     * showNotConnected, keep the connect button even when not connectable; other modes pick
     * connect or query network by isConnectable.
     */
    @Override
    public void showConnectFailed(String ssid, boolean isConnectable, SsidMode ssidMode) {
        super.showConnectFailed(ssid, isConnectable, ssidMode);
        if(ssidMode == SsidMode.SSID_MODE_HOME) {
            updateStatus(ssid,getActivity().getString(R.string.main_status_press_connect_login),
                    View.GONE, getActivity().getString(R.string.main_btn_connect));
        }
        else if(ssidMode == SsidMode.SSID_MODE_ROAMING) {
            updateStatus(ssid,getActivity().getString(R.string.main_status_press_connect_login),
                    View.GONE, getActivity().getString(R.string.main_btn_connect));
        }
        else {
            if(isConnectable) {
                updateStatus(ssid,  getActivity().getString(R.string.main_status_3rd_offline),
                    View.GONE, getActivity().getString(R.string.main_btn_connect));
            }
            else {
                updateStatus(ssid, getActivity().getString(R.string.main_status_3rd_offline),
                    View.GONE, getActivity().getString(R.string.main_btn_query_network));
            }
        }
    }
    
    /**
     * Uses the Wi-Fi-off icon and a no-access title in place of the SSID; only the button label
     * depends on isConnectable.
     */
    @Override
    public void showNoWifiAccess(boolean isConnectable) {
        signalIcon.setImageResource(R.drawable.ic_main_wifi_off);
        if(isConnectable) {
            updateStatus(getActivity().getString(R.string.main_status_no_wifi_access), 
                    getActivity().getString(R.string.main_status_wifi_is_not_ready), 
                    View.GONE, getActivity().getString(R.string.main_btn_connect));
        }
        else {
            updateStatus(getActivity().getString(R.string.main_status_no_wifi_access), 
                    getActivity().getString(R.string.main_status_wifi_is_not_ready), 
                    View.GONE, getActivity().getString(R.string.main_btn_query_network));
        }
    }
}
