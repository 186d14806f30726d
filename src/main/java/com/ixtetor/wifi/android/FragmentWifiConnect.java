/*
 * Drives the Wi-Fi connection card, which shows the SSID, a status line, a spinner, a signal icon,
 * a partner flag and one action button whose label depends on connection state and SSID mode. Each
 * show method sets the icon and then calls updateStatus, which applies partner styling and hides
 * the button when no label is given. The host activity must implement Refreshable and be an
 * ACNMainActivity, whose connectionState supplies the Wi-Fi enabled check. The show methods
 * dereference views and getActivity(), so they work only after onCreateView and while the fragment
 * is attached.
 */
package com.ixtetor.wifi.android;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.connection.OnlineType;
import com.ixtetor.wifi.android.connection.SsidMode;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.config.ApManager;

public class FragmentWifiConnect extends Fragment {

	private TextView ssidView;

	private TextView statusView;

	private Button actionButton;

	private ProgressBar progressBar;

	private View rootView;

	/**
	 * The attached activity, stored by onAttach.
	 */
	Refreshable listener;

	protected ImageView signalIcon;

	/**
	 * May stay null if the activity had no connectionState when the view was created;
	 * showNotConnected and showConnectFailed retry reading it.
	 */
	private ConnectionManager connectionManager;

	private ImageView arrowView;

	private ImageView partnerFlagView;

	/**
	 * Must run after rootView is inflated. When connectionManager is null, the signal icon keeps
	 * whatever image the layout set.
	 */
	private void initViews() {

		this.ssidView = (TextView) this.rootView
				.findViewById(ViewIds.tv_ssid);
		this.statusView = (TextView) this.rootView
				.findViewById(ViewIds.tv_status);
		this.actionButton = (Button) this.rootView
				.findViewById(ViewIds.btn_main);

		this.progressBar = (ProgressBar) this.rootView
				.findViewById(ViewIds.progressBar);

		this.signalIcon = (ImageView) this.rootView
				.findViewById(ViewIds.icon_wifi_signal);

		this.partnerFlagView = (ImageView) this.rootView
				.findViewById(ViewIds.img_partner_flag);

		this.connectionManager = ((ACNMainActivity) this.getActivity()).connectionState;

		if (this.connectionManager != null) {

			if (this.connectionManager.isWifiEnabled()) {
				this.signalIcon
						.setImageResource(DrawableIds.ic_main_wifi_on);
			} else {
				this.signalIcon
						.setImageResource(DrawableIds.ic_main_wifi_off);
			}
		}

		this.arrowView = (ImageView) this.rootView
				.findViewById(ViewIds.right_arrow);
		this.arrowView.setOnClickListener(this.cardClickListener);

		this.actionButton.setOnClickListener(this.actionClickListener);
	}

	/**
	 * Field initializers run before the constructor body, so both listeners exist by the time
	 * initViews and onCreateView attach them.
	 */
	View.OnClickListener cardClickListener = new WifiDetailClickListener(this);

	View.OnClickListener actionClickListener = new MainButtonClickListener(this);

	public FragmentWifiConnect() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(LayoutIds.fragment_wifi_connect, container,
				false);

		// A tap anywhere on the card and a tap on the arrow both go to the same detail listener.
		this.rootView.setOnClickListener(this.cardClickListener);

		this.initViews();

