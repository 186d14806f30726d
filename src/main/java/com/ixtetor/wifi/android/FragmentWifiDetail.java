/*
 * Shows the state of the current Wi-Fi connection (SSID, status, prompt, signal icon, duration
 * timer, main button and Wi-Fi switch) above a list of scanned hotspots. Each public show method
 * sets the whole panel for one connection state by calling small setters, and most of those
 * setters null-check their view, so they do nothing before onCreateView has run.
 * refreshHotspotList sorts the scan results, moves partner SSIDs to the front, drops repeated
 * SSIDs and hands the list to a WifiListAdapter created on first use. Clicks and dialog buttons
 * are handled by separate listener classes, each given this fragment. The host activity must be an
 * ACNMainActivity, because several methods cast to it.
 */
package com.ixtetor.wifi.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.connection.OnlineType;
import com.ixtetor.wifi.android.connection.SsidMode;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FragmentWifiDetail extends Fragment {
    
    private final String TAG = FragmentWifiDetail.class.getSimpleName();
    
	private TextView ssidText, statusText, promptText, emptyText;
	protected TextView wifiListNote;
	private ListView hotspotListView;
	private Chronometer durationTimer;
	private ImageView signalImage;
	protected ImageView wifiSwitchView;
	private ImageView partnerFlagImage;
	private Button mainButton;
	private ProgressBar progressBar;
	private NavigationBar navBar;
	private SharedPreferences hotspotPrefs;
	/**
	 * Created on the first refreshHotspotList call and reused afterwards, so null here means no
	 * list has been shown yet.
	 */
	WifiListAdapter hotspotAdapter;
	/**
	 * Taken from the host activity the first time setSignalIcon needs the online state, then kept.
	 */
	private ConnectionManager mainController;
	private LayoutInflater layoutInflater;
	int signalIconSize;

	protected View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    layoutInflater = inflater;
	    rootView = layoutInflater.inflate(LayoutIds.fragment_wifi_detail,
	            container, false);
	    // 25 dp converted to pixels for the current display density.
	    signalIconSize = AppHelper.dipToPx(getActivity(), 25.0F);
	    initViews();
	
	    return rootView;
	}

	/**
	 * Supplies drawables for the image tags in the HTML note text that initViews renders.
	 */
	Html.ImageGetter imageGetter = new DrawableImageGetter(this);

	private void initViews() {
		ssidText = (TextView) rootView.findViewById(ViewIds.tv_ssid);
		statusText = (TextView) rootView.findViewById(ViewIds.tv_status);
		promptText = (TextView) rootView.findViewById(ViewIds.tv_prompt);
		durationTimer = (Chronometer) rootView
				.findViewById(ViewIds.chronometer);
		progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar);
		mainButton = (Button) rootView.findViewById(ViewIds.btn_main);
		mainButton.setOnClickListener(mainButtonListener);
		signalImage = (ImageView) rootView.findViewById(ViewIds.img_wifi_signal);
		partnerFlagImage = (ImageView) rootView.findViewById(ViewIds.img_partner_flag);
		// The value -1 matches no case in setSignalIcon, so the starting icon follows whether the
		// connection manager reports online.
		setSignalIcon(-1);

		hotspotListView = (ListView) rootView.findViewById(android.R.id.list);
		emptyText = (TextView) rootView.findViewById(android.R.id.empty);
		// The list shows emptyText whenever the adapter is missing or has no items;
		// refreshHotspotList sets that text according to the Wi-Fi state.
		hotspotListView.setEmptyView(emptyText);
		hotspotListView.setOnItemClickListener(itemClickListener);

		navBar = (NavigationBar) rootView.findViewById(ViewIds.nav_bar);
		initNavBar();

		wifiListNote = (TextView) rootView.findViewById(ViewIds.wifi_list_note);
		// The resource is turned into a String and parsed as HTML, so its markup becomes styled
		// text, with images supplied by imageGetter.
		String str = String.valueOf(getText(StringResources.wifi_list_note));
		wifiListNote.setText(Html.fromHtml(str, imageGetter, null));
		initWifiSwitch();
	}

	private void initNavBar() {
		navBar.setBarTitle(getString(StringResources.settings_network_info));
		navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
		navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
		navBar.setLeftBarButton("");
		final ViewStateListener viewStateListener = new ViewStateListener(this);
		navBar.setNavigationBarListener(viewStateListener);
	}

	/**
	 * baseMs is in the elapsedRealtime time base that the Chronometer counts from; the tick
	 * listener is set only after the clock has started.
	 */
	public void startTimer(long baseMs) {
		resetTimer();
		durationTimer.setVisibility(View.VISIBLE);
		durationTimer.setBase(baseMs);
		durationTimer.start();
		durationTimer.setOnChronometerTickListener(timerTickListener);

		// Pad an MM:SS reading to HH:MM:SS
		CharSequence text = durationTimer.getText();
		// A Chronometer shows MM:SS under an hour. For example, a base 125 s ago reads "02:05" and
		// becomes "00:02:05"; at an hour or more the text is already longer than five characters
		// and is left alone.
		if (text != null && text.length() == "00:00".length()) {
			durationTimer.setText("00:" + text);
		}
	}

	/**
	 * Does nothing before durationTimer has been found; otherwise it hides the clock, stops it and
	 * puts the format text back.
	 */
	public void stopTimer() {
		if (durationTimer != null) {
			durationTimer.setVisibility(View.GONE);
			durationTimer.stop();
			resetTimer();
		}
	}

	/**
	 * NO_DURATION (-1) hides and stops the clock; any other value restarts it from that base. The
	 * long is compared with the Integer constant by value after unboxing.
	 */
	protected void setTimerDisplay(long baseMs) {
		if (durationTimer != null) {
			if (baseMs == NO_DURATION) {
				durationTimer.setVisibility(View.INVISIBLE);
				stopTimer();
			} else {
				durationTimer.setVisibility(View.VISIBLE);
				startTimer(baseMs);
			}
		}
	}

	Chronometer.OnChronometerTickListener timerTickListener = new ElapsedTimeTickListener(this);

	/**
	 * Clears any elapsed reading by putting the format resource back as the clock text.
	 */
	private void resetTimer() {
		if (durationTimer != null) {
			durationTimer.setText(StringResources.main_duration_format);
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new WifiItemClickListener(this);

	/**
	 * The switch icon starts from WifiHelper's current Wi-Fi state; setWifiSwitchState changes it
	 * afterwards.
	 */
	protected void initWifiSwitch() {

		wifiSwitchView = (ImageView) rootView
				.findViewById(ViewIds.btn_wifi_switch);
		if (WifiHelper.getInstance().isWifiEnabled()) {
			wifiSwitchView.setImageResource(DrawableIds.btn_wifi_on);
		} else {
			wifiSwitchView.setImageResource(DrawableIds.btn_wifi_off);
		}
		wifiSwitchView.setOnClickListener(new WifiSwitchClickListener(this));
	}

	/**
	 * 1 shows on and 0 shows off; -1 shows a switching icon and blocks taps until another state is
	 * set. Any other value leaves the switch as it is.
	 */
	protected void setWifiSwitchState(int state) {
		if (state == 1) {
			wifiSwitchView.setEnabled(true);
			wifiSwitchView.setClickable(true);
			wifiSwitchView.setImageResource(DrawableIds.btn_wifi_on);
		} else if (state == 0) {
			wifiSwitchView.setEnabled(true);
			wifiSwitchView.setClickable(true);
			wifiSwitchView.setImageResource(DrawableIds.btn_wifi_off);
		} else if (state == -1) {
			wifiSwitchView.setEnabled(false);
			wifiSwitchView.setClickable(false);
			wifiSwitchView.setImageResource(DrawableIds.btn_wifi_switching);
		}
	}

	/**
	 * 4 and 0 force the full and empty icons. Any other value, such as -1, picks full or empty
	 * from whether the ConnectionManager reports online, and shows empty when none is available
	 * yet.
	 */
	protected void setSignalIcon(int signal) {
		switch (signal) {
		case 4:
			signalImage.setImageResource(DrawableIds.ic_wifi_large_signal_4);
			break;
		case 0:
			signalImage.setImageResource(DrawableIds.ic_wifi_large_signal_0);
			break;
		default:
			if (mainController == null) {
				// Requires the host to be ACNMainActivity; the reference is cached only once it is
				// non-null, so a null one is fetched again on the next call.
				mainController = ((ACNMainActivity) getActivity()).connectionState;
			}
			if (mainController != null && mainController.isOnline()) {
				signalImage.setImageResource(DrawableIds.ic_wifi_large_signal_4);
			} else {
				signalImage.setImageResource(DrawableIds.ic_wifi_large_signal_0);
			}
		}
	}

	protected void setSsidText(String text) {
		if (ssidText == null)
			return;
		// Null or empty text hides the SSID, keeping its space, and hides the partner flag.
		if (TextUtils.isEmpty(text)) {
			partnerFlagImage.setVisibility(View.GONE);
			ssidText.setVisibility(View.INVISIBLE);
			return;
		}
		ssidText.setVisibility(View.VISIBLE);
		// Partner SSIDs get the flag and the header colour; any other SSID shows in black without
		// the flag.
		if(ApManager.getInstance().isPartnerSsid(text)) {
			partnerFlagImage.setVisibility(View.VISIBLE);
			ssidText.setTextColor(getResources().getColor(ColorIds.header_background));
		} else {
			partnerFlagImage.setVisibility(View.GONE);
			ssidText.setTextColor(getResources().getColor(ColorIds.black));
		}		
		ssidText.setText(text);
	}

	protected void setStatusText(String text) {
		if (statusText == null)
			return;
		// INVISIBLE rather than GONE keeps the layout from shifting as status or prompt text comes
		// and goes.
		if (TextUtils.isEmpty(text)) {
			statusText.setVisibility(View.INVISIBLE);
			return;
		}
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(text);
	}

	protected void setPromptText(String text) {
		if (promptText == null)
			return;
		if (TextUtils.isEmpty(text)) {
			promptText.setVisibility(View.INVISIBLE);
			return;
		}
		promptText.setVisibility(View.VISIBLE);
		promptText.setText(text);
	}

	protected void setMainButtonText(String text) {
		if (mainButton == null)
			return;
		// Unlike the texts, an empty label removes the button with GONE, so no blank button is
		// left on screen.
		if (TextUtils.isEmpty(text)) {
			mainButton.setVisibility(View.GONE);
			return;
		}
		mainButton.setVisibility(View.VISIBLE);
		mainButton.setText(text);
	}

	protected void setProgressVisibility(int visibility) {
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
	}

	Button.OnClickListener mainButtonListener = new DetailButtonClickListener(this);

	public void setContentVisibility(int visibility) {
		rootView.setVisibility(visibility);
	}

	public boolean isViewVisible() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Marks "no running connection time" for setTimerDisplay, which compares it by value.
	 */
	protected final Integer NO_DURATION = -1;

	/**
	 * Matches by SSID only. The configured SSID is stored in quotes, so the quotes are stripped
	 * before comparing with the scan result. Returns the first match, or null when nothing is
	 * configured or nothing matches.
	 */
	WifiConfiguration findConfiguredNetwork(ScanResult result) {
		WifiManager wm = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);
		List<WifiConfiguration> configList = wm.getConfiguredNetworks();
		if (configList == null || configList.isEmpty()) {
			return null;
		}
		for (WifiConfiguration config : configList) {
			if (WifiHelper.getInstance().removeQuotes(config.SSID)
					.equals(result.SSID)) {
				return config;
			}
		}
		return null;
	}

	// Fills the hotspot list from the latest scan results
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		List<ScanResult> scanResults = WifiHelper.getInstance().getScanResults();
		refreshHotspotList(scanResults);

		// Assigned after the first refresh, so it is still null during that refresh.
		hotspotPrefs = WifiApplication.getAppContext().getSharedPreferences(
				"hotspot", Context.MODE_PRIVATE);
	}
	    
	/**
	 * Non-cancelable, so only Connect or Cancel closes it; Connect hands the configuration to
	 * EnableNetworkClickListener.
	 */
	void showConnectDialog(final WifiConfiguration config) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(getActivity().getString(
				StringResources.wifi_connect_ask_to_connect_hotspot,
				WifiHelper.getInstance().removeQuotes(config.SSID)));
		builder.setPositiveButton(StringResources.wifi_connect_connect,
				new EnableNetworkClickListener(this, config));
		builder.setCancelable(false);
		builder.setNegativeButton(StringResources.common_cancel, new DismissDialogListener(this));
		builder.create().show();
	}

	/**
	 * Keeps the first entry for each SSID and drops later ones, rewriting the given list in place
	 * and returning it. Null or empty input gives null. Example: [A, B, A2], where A2 has A's
	 * SSID, becomes [A, B].
	 */
	private List removeDuplicateSsids(List list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		Set<String> ssids = new HashSet<String>();
		List<ScanResult> result = new ArrayList<ScanResult>();
		for (Object obj : list) {
			ScanResult scanResult = (ScanResult) obj;
			if (ssids.add(scanResult.SSID)) {
				result.add(scanResult);
			}
		}
		list.clear();
		list.addAll(result);
		return list;
	}

	/**
	 * Sorts the caller's list in place, then moves partner SSIDs ahead of the rest while keeping
	 * the sorted order within each group, then removes repeated SSIDs. Example: sorted [X, P1, Y,
	 * P2] with P1 and P2 as partners becomes [P1, P2, X, Y]. Null or empty input hands the adapter
	 * a null list.
	 */
	public void refreshHotspotList(final List list) {
		// The empty-list text depends on whether Wi-Fi is enabled at the time of this call.
		if (WifiHelper.getInstance().isWifiEnabled()) {
			emptyText.setText(StringResources.wifi_list_no_network);
		} else {
			emptyText.setText(StringResources.wifi_list_turn_on_wifi);
		}
		List<ScanResult> validWifiList=null;
		if (null != list && !list.isEmpty()) {
			Collections.sort(list, new ScanLevelComparator(this));
			// Partner hotspots are listed first
			validWifiList = new ArrayList<ScanResult>();
			List<ScanResult> invalidWifiList = new ArrayList<ScanResult>();
			for (Object obj : list) {
				ScanResult scanResult = (ScanResult) obj;
				if (ApManager.getInstance().isPartnerSsid(scanResult.SSID)) {
					validWifiList.add(scanResult);
				} else {
					invalidWifiList.add(scanResult);
				}
			}
			validWifiList.addAll(invalidWifiList);
		}		
		validWifiList = removeDuplicateSsids(validWifiList);
		// The adapter is built once; later calls only swap its results and notify the list.
		if (hotspotAdapter == null) {
		    Logger.debug(TAG,"refreshHotspotList: init adapter");
			hotspotAdapter = new WifiListAdapter((ACNMainActivity) getActivity(),
					validWifiList);
			hotspotListView.setAdapter(hotspotAdapter);
		} else {
		    Logger.debug(TAG,"refreshHotspotList: update adapter.");
			hotspotAdapter.setResults(validWifiList);
			hotspotAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Like the other dialogs here, it cannot be dismissed with Back or an outside tap; the ssid
	 * goes only to the Connect listener.
	 */
	final void showConnectAndLoginDialog(final String ssid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(getActivity().getString(
				StringResources.wifi_connect_ask_to_connect_and_login));
		builder.setPositiveButton(StringResources.wifi_connect_connect,
				new ConnectDialogListener(this, ssid));
		builder.setCancelable(false);
		builder.setNegativeButton(StringResources.common_cancel,
				new DismissErrorListener(this));
		builder.create().show();
	}

	/**
	 * Connect passes the ssid to WifiConnectListener; the same ssid is also shown in the message.
	 */
	final void showConnectHotspotDialog(final String ssid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(getActivity().getString(
				StringResources.wifi_connect_ask_to_connect_hotspot, ssid));
		builder.setPositiveButton(StringResources.wifi_connect_connect,
		        new WifiConnectListener(this, ssid));
		builder.setCancelable(false);
		builder.setNegativeButton(StringResources.common_cancel,
				new DismissInfoListener(this));
		builder.create().show();
	}
	
	final void showSystemSettingsDialog(final String ssid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(getActivity().getString(
		        StringResources.wifi_connect_ask_redirect_to_system_settings));
		builder.setPositiveButton(StringResources.common_ok,
		        new OpenWifiSettingsListener(this));
		builder.setCancelable(false);
		builder.setNegativeButton(StringResources.common_cancel,
		        new DismissPromptListener(this));
		builder.create().show();
	}
	
	/**
	 * The question names the SSID; Forget goes to ForgetNetworkListener, which is given only the
	 * fragment.
	 */
	final void showForgetPasswordDialog(final String ssid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setIcon(DrawableIds.ic_dialog);
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(getActivity().getString(
				StringResources.wifi_connect_ask_to_forget_password, ssid));
		builder.setPositiveButton(StringResources.wifi_connect_forget,
				new ForgetNetworkListener(this));
		builder.setCancelable(false);
		builder.setNegativeButton(StringResources.common_cancel,
				new DismissWarningListener(this));
		builder.create().show();
	}

	/**
	 * The animation resource must inflate to an AnimationDrawable or the cast fails; start()
	 * begins frame playback.
	 */
	protected void showConnectingAnimation() {
		signalImage.setImageResource(AnimationIds.wifi_connecting_animation);
		AnimationDrawable animationDrawable = (AnimationDrawable) signalImage
				.getDrawable();
		animationDrawable.start();
	}

	/**
	 * Sets the switch to off, an empty signal icon, no timer and a button offering to open Wi-Fi,
	 * with no progress spinner.
	 */
	public void showWifiOff() {
		setWifiSwitchState(0);
		setSignalIcon(0);
		setSsidText(getActivity()
				.getString(StringResources.main_status_no_wifi_access));
		setStatusText(getActivity().getString(
				StringResources.main_status_wifi_is_off));
		setPromptText(getActivity()
				.getString(StringResources.main_prompt_wifi_off));
		setTimerDisplay(NO_DURATION);
		setMainButtonText(getActivity().getString(
				StringResources.main_btn_open_wifi));
		setProgressVisibility(View.INVISIBLE);
	}

	/**
	 * While Wi-Fi turns on, the switch is locked in its switching state, and only the status and
	 * the spinner are shown.
	 */
	public void showWifiTurningOn() {
		setWifiSwitchState(-1);
		setSsidText(getActivity()
				.getString(StringResources.main_status_no_wifi_access));
		setStatusText(getActivity().getString(
				StringResources.main_status_turning_on_wifi));
		setPromptText(null);
		setTimerDisplay(NO_DURATION);
		setMainButtonText(null);
		setProgressVisibility(View.VISIBLE);
	}

	public void showWifiTurningOff() {
		setWifiSwitchState(-1);
		// Clearing the hotspot list leaves only the empty view, whose text reflects the Wi-Fi
		// state at that moment.
		refreshHotspotList(null);
		setSignalIcon(0);
		setSsidText(getActivity()
				.getString(StringResources.main_status_no_wifi_access));
		setStatusText(getActivity().getString(
				StringResources.main_status_wifi_turning_off));
		setPromptText(null);
		setTimerDisplay(NO_DURATION);
		setMainButtonText(null);
		setProgressVisibility(View.VISIBLE);
	}

	/**
	 * Only the switch changes; the rest of the panel is left for later state calls.
	 */
	public void showWifiOn() {
		setWifiSwitchState(1);
	}

	/**
	 * The SSID and status are shown with the connecting animation in place of the signal icon; the
	 * timer is left untouched.
	 */
	public void showConnecting(String ssid) {
		showConnectingAnimation();
		setSsidText(ssid);
		setStatusText(getActivity().getString(
				StringResources.main_status_connecting));
		setPromptText(null);
		setMainButtonText(null);
		setProgressVisibility(View.VISIBLE);
	}

	public void showAssociating() {
		showConnectingAnimation();
		setSsidText(getActivity()
				.getString(StringResources.main_status_no_wifi_access));
		setStatusText(getActivity().getString(
				StringResources.main_status_associating));
		setPromptText(getActivity().getString(
				StringResources.main_prompt_associating));
		setMainButtonText(null);
		setProgressVisibility(View.VISIBLE);
	}

	public void showLoginSuccess() {
		setStatusText(getActivity().getString(
				StringResources.main_status_login_success));
	}

	/**
	 * The retry hint is appended after a space; for example, "Timeout" becomes "Timeout " followed
	 * by the localized hint, and the result is shown as the prompt.
	 */
	public void showLoginFailed(String errorMessage) {
		errorMessage += " ";
		errorMessage += getActivity().getString(StringResources.main_prompt_you_can_click_to_retry);
		setStatusText(getActivity().getString(
				StringResources.main_status_login_failed));
		setPromptText(errorMessage);
		setMainButtonText(getActivity().getString(StringResources.main_help_retry));
	}

	public void showLogoffSuccess() {
		setStatusText(getActivity().getString(
				StringResources.main_status_logoff_success));
		setMainButtonText(getActivity().getString(StringResources.main_btn_reconnect));
	}

	/**
	 * Builds its text the same way as showLoginFailed; the timer is only hidden here, not stopped
	 * or reset through setTimerDisplay.
	 */
	public void showLogoffFailed(String errorMessage) {

		errorMessage += " ";
		errorMessage += getActivity().getString(StringResources.main_prompt_you_can_click_to_retry);
		setStatusText(getActivity().getString(
				StringResources.main_status_logoff_failed));
		setPromptText(errorMessage);
		durationTimer.setVisibility(View.INVISIBLE);
		setMainButtonText(getActivity().getString(StringResources.main_help_retry));
	}

	public void showCheckingInternet(String ssid) {
		showConnectingAnimation();
		setSsidText(ssid);
		setStatusText(getActivity().getString(
				StringResources.main_status_checking_internet));
		setPromptText(null);
		setMainButtonText(null);
		setProgressVisibility(View.VISIBLE);
	}

	public void showDisconnecting(String ssid) {
		// -1 lets the signal icon follow the current online state while disconnecting.
		setSignalIcon(-1);
		setSsidText(ssid);
		setStatusText(getActivity().getString(
				StringResources.main_status_disconnecting));
		setPromptText(null);
		setMainButtonText(null);
		setProgressVisibility(View.VISIBLE);
	}

	/**
	 * isIxtetorAp chooses between offering Connect and offering a network query.
	 */
	public void showNoWifiAccess(boolean isIxtetorAp) {
		setSignalIcon(0);
		setSsidText(getActivity()
				.getString(StringResources.main_status_no_wifi_access));
		setStatusText(getActivity().getString(
				StringResources.main_status_wifi_is_not_ready));
		setTimerDisplay(NO_DURATION);
		setProgressVisibility(View.GONE);
		if (isIxtetorAp) {
			setPromptText(getActivity().getString(
					StringResources.main_prompt_find_partner_pls_click_to_connect));
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_connect));
		} else {
			setPromptText(getActivity().getString(
					StringResources.main_prompt_click_to_query));
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_query_network));
		}
	}

	/**
	 * true shows not-ready with a Connect button; false shows scanning with the spinner and no
	 * button.
	 */
	public void showScanningOrNotReady(boolean isNotReady) {
		setSignalIcon(-1);
		setSsidText(getActivity()
				.getString(StringResources.main_status_no_wifi_access));
		setTimerDisplay(NO_DURATION);
		if (isNotReady) {
			setStatusText(getActivity().getString(
					StringResources.main_status_wifi_is_not_ready));
			setPromptText(getActivity().getString(
					StringResources.main_prompt_find_partner_pls_click_to_connect));
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_connect));
			setProgressVisibility(View.INVISIBLE);
		} else {
			setStatusText(getActivity().getString(
					StringResources.main_status_scanning));
			setPromptText(getActivity().getString(
					StringResources.main_prompt_scanning));
			setMainButtonText(null);
			setProgressVisibility(View.VISIBLE);
		}
	}

	/**
	 * Within the network, home and roaming SSIDs replace the status with a press-connect-login
	 * message, and both branches show Connect; the prompt then depends on whether the SSID is a
	 * partner. Outside the network, a query prompt and button are shown. Example: a partner SSID
	 * in home mode shows press-connect-login, the login prompt and Connect.
	 */
	public void showNoInternetAccess(String ssid, boolean isInIxtetor,
			SsidMode ssidMode) {
		setSignalIcon(-1);
		setSsidText(ssid);
		setStatusText(getActivity().getString(
				StringResources.main_status_no_inet_access));
		setProgressVisibility(View.INVISIBLE);
		setTimerDisplay(NO_DURATION);
		if (isInIxtetor) {
			if (ssidMode != SsidMode.SSID_MODE_HOME && ssidMode != SsidMode.SSID_MODE_ROAMING) {
				setMainButtonText(getActivity().getString(
						StringResources.main_btn_connect));
			} else {
				setStatusText(getActivity().getString(
						StringResources.main_status_press_connect_login));
				setMainButtonText(getActivity().getString(
						StringResources.main_btn_connect));
			}
			if (ApManager.getInstance().isPartnerSsid(ssid)) {
				setPromptText(getActivity().getString(
						StringResources.main_prompt_pls_click_to_login));
			} else {
				setPromptText(getActivity().getString(
						StringResources.main_prompt_find_partner_pls_click_to_connect));
			}
		} else {
			setPromptText(getActivity().getString(
					StringResources.main_prompt_not_partner_hotspot_pls_query));
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_query_network));
		}
	}

	/**
	 * The SSID mode is checked before isInIxtetor, so home and roaming always offer login with
	 * Connect, and home also replaces the status. Other modes fall back to the partner or query
	 * prompt according to isInIxtetor.
	 */
	public void showAssociateSuccess(String ssid, boolean isInIxtetor,
			SsidMode ssidMode) {
		setSignalIcon(-1);
		setSsidText(ssid);
		setStatusText(getActivity().getString(
				StringResources.main_status_associate_success));
		setProgressVisibility(View.INVISIBLE);
		setTimerDisplay(NO_DURATION);
		if (ssidMode == SsidMode.SSID_MODE_HOME) {
			setStatusText(getActivity().getString(
					StringResources.main_status_press_connect_login));
			setPromptText(getActivity().getString(
					StringResources.main_prompt_pls_click_to_login));
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_connect));
		} else if(ssidMode == SsidMode.SSID_MODE_ROAMING) {
			setPromptText(getActivity().getString(
					StringResources.main_prompt_pls_click_to_login));
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_connect));
		} else if (isInIxtetor) {
			setPromptText(getActivity().getString(
					StringResources.main_prompt_find_partner_pls_click_to_connect));
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_connect));
		} else {
			setPromptText(getActivity().getString(
					StringResources.main_prompt_not_partner_hotspot_pls_query));
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_query_network));
		}
	}

	/**
	 * The signal is forced to full. The timer runs only for ONLINE_TYPE_IXTETOR. For other online
	 * types, home and roaming SSIDs suggest turning Wi-Fi off. Any other OnlineType leaves the
	 * prompt, timer and button as they were.
	 */
	public void showOnlineStatus(String ssid, boolean isInIxtetor,
			SsidMode ssidMode, OnlineState onlineStatus) {
		setSignalIcon(4);
		setSsidText(ssid);
		setStatusText(onlineStatus.getDisplayText());
		setProgressVisibility(View.INVISIBLE);
		OnlineType ot = onlineStatus.getOnlineType();
		if (ot == OnlineType.ONLINE_TYPE_IXTETOR) {
			setPromptText(null);
			// getConnectedTime becomes the chronometer base; if it returns -1 (NO_DURATION), the
			// timer is hidden instead.
			setTimerDisplay(((ACNMainActivity) getActivity())
					.getConnectedTime());
			setMainButtonText(getActivity().getString(
					StringResources.main_btn_disconnect));
		} else if (ot == OnlineType.ONLINE_TYPE_OTHERS) {
			if(ssidMode == SsidMode.SSID_MODE_HOME || ssidMode == SsidMode.SSID_MODE_ROAMING) {
				setPromptText(getActivity().getString(
						StringResources.main_prompt_login_with_other_tool));
				setMainButtonText(getActivity().getString(
						StringResources.main_btn_turn_off_wifi));
			} else {
				// In other modes, partner access gets Connect; otherwise a prompt and a button to
				// find a hotspot are shown.
				if (isInIxtetor) {
					setPromptText(getActivity().getString(
							StringResources.main_prompt_find_partner_pls_click_to_connect));
					setMainButtonText(getActivity().getString(
							StringResources.main_btn_connect));
				} else {
					setPromptText(getActivity().getString(
							StringResources.main_prompt_not_partner_pls_find));
					setMainButtonText(getActivity().getString(
							StringResources.main_btn_find_hotspot));
				}
			}
		}
	}
}
