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
import com.ixtetor.wifi.net.WifiHelper;
import com.ixtetor.wifi.config.Account;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.cookie.CookieManager2;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.log.Logger;
import com.ixtetor.wifi.roaming.CertificateInfo;
import com.ixtetor.wifi.roaming.RoamingService;
import com.ixtetor.wifi.sim.auth.TelephonyInfo;

/**
 * Turns Wi-Fi supplicant and network callbacks into connection states, runs login and logoff
 * through RoamingService and records each result in HistoryStore.
 */
public class LoginController extends ConnectionManager {
    private static final String LOG_TAG = LoginController.class.getSimpleName();

    protected AppPreferences settings;

    public LoginController(Context context) {
        super(context);
        initialize();
    }

    /**
     * Returns null when RoamingClient holds no certificate state.
     */
    private Account getCurrentAccount() {
        CertificateInfo certificateInfo = RoamingClient.getInstance().getState();
        return certificateInfo != null ? certificateInfo.getAccount() : null;
    }

    /**
     * Prefers the display name and falls back to the user name when it is empty; null when there
     * is no account.
     */
    private String getCurrentAccountName() {
        String accountName = null;
        Account account = getCurrentAccount();
        if (account != null) {
            accountName = account.getDisplayName();
            if(TextUtils.isEmpty(accountName)) {
                accountName = account.getUserName();
            }
        }
        return accountName;
    }

    @Override
    protected synchronized void startRoaming() {
        if (isLoggedIn()) {
            setState(new DisconnectingState(this));
            onLogoffResult(RoamingService.getInstance().logoff());
        }
    }

    @Override
    public void onNetworkStateChanged(NetworkInfo networkInfo) {
        if (networkInfo != null) {
            NetworkInfo.DetailedState ds = networkInfo.getDetailedState();
            Logger.debug(LOG_TAG, "EXTRA_NETWORK_INFO.DetailState: " + ds);
            if (ds == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                setState(new ObtainingIpState(this));
            } else if (ds == NetworkInfo.DetailedState.CONNECTED) {
                updateSsid(wifiState.getSsid());
                // Skips a new check while one is running or when already online, so repeated
                // CONNECTED events start at most one check.
                if (!isOnline() && !isCheckingConnectivity()) {
                    setState(new NoInetAccessState(this));
                    checkConnectivity();
                }
            } else if (ds == NetworkInfo.DetailedState.FAILED) {
                setState(new NoInetAccessState(this));
            }
        }
    }

    @Override
    public void onSupplicantStateChanged(SupplicantState supplicantState) {
        // Supplicant states not listed here leave the current state unchanged.
        if (supplicantState == SupplicantState.SCANNING) {
            // SCANNING is shown only while no SSID is known, so a scan while associated does not
            // replace the associated state.
            if (TextUtils.isEmpty(wifiState.getSsid())) {
                setState(new ScanningState(this));
            }
        } else if (supplicantState == SupplicantState.ASSOCIATING) {
            setState(new AssociatingState(this));
        } else if (supplicantState == SupplicantState.ASSOCIATED) {
            updateSsid(wifiState.getSsid());
            setState(new AssociatedState(this));
        } else if (supplicantState == SupplicantState.DISCONNECTED) {
            setState(new UnassociatedState(this));
        } else if (supplicantState == SupplicantState.INACTIVE) {
            setState(new UnassociatedState(this));
        } else if (supplicantState == SupplicantState.COMPLETED) {
            updateSsid(wifiState.getSsid());
            setState(new AssociatedState(this));
        }
    }

