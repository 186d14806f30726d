/*
 * Drives Wi-Fi login and logoff on partner networks by turning Android network and supplicant
 * events into state objects through transitionTo. Several events refresh the SSID via
 * onSsidChanged. startWisprLogin, also run from onSsidSwitched, checks the IMSI filter, the
 * connection, the login status and the partner SSID before calling RoamingClient.login. The
 * numeric result goes to onLoginResult, which sets the login state, notifies observers and updates
 * the last HistoryStore record. startRoaming logs off the same way through onLogoffResult.
 */
package com.ixtetor.wifi.android.connection;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetor.wifi.android.event.EventType;
import com.ixtetor.wifi.android.state.AssociatedState;
import com.ixtetor.wifi.android.state.AssociatingState;
import com.ixtetor.wifi.android.state.ConnectingState;
import com.ixtetor.wifi.android.state.DisconnectingState;
import com.ixtetor.wifi.android.state.NoInetAccessState;
import com.ixtetor.wifi.android.state.ObtainingIpState;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.android.state.ScanningState;
import com.ixtetor.wifi.android.state.UnassociatedState;
import com.ixtetor.wifi.android.history.HistoryStore;
import com.ixtetor.wifi.android.session.SessionInfo;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.config.Account;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.cookie.CookieManager2;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.roaming.CertificateInfo;
import com.ixtetor.wifi.sim.auth.TelephonyInfo;

public class LoginController extends ConnectionManager {
    private static final String LOG_TAG = LoginController.class.getSimpleName();

    /**
     * Created in initialize; it supplies the login method, credentials and auto-login flag.
     */
    protected AppPreferences settings;

    public LoginController(Context context) {
        super(context);
        // settings stays null until this call, so every method that reads it depends on initialize
        // having run.
        initialize();
    }

    /**
     * Takes the account from RoamingClient's current certificate state. Returns null when there is
     * no state or no account.
     */
    private Account getCurrentAccount() {
        CertificateInfo certificateInfo = RoamingClient.getInstance().getState();
        return certificateInfo != null ? certificateInfo.getAccount() : null;
    }

    /**
     * The nickname wins and the user name is the fallback. For example, an empty nickname with
     * user name "u1" gives "u1". No account gives null.
     */
    private String getCurrentAccountName() {
        String accountName = null;
        Account account = getCurrentAccount();
        if (account != null) {
            accountName = account.getNickname();
            if(TextUtils.isEmpty(accountName)) {
                accountName = account.getUserName();
            }
        }
        return accountName;
    }

    /**
     * Acts only when logged in. DisconnectingState is entered before the logoff call, and the
     * result is handled right away by onLogoffResult. The method is synchronized, so concurrent
     * calls run one after another.
     */
    @Override
    protected synchronized void startRoaming() {
        if (isLoggedIn()) {
            transitionTo(new DisconnectingState(this));
            onLogoffResult(RoamingClient.getInstance().logoff());
        }
    }

    /**
     * OBTAINING_IPADDR maps to ObtainingIpState and FAILED to NoInetAccessState. CONNECTED
     * refreshes the SSID and may start an internet check. Other detailed states and a null info
     * are ignored.
     */
    @Override
    public void onNetworkStateChanged(NetworkInfo networkInfo) {
        if (networkInfo != null) {
            NetworkInfo.DetailedState ds = networkInfo.getDetailedState();
            Logger.debug(LOG_TAG, "EXTRA_NETWORK_INFO.DetailState: " + ds);
            if (ds == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                transitionTo(new ObtainingIpState(this));
            } else if (ds == NetworkInfo.DetailedState.CONNECTED) {
                onSsidChanged(wifiHelper.getSsid());
                // The internetChecking guard keeps a repeated CONNECTED event from starting a
                // second check while one is still running.
                if (!isOnline() && !internetChecking) {
                    transitionTo(new NoInetAccessState(this));
                    checkInternetState();
                }
            } else if (ds == NetworkInfo.DetailedState.FAILED) {
                transitionTo(new NoInetAccessState(this));
            }
        }
    }

    /**
     * DISCONNECTED and INACTIVE both map to UnassociatedState. ASSOCIATED and COMPLETED both
     * refresh the SSID and then map to AssociatedState. Other states are ignored.
     */
    @Override
    public void onSupplicantStateChanged(SupplicantState supplicantState) {
        if (supplicantState == SupplicantState.SCANNING) {
            // Scanning while an SSID is still reported leaves the current state alone.
            if (TextUtils.isEmpty(wifiHelper.getSsid())) {
                transitionTo(new ScanningState(this));
            }
        } else if (supplicantState == SupplicantState.ASSOCIATING) {
            transitionTo(new AssociatingState(this));
        } else if (supplicantState == SupplicantState.ASSOCIATED) {
            onSsidChanged(wifiHelper.getSsid());
            transitionTo(new AssociatedState(this));
        } else if (supplicantState == SupplicantState.DISCONNECTED) {
            transitionTo(new UnassociatedState(this));
        } else if (supplicantState == SupplicantState.INACTIVE) {
            transitionTo(new UnassociatedState(this));
        } else if (supplicantState == SupplicantState.COMPLETED) {
            onSsidChanged(wifiHelper.getSsid());
            transitionTo(new AssociatedState(this));
        }
    }

