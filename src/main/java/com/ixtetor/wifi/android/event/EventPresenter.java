/*
 * Passes connection-manager notifications to the main activity's UI. onEvent runs on the caller's
 * thread and drops everything once the activity is gone or finishing. It posts connection states
 * and event types to the UI thread as runnables, and hands scan-result lists straight to the
 * activity. Posted states go through handleResponse, then routeResponse, then notifyActivity, and
 * each step handles its own subset. Event types are sorted by category in handleEvent.
 */
package com.ixtetor.wifi.android.event;

import com.ixtetor.wifi.android.ACNMainActivity;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.connection.EventSource;
import com.ixtetor.wifi.android.connection.SsidMode;
import com.ixtetor.wifi.android.state.AssociatingState;
import com.ixtetor.wifi.android.state.CheckingInternetState;
import com.ixtetor.wifi.android.state.ConnectingState;
import com.ixtetor.wifi.android.state.ConnectionState;
import com.ixtetor.wifi.android.state.NoInetAccessState;
import com.ixtetor.wifi.android.state.DisconnectingState;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.android.state.ScanningState;
import com.ixtetor.wifi.android.state.UnassociatedState;
import com.ixtetor.wifi.android.state.WifiToggleState;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.util.Logger;

import java.util.List;

public class EventPresenter implements Releasable
{
	private static final String TAG = EventPresenter.class.getSimpleName();
	protected ConnectionManager controller;

	protected ACNMainActivity activity;

	protected AppPreferences settings;
	
	public EventPresenter(ConnectionManager controller, ACNMainActivity activity) 
	{
		this.controller = controller;
		this.activity = activity;
		settings = new AppPreferences();
	}

	/**
	 * isOrb is the controller's partner-availability flag, read when the runnable executes. Toggle
	 * values 0, 1 and 2 each end with one activity call. Value 3 resets the wifi detail and then
	 * routes the state on, and any other value routes on without the reset.
	 */
	void handleResponse(ConnectionState state,boolean isOrb) {
		if (state instanceof WifiToggleState) {
			int wifiState = ((WifiToggleState) state).getWifiState();
			switch (wifiState) {
			case 0:
				activity.updateFragmentsState();
				break;
			case 1:
				activity.resetConnectFragment();
				break;
			case 2:
				activity.refreshDetailFragment();
				break;
			default:
				if (wifiState == 3) {
					activity.resetWifiDetail();
				}
				routeResponse(state,isOrb);
				break;
			}
		} else {
			// other events
			routeResponse(state,isOrb);
		}
	}

	/**
	 * The first matching instanceof wins, so order matters if one state type extends another.
	 * States that match none of these go on to notifyActivity.
	 */
	private void routeResponse(ConnectionState state,boolean isOrb) {
		if (state instanceof ScanningState) {
			activity.forwardSync(isOrb);
		} else if (state instanceof AssociatingState) {
			activity.refreshFragments();
		} else if (state instanceof UnassociatedState) {
			activity.forwardVisibility(isOrb);
		} else {
			// other events
			notifyActivity(state,isOrb);
		}
	}

	/**
	 * SSID and mode are read from the controller now, on the UI thread, so they may differ from
	 * when the state was raised.
	 */
	private void notifyActivity(ConnectionState state,boolean isOrb) {
		String ssid = controller.getCurrentSsid();
		SsidMode mode = controller.getCurrentSsidMode();
		if (state instanceof DisconnectingState) {
			activity.forwardSsid(ssid);
		} else if (state instanceof NoInetAccessState) {
			activity.forwardStatus(ssid,isOrb,mode);
		} else if (state instanceof ConnectingState) {
			activity.forwardMessage(ssid);
		} else if (state instanceof OnlineState) {
			activity.forwardHotspotStatus(ssid,isOrb,mode,(OnlineState)state);
		} else if (state instanceof CheckingInternetState) {
			activity.forwardError(ssid);
		} else {
			activity.forwardConnectStatus(ssid,isOrb,mode);
		}
	}

	/**
	 * Only the five network-category constants get here; the default branch cannot be reached from
	 * handleEvent.
	 */
	private void handleNetworkEvent(EventType event) {
		switch (event) {
			case EVENT_FIND_HOTSPOT:
				activity.openMapActivity();
				break;
			case EVENT_QUERY_NETWORK:
				activity.openNextActivity();
				break;
			case EVENT_CONFIRM_CHARGE:
				activity.requestChargeConfirmation();
				break;
			case EVENT_CHECK_ACCOUNT:
				activity.showAccountInvalidDialog();
				break;
			case EVENT_CONFIRM_DISABLE_AUTO_CONNECT:
				activity.showDisableAutoLoginDialog();
				break;
			default:
				break;
		}
	}
	
	/**
	 * EVENT_END_OF_DAY counts as a data event but lands in the default branch, so it causes no UI
	 * change.
	 */
	private void handleDataEvent(EventType eventType){
		switch(eventType){
			case EVENT_NEW_DATA_FOUND:
				activity.triggerNewVersionFound();
				break;
			case EVENT_NEW_APP_FOUND:
				activity.triggerMarketUpdate();
				break;
			default:
				break;
		}
	}

	@Override
	public void release() {
		if (controller !=null)
		controller.getState().performAction();
	}

	/**
	 * The three category checks in EventType never overlap and together cover every constant, so
	 * exactly one handler runs.
	 */
	protected void handleEvent(EventType eventType) {
		Logger.debug(TAG, "handle:" + eventType);
		if (eventType.isLogin()) {
			handleLoginEvent(eventType);
		} else if (eventType.isNetwork()) {
			handleNetworkEvent(eventType);
		}else if(eventType.isData()){
			handleDataEvent(eventType);
		}
	}

	/**
	 * Empty override, so collection triggers no cleanup here.
	 */
	@Override
	public void finalize() {
	}

	/**
	 * Callback from Observer2, inherited through Releasable.
	 */
	@Override
	public void onEvent(EventSource src, Object state) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (src instanceof ConnectionManager) {
			if (state instanceof ConnectionState) {
				ConnectionState response = (ConnectionState) state;
				// Handling is deferred to the UI thread, so the response is processed after this
				// call returns.
				activity.runOnUiThread(new ResponseRunnable(this,response));
			} else if (state instanceof EventType) {
				EventType event = (EventType) state;
				activity.runOnUiThread(new EventRunnable(this,event));
			} else if(state instanceof List){
				Logger.info(TAG, "handle scan results, update hotspot list");
				// Unlike the other two cases, this call happens on the notifying thread and is not
				// posted.
				activity.updateNetworkList((List) state);
			}
		}
	}

	/**
	 * Every login event clears the one-time charge confirmation, including the success events. The
	 * message is built from EventType's shared currentValue, whichever constant last set it, and
	 * the two success branches ignore it.
	 */
	protected void handleLoginEvent(EventType event) {
		settings.setChargeConfirmedOneTime(false);
		String message = WifiApplication.getApp().getErrorMessage(controller.getContext(), event.getCurrentValue());
		switch (event) {
			case EVENT_LOGOFF_FAILED:
				activity.updateDetailMessage(message);
				break;
			case EVENT_LOGIN_FAILED:
				activity.forwardTitle(message);
				break;
			case EVENT_LOGIN_SUCCESS:
				activity.updateDetailStatus();
				break;
			case EVENT_LOGOFF_SUCCESS:
				activity.updateDetailNetwork();
				break;
			default:
				break;
		}
	}
}