    @Override
    protected void startWisprLogin() {
        Logger.debug(LOG_TAG, "wispr login");

        // check the SIM's IMSI
        String imsi = TelephonyInfo.getImsi();
        ConfigDatabase configDB = ConfigDatabase.getInstance();
        if (!configDB.matchesImsiFilter(imsi)) {
            Logger.info(LOG_TAG, "login abort for invalid imsi");
            return;
        }

        if (this.wifiState.isConnected() && !isLoggedIn()) {
            String ssid = this.wifiState.getSsid();

            if (!isPartnerSsid(ssid)) {
                Logger.info(LOG_TAG, "login abort for not partner");
               return;
            }

            int loginMethod = settings.getLoginMethod();
            // 1: SIM login, 0: user name and password
            if (loginMethod == 1) {
                setState(new ConnectingState(this));
                Logger.info(LOG_TAG, "login with SIM:not supported");
                onLoginResult(1000);
            } else if (loginMethod == 0) {
                // Without stored credentials nothing happens and the state stays as it was.
                if (settings.hasLoginInfo()) {
                    setState(new ConnectingState(this));

                    String username = settings.getFullUsername();
                    String password = settings.getPassword();
                    saveLoginInfo(ssid, username);
                    Logger.info(LOG_TAG, "Connecting with:" + ssid + " userName:" + username);

                    // Blocks until the service returns a result code, and that code is handled at
                    // once.
                    int result = RoamingService.getInstance().login(ssid, username, password);
                    onLoginResult(result);
                }
            } else {
                Log.w(LOG_TAG, "unexpected login method");
            }
        } else {
            Logger.info(LOG_TAG, "login abort for invalid state");
        }
    }

    @Override
    public boolean isSimAuthAvailable() {
        return settings.isAutoLogin() ? true: false;
    }

    @Override
    public SsidMode getSsidMode(String ssid) {
        return super.getSsidMode(ssid);
    }

    /**
     * 0 means success and 1040 keeps the session logged in, with the second flag set to whether
     * the cookie suits the current SSID. Any other code is a failure and is posted with its code.
     * The last history record is updated in all three cases.
     */
    protected void onLoginResult(int loginResult) {

        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setStatus(loginResult);
        sessionInfo.setIpAddress(getCurrentAccountName());

        if (loginResult == 0) {
            sessionInfo.setStartTime(android.os.SystemClock.elapsedRealtime());
            sessionInfo.setEndTime(android.os.SystemClock.elapsedRealtime());
            setLoginState(true,true);
            postEvent(EventType.EVENT_LOGIN_SUCCESS);
            onLoggedIn();
        } else {
        	if (loginResult == 1040) {
        		setLoginState(true,CookieManager2.getInstance().isValidForSsid(getCurrentSsid()));
        	}else{
        		setLoginState(false,true);  
        		EventType evt = EventType.EVENT_LOGIN_FAILED;
        		// The code is stored on the shared EventType constant, so it is set just before
        		// posting.
        		evt.setCurrentValue(loginResult);
        		postEvent(evt);
        	}
        }

        HistoryStore.getInstance().updateLastRecord(sessionInfo);
    }

    /**
     * 0 means success. On any other code the state before DisconnectingState comes back, and the
     * Ixtetor online state is used when none was saved.
     */
    protected void onLogoffResult(int logoffError) {
        if (logoffError == 0) {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setBalance(android.os.SystemClock.elapsedRealtime());
            HistoryStore.getInstance().updateLastRecord(sessionInfo);

            // clear cookie when logged off
            CookieManager2.getInstance().clearCookie();
            
            setLoginState(false,false);
            postEvent(EventType.EVENT_LOGOFF_SUCCESS);
            onLoggedOff();
        } else {
        	if (this.previousState != null) {
				setState(this.previousState);
			}else{
				setState(new OnlineState(this,OnlineType.ONLINE_TYPE_IXTETOR));
			}
            EventType evt = EventType.EVENT_LOGOFF_FAILED;
            evt.setCurrentValue(logoffError);
            postEvent(evt);
        }
        
        // Runs after both success and failure. The key is matched exactly as stored in the
        // configuration.
        ConfigDatabase db = ConfigDatabase.getInstance();

        String value = db.getValue("DiableWifiWhenDisconnected");
        if ("true".equalsIgnoreCase(value)) {
            WifiHelper.getInstance().setWifiEnabled(false);
        }
    }


    @Override
    public void initialize() {
        super.initialize();
        settings = new AppPreferences();
        setState(new NoInetAccessState(this));
    }
}
