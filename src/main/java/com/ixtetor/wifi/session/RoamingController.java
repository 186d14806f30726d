/*
 * Logs a device on to and off a Wi-Fi network and returns a numeric result code, with 0 for
 * success. Login checks its inputs and the scan results, then either runs EAP authentication or
 * makes sure the device is on the requested SSID before calling the portal client. Exceptions are
 * turned into result codes. Stats are reported when QoS is enabled, and on success a cookie is
 * saved that logoff later reads back. The volatile loggingIn and loggingOff flags turn away a
 * second login or logoff that starts while one is already running.
 */
package com.ixtetor.wifi.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtetor.wifi.android.model.ConnectStatsReporter;
import com.ixtetor.wifi.android.model.LogoffItem;
import com.ixtetor.wifi.android.model.ReconnectMonitor;
import com.ixtetor.wifi.android.model.UpdateItem;
import com.ixtetor.wifi.config.Account;
import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.cookie.Cookie;
import com.ixtetor.wifi.cookie.CookieManager2;
import com.ixtetor.wifi.eap.EapChecker;
import com.ixtetor.wifi.http.PortalClient;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.roaming.CertificateInfo;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.network.WifiHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

import javax.net.ssl.SSLException;

//Using HTTP method to login and logoff
public class RoamingController {
    private String logTag = "WifiRoaming";
    /**
     * One portal client is shared by login and logoff and does the portal HTTP exchanges for
     * non-EAP networks.
     */
    private PortalClient portalClient = new PortalClient();

   /**
    * Set only through tryStartLogin and cleared on every path out of login once set. It is
    * volatile so that the plain writes clearing it are seen by other threads.
    */
   private volatile boolean loggingIn;
   /**
    * Set only after logoff has found a cookie, and cleared in that attempt's finally block.
    */
   private volatile boolean loggingOff;

    /**
     * Synchronized check-and-set, so two concurrent logins cannot both see false. The loser gets
     * false, and login returns 1041.
     */
    private synchronized boolean tryStartLogin() {
        if (loggingIn) {
            return false;
        }
        loggingIn = true;
        return true;
    }

    /**
     * Connect to destination wifi network
     */
    private boolean switchToAp(String ssid) {
        boolean result = false;

        // An empty SSID returns false without requesting any connection.
        if (TextUtils.isEmpty(ssid)) {
            return result;
        }

        // Switches only to SSIDs with a stored account. The password comes from that account, not
        // from the login call.
        Account lastAccount = ApManager.getInstance().findAccount("SSID", ssid);
        if (lastAccount != null) {
            String password = lastAccount.getPassword();
            // Success is judged by polling connectivity below, not by anything this call returns.
            WifiHelper.getInstance().connect(ssid, password);

            // The deadline uses elapsedRealtime, so changes to the wall clock don't stretch or cut
            // the wait. 30000 ms with one-second sleeps gives about 30 checks.
            long maxTime = 30 * 1000;//timeout is 30 seconds
            long curTime = SystemClock.elapsedRealtime();
            long throttleTimeEnd = curTime + maxTime;
            boolean ReadyFlag = false;//whether the wifi network is connected
            Logger.verbose(logTag, "switch AP maxTime:" + maxTime);
            ConnectivityManager connManager = (ConnectivityManager) RoamingClient.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // Try to connect to WLAN
            while (curTime < throttleTimeEnd && !ReadyFlag) {
                try {
                    // An interrupt is ignored and polling continues until the deadline.
                    Thread.sleep(1000); //wait for one second
                } catch (InterruptedException e) {
                }


                // While switching, the active network may be null or not Wi-Fi, which leaves the
                // flag false for that round.
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Only a connected Wi-Fi network on the requested SSID sets the flag. The SSID
                    // is checked again after the loop.
                    ReadyFlag = networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED
                            && ssid.equals(WifiHelper.getInstance().getSsid());
                }

                // Refreshed each round; the loop ends at the deadline or once the flag is set.
                curTime = SystemClock.elapsedRealtime();
            }
            // The SSID is read again after the loop, so the result is true only if the device is
            // still on the requested network.
            if (ReadyFlag) {
                String curSSID = WifiHelper.getInstance().getSsid();
                result = ssid.equals(curSSID);
            } else {
                Logger.verbose(logTag, "switch AP failed");
            }
        }