		return this.rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast checks that the activity implements Refreshable; a failure is rethrown with the
		// activity's toString at the front of the message.
		super.onAttach(activity);
		try {
			this.listener = (Refreshable) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString()
							+ " must implement OnArticleSelectedListener");
		}
	}

	public void showDisconnecting(String ssid) {

		// Icon off, spinner on and no button while disconnecting.
		this.signalIcon.setImageResource(DrawableIds.ic_main_wifi_off);
		this.updateStatus(ssid, this.getActivity().getString(StringResources.main_status_disconnecting), View.VISIBLE, null);
	}

	protected void updateStatus(String ssid, String status, int progressVisibility, String btnText) {

		// The first argument is both shown in the SSID field and checked by ApManager, so a
		// partner SSID gets the flag and header colour, and anything else gets black text and no
		// flag. progressVisibility goes straight to setVisibility, so callers pass View constants,
		// and a null or empty btnText hides the button.
		if (ApManager.getInstance().isPartnerSsid(ssid)) {
			this.partnerFlagView.setVisibility(View.VISIBLE);
			this.ssidView.setTextColor(this.getResources().getColor(
					ColorIds.header_background));
		} else {
			this.partnerFlagView.setVisibility(View.GONE);
			this.ssidView.setTextColor(this.getResources()
					.getColor(ColorIds.black));
		}

		this.ssidView.setText(ssid);
		this.statusView.setText(status);
		this.progressBar.setVisibility(progressVisibility);

		if (TextUtils.isEmpty(btnText)) {
			this.actionButton.setVisibility(View.GONE);
		} else {
			this.actionButton.setVisibility(View.VISIBLE);
			this.actionButton.setText(btnText);
		}
	}

	public void showNotConnected(String ssid, boolean isPartner, SsidMode mode) {

		// The icon follows whether Wi-Fi is enabled. A partner SSID in home or roaming mode gets
		// the connect-and-log-in prompt, and in other modes the no-internet prompt, both with a
		// connect button; a non-partner SSID gets partner-not-found with a query-network button.
		if (this.connectionManager == null) {
			this.connectionManager = ((ACNMainActivity) this.getActivity()).connectionState;
		}

		if (this.connectionManager != null && this.connectionManager.isWifiEnabled()) {
			this.signalIcon
					.setImageResource(DrawableIds.ic_main_wifi_on);
		} else {
			this.signalIcon
					.setImageResource(DrawableIds.ic_main_wifi_off);
		}

		if (isPartner) {

			if (mode == SsidMode.SSID_MODE_HOME
					|| mode == SsidMode.SSID_MODE_ROAMING) {

				this.updateStatus(ssid, this.getActivity().getString(StringResources.main_status_press_connect_login),
						View.GONE, this.getActivity().getString(StringResources.main_btn_connect));

			} else {

				this.updateStatus(ssid, this.getActivity().getString(StringResources.common_prompt_no_internet_access),
						View.GONE, this.getActivity().getString(StringResources.main_btn_connect));

			}
		} else {

			this.updateStatus(ssid, this.getActivity().getString(StringResources.common_prompt_partner_not_found), View.GONE,
					this.getActivity().getString(StringResources.main_btn_query_network));
		}
	}

	/**
	 * onlineState must be non-null. Online types other than IXTETOR and OTHERS change only the
	 * icon, leaving the text and button as they were.
	 */
	public void showConnected(String ssid, boolean isPartner, SsidMode mode,
			OnlineState onlineState) {

		// The icon is set to on for every online type, even those that leave the text unchanged.
		this.signalIcon.setImageResource(DrawableIds.ic_main_wifi_on);
		OnlineType type = onlineState.getOnlineType();
		String status = onlineState.getDisplayText();

		// IXTETOR offers disconnect. For OTHERS, home or roaming mode offers turning Wi-Fi off;
		// otherwise a partner SSID offers connect and any other SSID offers finding a hotspot. The
		// status text always comes from onlineState.
		if (type == OnlineType.ONLINE_TYPE_IXTETOR) {

			this.updateStatus(ssid,status, View.GONE, this.getActivity().getString(StringResources.main_btn_disconnect));

		} else if (type == OnlineType.ONLINE_TYPE_OTHERS) {

			if (mode == SsidMode.SSID_MODE_HOME
					|| mode == SsidMode.SSID_MODE_ROAMING) {

				this.updateStatus(ssid, status, View.GONE, this.getActivity().getString(StringResources.main_btn_turn_off_wifi));

			} else {
				if (isPartner) {

					this.updateStatus(ssid, status, View.GONE, this.getActivity().getString(StringResources.main_btn_connect));

				} else {

					this.updateStatus(ssid, status, View.GONE, this.getActivity().getString(StringResources.main_btn_find_hotspot));

				}
			}

		}
	}

	public void showConnecting(String ssid) {

		// The icon stays off until a connected state replaces it.
		this.signalIcon.setImageResource(DrawableIds.ic_main_wifi_off);
		this.updateStatus(ssid, this.getActivity().getString(StringResources.main_status_connecting), View.VISIBLE, null);
	}

	public void showConnectFailed(String ssid, boolean isPartner, SsidMode mode) {

		if (this.connectionManager == null) {

			this.connectionManager = ((ACNMainActivity) this.getActivity()).connectionState;
		}

		if (this.connectionManager != null && this.connectionManager.isWifiEnabled()) {

			this.signalIcon.setImageResource(DrawableIds.ic_main_wifi_on);
		} else {
			this.signalIcon
					.setImageResource(DrawableIds.ic_main_wifi_off);
		}

		// Home and roaming modes show the same connect-here prompt and connect button. Other modes
		// show the no-internet prompt, with connect for a partner SSID and query network
		// otherwise.
		if (mode == SsidMode.SSID_MODE_HOME) {

			this.updateStatus(ssid, this.getActivity().getString(StringResources.common_prompt_connect_here),
					View.GONE, this.getActivity().getString(StringResources.main_btn_connect));

		} else if (mode == SsidMode.SSID_MODE_ROAMING) {

			this.updateStatus(ssid, this.getActivity().getString(StringResources.common_prompt_connect_here),
					View.GONE, this.getActivity().getString(StringResources.main_btn_connect));

		} else {

			if (isPartner) {

				this.updateStatus(ssid, this.getActivity().getString(StringResources.common_prompt_no_internet_access), View.GONE,
						this.getActivity().getString(StringResources.main_btn_connect));
			} else {

				this.updateStatus(ssid, this.getActivity().getString(StringResources.common_prompt_no_internet_access), View.GONE,
						this.getActivity().getString(StringResources.main_btn_query_network));
			}
		}

	}

	public void showNoWifiAccess(boolean isPartner) {

		this.signalIcon.setImageResource(DrawableIds.ic_main_wifi_off);

		// No SSID is known here, so the no-access status string fills the SSID field, and the
		// second line tells whether a partner was found.
		if (isPartner) {

			this.updateStatus(this.getActivity().getString(StringResources.main_status_no_wifi_access), this
					.getActivity().getString(StringResources.common_prompt_connect_here), View.GONE,
					this.getActivity().getString(StringResources.main_btn_connect));

		} else {

			this.updateStatus(this.getActivity().getString(StringResources.main_status_no_wifi_access), this
					.getActivity().getString(StringResources.common_prompt_partner_not_found), View.GONE,
					this.getActivity().getString(StringResources.main_btn_query_network));
		}
	}

	public void showCheckingInternet(String ssid) {

		// Leaves the signal icon as the previous state set it.
		this.updateStatus(ssid, this.getActivity().getString(StringResources.main_status_checking_internet), View.VISIBLE, null);
	}

	public void showWifiOff() {

		// The button offers to turn Wi-Fi on, with no spinner.
		this.signalIcon.setImageResource(DrawableIds.ic_main_wifi_off);
		this.updateStatus(this.getActivity().getString(StringResources.main_status_no_wifi_access), this
				.getActivity().getString(StringResources.main_status_wifi_is_off), View.GONE,
				this.getActivity().getString(StringResources.main_btn_open_wifi));
	}

	public void showWifiTurningOn() {

		// Spinner shown and button hidden while Wi-Fi turns on; showWifiTurningOff mirrors this
		// for turning off.
		this.signalIcon.setImageResource(DrawableIds.ic_main_wifi_off);
		this.updateStatus(this.getActivity().getString(StringResources.main_status_no_wifi_access), this
				.getActivity().getString(StringResources.main_status_turning_on_wifi), View.VISIBLE, null);
	}

	public void showWifiTurningOff() {
		this.signalIcon.setImageResource(DrawableIds.ic_main_wifi_off);
		this.updateStatus(this.getActivity().getString(StringResources.main_status_no_wifi_access), this
				.getActivity().getString(StringResources.main_status_wifi_turning_off), View.VISIBLE, null);
	}

	public void showScanning() {

		// Like showAssociating, this leaves the icon untouched and shows the spinner without a
		// button.
		this.updateStatus(this.getActivity().getString(StringResources.main_status_no_wifi_access), this
				.getActivity().getString(StringResources.main_status_scanning), View.VISIBLE, null);
	}

	public void showAssociating() {

		this.updateStatus(this.getActivity().getString(StringResources.main_status_no_wifi_access), this
				.getActivity().getString(StringResources.main_status_associating), View.VISIBLE, null);
	}

	public void showLoginFailed() {
		// Changes only the status line; SSID, flag, spinner and button keep their previous state.
		this.statusView.setText(this.getResources().getString(
				StringResources.main_status_login_failed));
	}

}