    /**
     * The guards run in order: IMSI filter, then connected and not yet logged in, then partner
     * SSID, then login method. Any failed guard returns without a state change. Method 0 without
     * stored login info also does nothing.
     */
    @Override
    protected void startWisprLogin() {
        Logger.debug(LOG_TAG, "wispr login");

        // check the SIM's IMSI
        String imsi = TelephonyInfo.getSubscriberId();
        ConfigDatabase configDB = ConfigDatabase.getInstance();
        if (!configDB.matchesImsiFilter(imsi)) {
            Logger.info(LOG_TAG, "login abort for invalid imsi");
            return;
        }

        if (this.wifiHelper.isConnected() && !isLoggedIn()) {
            String ssid = this.wifiHelper.getSsid();

            if (!isPartner(ssid)) {
                Logger.info(LOG_TAG, "login abort for not partner");
               return;
            }

            int loginMethod = settings.getLoginMethod();
            // 1: SIM login, 0: user name and password
            if (loginMethod == 1) {
                transitionTo(new ConnectingState(this));
                Logger.info(LOG_TAG, "login with SIM:not supported");
                // Code 1000 is neither 0 nor 1040, so onLoginResult records it as a failed login
                // and sends EVENT_LOGIN_FAILED carrying 1000.
                onLoginResult(1000);
            } else if (loginMethod == 0) {
                if (settings.hasLoginInfo()) {
                    transitionTo(new ConnectingState(this));

                    String username = settings.getFullUsername();
                    String password = settings.getPassword();
                    saveLoginInfo(ssid, username);
                    Logger.info(LOG_TAG, "Connecting with:" + ssid + " userName:" + username);

                    int result = RoamingClient.getInstance().login(ssid, username, password);
                    onLoginResult(result);
                }
            } else {
                Log.w(LOG_TAG, "unexpected login method");
            }
        } else {
            Logger.info(LOG_TAG, "login abort for invalid state");
        }
    }

    /**
     * SIM auth counts as available exactly when auto login is on.
     */
    @Override
    public boolean isSimAuthAvailable() {
        return settings.isAutoLogin() ? true: false;
    }

    /**
     * Auto login also drives auto connect to a partner network.
     */
    @Override
    public boolean shouldAutoConnect() {
        return settings.isAutoLogin();
    }

    /**
     * Every connectivity change reruns the internet check.
     */
    @Override
    protected void onConnectivityChanged() {
        checkInternetState();
    }

    /**
     * Now on a partner network: log in there.
     */
    @Override
    protected void onSsidSwitched() {
        startWisprLogin();
    }

    @Override
    public SsidMode getSsidMode(String ssid) {
        return super.getSsidMode(ssid);
    }

    /**
     * Every result is written to the last history record with its status, and the current account
     * name goes in through setIpAddress. On success (0), start and end times get the same
     * elapsed-realtime value.
     */
    protected void onLoginResult(int loginResult) {

        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setStatus(loginResult);
        sessionInfo.setIpAddress(getCurrentAccountName());

        if (loginResult == 0) {
            sessionInfo.setStartTime(android.os.SystemClock.elapsedRealtime());
            sessionInfo.setEndTime(android.os.SystemClock.elapsedRealtime());
            setLoginState(true,true);
            notifyObservers(EventType.EVENT_LOGIN_SUCCESS);
            onLoggedIn();
        } else {
        	// For 1040 the login flag is set to true, and the second flag comes from whether the
        	// stored cookie is valid for the current SSID. No event is sent.
        	if (loginResult == 1040) {
        		setLoginState(true,CookieManager2.getInstance().isValidForSsid(getCurrentSsid()));
        	}else{
        		setLoginState(false,true);  
        		EventType evt = EventType.EVENT_LOGIN_FAILED;
        		evt.setCurrentValue(loginResult);
        		notifyObservers(evt);
        	}
        }

        HistoryStore.getInstance().updateLastRecord(sessionInfo);
    }

    /**
     * 0 means success. On any other code the state before DisconnectingState comes back, and the
     * Ixtetor online state is used when none was saved.
     */
    protected void onLogoffResult(int logoffError) {
        // On success the history gets a disconnect time and the cookie is cleared before the login
        // state drops and observers hear of it.
        if (logoffError == 0) {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setDisconnectedTime(android.os.SystemClock.elapsedRealtime());
            HistoryStore.getInstance().updateLastRecord(sessionInfo);

            // clear cookie when logged off
            CookieManager2.getInstance().clearCookie();
            
            setLoginState(false,false);
            notifyObservers(EventType.EVENT_LOGOFF_SUCCESS);
            onLoggedOff();
        } else {
        	// The saved previousState is restored; OnlineState with ONLINE_TYPE_IXTETOR stands in
        	// when none was saved.
        	if (this.previousState != null) {
				transitionTo(this.previousState);
			}else{
				transitionTo(new OnlineState(this,OnlineType.ONLINE_TYPE_IXTETOR));
			}
            EventType evt = EventType.EVENT_LOGOFF_FAILED;
            evt.setCurrentValue(logoffError);
            notifyObservers(evt);
        }
        
        ConfigDatabase db = ConfigDatabase.getInstance();

        // This runs after both success and failure. A missing key gives no match, because only a
        // case-insensitive "true" turns Wi-Fi off.
        String value = db.getValue("DiableWifiWhenDisconnected");
        if ("true".equalsIgnoreCase(value)) {
            WifiHelper.getInstance().setWifiEnabled(false);
        }
    }


    /**
     * super.initialize runs first, then settings is created, and the controller starts in
     * NoInetAccessState.
     */
    @Override
    public void initialize() {
        super.initialize();
        settings = new AppPreferences();
        transitionTo(new NoInetAccessState(this));
    }
}