        return result;
    }


    /**
     * Login operation
     *
     * @param ssid            wifi network
     * @param userName        account name
     * @param password        account password
     * @param remainTime      remain time
     */
    public int login(String ssid, String userName, String password, int remainTime, CertificateInfo certificateInfo) {
        Logger.debug(logTag, "Do login, remain time: " + remainTime);

        int result;

        // Checks run in order, and tryStartLogin comes last so rejected input never sets the flag.
        // For example, remainTime 0 gives 1035 even when the SSID is also empty.
        if (remainTime <= 0) {
            result = 1035;
        } else if (certificateInfo == null) {
            result = 1028;
        } else if (TextUtils.isEmpty(ssid)) {
            result = 1028;
            Logger.debug(logTag, "SSID is null, can not do login");
        } else if (!tryStartLogin()) {
            Logger.debug(logTag, "login already, ignored this login");
            result = 1041;
        } else {
            // tryStartLogin set the flag before the scan and SSID checks. Each early exit below
            // clears it itself, and the finally block clears it once the attempt has started.
            Context context = RoamingClient.getInstance().getContext();
            // The scan result is needed to learn the network's security type.
            ScanResult scanResult = WifiHelper.getInstance().findScanResult(ssid);
            if (scanResult == null) {
                result = 1006;
                // The flag is cleared here by hand because the finally block below is never
                // reached on this path.
                loggingIn = false;
            } else if (!ApManager.getInstance().isPartnerSsid(ssid)) {
                result = 1029;//invalid wifi network
                loggingIn = false;
            } else {
                // The security string picks the EAP path or the portal path.
                String security = WifiHelper.getInstance().getSecurity(scanResult);
                Cookie cookie = new Cookie();
                cookie.setSsid(ssid);
                cookie.setUserName(userName);
                // The attempt time later keys ReconnectMonitor.start, here and again in logoff.
                cookie.setAttemptTime(System.currentTimeMillis());

                UpdateItem statsUpdateMsg;
                long statsConnectStart;
                // When stats are off, the message is null and the start time is 0. Later uses of
                // both are guarded by isQosEnabled again.
                if (ConfigDatabase.getInstance().isQosEnabled()) {
                    statsUpdateMsg = new UpdateItem();
                    ConnectStatsReporter.reportLoginStart(context, ssid, cookie, userName, security, statsUpdateMsg);
                    statsConnectStart = SystemClock.elapsedRealtime();
                } else {
                    statsUpdateMsg = null;
                    statsConnectStart = 0;
                }
                String msg = "";
                // SSL failures are reported separately from other errors
                String sslErrorMsg = "";
                // Default code, replaced by each branch or catch below.
                result = 1000;

                try {
                    // The EAP path skips the empty user name and password checks that the portal
                    // path makes.
                    if ("EAP".equals(security) || "IEEE8021X".equals(security)) {
                        if (new EapChecker(context).connect(ssid, userName, password)) {//Login with EAP authentication
                            result = 0;
                        } else {
                            result = 1005;//eap error
                        }
                    } else {
                        if (TextUtils.isEmpty(userName)) {
                            result = 1021;
                            Logger.debug(logTag, "user name is null, can not do login");
                        } else if (TextUtils.isEmpty(password)) {
                            result = 1021;
                            Logger.debug(logTag, "Password is null, can not do login");
                        } else {
                            String curSSID = WifiHelper.getInstance().getSsid();
                            // switchToAp runs only when the device isn't already on this SSID. If
                            // the switch fails, the result is 105 and the portal is not contacted.
                            if ((TextUtils.isEmpty(curSSID) || !curSSID.equals(ssid))
                                    && !switchToAp(ssid)) {
                                result = 105;
                            } else {
                                if (ConfigDatabase.getInstance().isQosEnabled()) {
                                    // start and finish bracket the portal login. finish gets true
                                    // when the login failed.
                                    ReconnectMonitor.getInstance().start(cookie.getAttemptTime());
                                }
                                result = portalClient.login(ssid, userName, password, remainTime, certificateInfo);
                                if (ConfigDatabase.getInstance().isQosEnabled()) {
                                    ReconnectMonitor.getInstance().finish(result != 0);
                                }
                            }
                        }
                    }
                } catch (SSLException e) {
                    // SSLException extends IOException, so this catch has to come before the
                    // IOException one. Only sslErrorMsg is filled, and msg stays empty.
                    sslErrorMsg = "login failed with exception: " + e;
                    result = 1056;
                } catch (IOException e) {
                    msg = "login failed with exception: " + e;

                    /*
                    * Login request fail, may be the request url is invalid
                    * Then return 1022
                    * */
                    if (e instanceof MalformedURLException) {
                        // A malformed URL maps to 1022, the same code as a URISyntaxException.
                        result = 1022;
                    } else {
                        result = 1009;//this error code is used to indicate network error
                    }
                } catch (URISyntaxException e) {
                    result = 1022;
                    msg = "login failed with exception: " + e;
                    Logger.info(logTag, e);
                } catch (Exception e) {
                    // Any other exception falls back to the generic 1000.
                    result = 1000;
                    msg = "login failed with exception: " + e;
                    Logger.info(logTag, e);
                } finally {
                    // Clears the flag on every path once the attempt has begun, including after
                    // exceptions.
                    loggingIn = false;
                    Logger.info(logTag, msg);

                    Logger.info(logTag, "login result:" + result);

                    if (ConfigDatabase.getInstance().isQosEnabled()) {
                        // The cast applies before the division. For example, 12500 ms elapsed
                        // becomes 12 seconds.
                        int statsConnectCost = (int) (SystemClock.elapsedRealtime() - statsConnectStart) / 1000;
                        ConnectStatsReporter.reportLoginResult(context, statsConnectCost, result, msg, sslErrorMsg, statsUpdateMsg);
                    }

                    //After a successful login, write login time and tick count into this cookie and save it
                    if (result == 0) {
                        // The cookie is saved only when the result is 0. A failed login leaves the
                        // previous cookie in place for logoff.
                        cookie.setConnectedTime(System.currentTimeMillis());
                        cookie.setConnectedTimeSinceBoot(SystemClock.elapsedRealtime());
                        CookieManager2.getInstance().saveCookie(cookie);
                    }
                }
            }
        }

        return result;
    }

    /*
    * Wifi network logoff operation
    * */
    public int logoff(int remainTime) {
        Logger.debug(logTag, "Do logoff...");

        // Stays 0 when there is no current SSID, which counts as nothing to log off.
        int result = 0;

        // A logoff already running makes this call return 1041 without doing anything.
        if (loggingOff) {
            result = 1041;
            Logger.debug(logTag, "logoff already, ignored this logoff");
        } else {
            // Logoff acts on whichever SSID is current, not one passed in.
            String ssid = WifiHelper.getInstance().getSsid();
            if (TextUtils.isEmpty(ssid)) {
                result = 0;
            } else {
                Context context = RoamingClient.getInstance().getContext();
                ScanResult scanResult = WifiHelper.getInstance().findScanResult(ssid);
                if (scanResult == null) {
                    result = 1006;
                } else {
                    String security = WifiHelper.getInstance().getSecurity(scanResult);
                    // This is the cookie saved by the last successful login. Without one the
                    // result is 1024, and the flag is never set.
                    Cookie cookie = CookieManager2.getInstance().getCookie();
                    if (cookie == null) {
                        result = 1024;
                    } else {
                        // The flag is set only after every early exit, so those exits don't have
                        // to clear it.
                        loggingOff = true;
                        LogoffItem statsUpdateMsg;
                        long statsConnectStart;
                        if (ConfigDatabase.getInstance().isQosEnabled()) {
                            statsUpdateMsg = new LogoffItem();
                            ConnectStatsReporter.reportLogoffStart(RoamingClient.getInstance().getContext(), cookie, cookie.getUserName(), statsUpdateMsg);
                            statsConnectStart = SystemClock.elapsedRealtime();
                        } else {
                            statsUpdateMsg = null;
                            statsConnectStart = 0;
                        }
                        String msg = "";
                        result = 1000;

                        try {
                            if (security.equals("EAP") || security.equals("IEEE8021X")) {
                                if (new EapChecker(context).disconnect()) {
                                    result = 0;
                                } else {
                                    result = 1005;//eap error
                                }
                            } else {
                                if (ConfigDatabase.getInstance().isQosEnabled()) {
                                    // Reuses the stored login attempt time as the monitor key.
                                    ReconnectMonitor.getInstance().start(cookie.getAttemptTime());
                                }

                                result = portalClient.logoff(remainTime);
                                if (ConfigDatabase.getInstance().isQosEnabled()) {
                                    ReconnectMonitor.getInstance().finish(result != 0);
                                }
                            }
                        } catch (IOException e) {
                            // There is no separate SSL branch here, so an SSLException ends up
                            // with 1009 like other network errors.
                            msg = "error:" + e;
                            Logger.debug(logTag, e);

                            if (e instanceof MalformedURLException) {
                                result = 1022;
                            } else {
                                result = 1009;
                            }
                        } catch (URISyntaxException e) {
                            result = 1022;
                            msg = "error:" + e;
                            Logger.debug(logTag, e);
                        } catch (Exception e) {
                            result = 1000;
                            msg = "error:" + e;
                            Logger.debug(logTag, e);
                        } finally {
                            // Cleared in finally so an exception cannot leave logoff blocked.
                            loggingOff = false;
                            if (ConfigDatabase.getInstance().isQosEnabled()) {
                                int statsConnectCost = (int) (SystemClock.elapsedRealtime() - statsConnectStart) / 1000;
                                ConnectStatsReporter.reportLogoffResult(statsConnectCost, result, msg, statsUpdateMsg);
                            }

                            Logger.info(logTag, "Logoff result code: " + result);
                        }
                    }
                }
            }
        }

        return result;
    }

}
