/*
 * Keeps the Wi-Fi connection as one current ConnectionState, changed only through transitionTo,
 * and pushes each change, scan result and update event to registered Observer2 listeners.
 * Background Runnables (internet check, auto connect, state refresh, update check) call back into
 * it on their own threads. The volatile locked flag freezes state changes while switchToSsid waits
 * for association, and internetChecking stops checkInternetState from starting a second check
 * while one is flagged. applyConnectionResult turns a check or login result into an online or
 * no-access state. Subclasses supply the login, roaming, event handling and auto-connect policy.
 */
package com.ixtetor.wifi.android.connection;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.event.EventType;
import com.ixtetor.wifi.android.history.HistoryStore;
import com.ixtetor.wifi.android.model.ReconnectMonitor;
import com.ixtetor.wifi.android.scan.AppServiceManager;
import com.ixtetor.wifi.android.service.AlarmScheduler;
import com.ixtetor.wifi.android.service.NotificationHelper;
import com.ixtetor.wifi.android.session.SessionInfo;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.state.AssociatedState;
import com.ixtetor.wifi.android.state.AssociatingState;
import com.ixtetor.wifi.android.state.CheckingInternetState;
import com.ixtetor.wifi.android.state.ConnectingState;
import com.ixtetor.wifi.android.state.ConnectionState;
import com.ixtetor.wifi.android.state.NoInetAccessState;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.android.state.ScanningState;
import com.ixtetor.wifi.android.state.UnassociatedState;
import com.ixtetor.wifi.android.state.WifiToggleState;
import com.ixtetor.wifi.config.Account;
import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.cookie.Cookie;
import com.ixtetor.wifi.cookie.CookieManager2;
import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.roaming.RoamingCandidate;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.update.StatusMonitor;
import com.ixtetor.wifi.update.UpdatePackage;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public abstract class ConnectionManager implements EventSource
{
	static final String TAG = ConnectionManager.class.getSimpleName();
	protected WifiHelper wifiHelper;
	/**
	 * Non-null only after a successful check or login; isOnline and isServiceConnection read it,
	 * and the no-access, associating and Wi-Fi toggle paths set it back to null.
	 */
	protected OnlineState onlineState;
	
	/**
	 * Locked on itself whenever it is added to, removed from or copied for notification.
	 */
	private ArrayList observers; // list of observers
	/**
	 * Starts as UnassociatedState from initialize; after that only transitionTo replaces it.
	 */
	private ConnectionState state;
	/**
	 * While true, transitionTo drops every requested state unless Wi-Fi is disabled or disabling,
	 * which clears it first.
	 */
	private volatile boolean locked;
	protected ConnectionState previousState;
	private SsidMode ssidMode;
	/**
	 * Candidate chosen from the last accepted scan, or null; switchToBestPartner and
	 * hasPartnerAvailable depend on it.
	 */
	private RoamingCandidate bestPartner;
	/**
	 * Set by checkInternetState before it starts InternetCheckTask, and cleared by that task once
	 * checkInternet returns.
	 */
	volatile boolean internetChecking;
	/**
	 * This and newAppFound are kept only when an update arrives with no observer attached, so a UI
	 * that attaches later can ask for them.
	 */
	private boolean newDataFound;
	private boolean newAppFound;
	private Context context;
	private AlarmScheduler connectionAlarm;
	private AlarmScheduler endOfDayAlarm;
	private AlarmScheduler endOfDayAlertAlarm;
	private List authList;

	public ConnectionManager(Context context)
	{
		this.context = context;
		// Every other method assumes observers, wifiHelper and state are non-null, so this must
		// run before anything else.
		this.initialize();
	}
	
	private void startBackgroundUpdates()
	{
		StatusMonitor updater = StatusMonitor.getInstance();
		// The status monitor decides whether a check is due. When it is not, neither the update
		// check nor the banner query starts.
		if (!updater.isCheckDue(0, 0)) return;
		
		// The update check reports back through handleUpdates on its own thread, while the banner
		// query runs as an AsyncTask.
		new Thread(new UpdateCheckTask(this,updater)).start();
		
		new BannerUpdateTask(this).execute();
	}

	boolean checkInternet()
	{
		boolean ping_success = false;
		
		// Entering the checking state first lets observers see the check. If the manager is
		// locked, the transition is ignored and the check still runs.
		transitionTo(new CheckingInternetState(this));
    	
   		Logger.info(TAG, "Start checking internet");
   		
    	try
    	{
    		Account account = ApManager.getInstance().findAccount("SSID", wifiHelper.getSsid());
    		String checkingUrl = null;
    		String checkingPage = null;
    		String checkingPageContent = null;
    		
    		ConfigDatabase config = ConfigDatabase.getInstance();
    		if (account != null){
    			checkingPage = account.getCheckingPageUrl();
    			checkingPageContent = account.getCheckingPageTitle();
    			checkingUrl = account.getCheckingPageUrl();
    		}
    		
    		if (TextUtils.isEmpty(checkingPage)){
    			checkingPage = config.getValue("DefaultCheckingPage");
    		}
    		if (TextUtils.isEmpty(checkingPageContent)){
    			checkingPageContent = config.getValue("DefaultCheckingPageContent");
    		}
    		
    		// The timeout is configured in seconds and passed in milliseconds, so 10 becomes
    		// 10000. A missing or non-numeric value throws into the catch, leaving ping_success
    		// false.
    		int timeout = Integer.parseInt(config.getValue("CheckInternetTimeout"));
    		ping_success = RoamingClient.getInstance().checkInternet(getCurrentSsid(), timeout*1000);
    	}
    	catch (Exception ex)
    	{
    		// Any failure here is treated as no internet access.
    		Logger.error(TAG,ex);
    	}
    	
   		Logger.info(TAG, "Checking internet result:" + ping_success);
   		// Whether the stored cookie is valid for this SSID decides between the service online type
   		// and the plain one.
   		applyConnectionResult(ping_success, CookieManager2.getInstance().isValidForSsid(getCurrentSsid()));
   		
   		//Try switching to a partner AP when not on a service connection
   		if (!isServiceConnection() && shouldAutoConnect()){
   			// This runs after a failed check as well as after a plain online result; only a
   			// service connection skips it.
   			autoConnect();
   		}
   		return ping_success;
	}

	/**
	 * Returns the entry whose package name equals this app's, or null. A null result makes
	 * handleUpdates treat the list as a data update.
	 */
	private UpdatePackage findCurrentPackage(UpdatePackage[] updates)
	{
		String packageName = WifiApplication.getAppWithLocale().getPackageName();
		for (UpdatePackage pack : updates){
			if (pack.getPackageName().equals(packageName)) return pack;
		}
		
		return null;
	}

	private void setSsidMode(SsidMode ssidMode)
	{
		// An unchanged mode sends nothing. A change sends observers the current state, not the
		// mode.
		if (this.ssidMode != ssidMode){
			this.ssidMode = ssidMode;
			this.notifyObservers(state);
		}
	}

	/**
	 * An entry for this app means a new app version, and any other non-empty list means new data.
	 * With observers attached the event goes to them; with none, the flag is kept and a status bar
	 * notification is shown instead. Null or empty input does nothing.
	 */
	void handleUpdates(UpdatePackage[] updates)
	{
		if (updates != null && updates.length > 0)
		{
			UpdatePackage current = findCurrentPackage(updates);
			if (current != null)
			{
				// notify UI the need of new version app download.
				if ("REDIRECT".equalsIgnoreCase(current.getType()))
				{
					// A REDIRECT entry stores its URL as the upgrade address before anyone is
					// told.
					new AppPreferences().setAppUpgradeUrl(current.getUrl());
				}
				if (this.observers.size() > 0)
					this.notifyObservers(EventType.EVENT_NEW_APP_FOUND);
				else
				{
					this.newAppFound = true;
					
					// show notification at status bar
					NotificationHelper.getInstance().showNotificationByResId(StringResources.main_app_name,
							StringResources.settings_upgrade_new_version_at_market);
				}
			}
			else
			{
				if (this.observers.size() > 0)
					this.notifyObservers(EventType.EVENT_NEW_DATA_FOUND);
				else
				{
					this.newDataFound = true;
					
					// show notification at status bar
					NotificationHelper.getInstance().showNotificationByResId(StringResources.main_app_name,
							StringResources.settings_upgrade_found);
				}
			}
		}
	}

	private boolean matchesNetwork(String ssid, String password)
	{
		// An empty SSID returns false without a connect attempt; otherwise the result is whatever
		// wifiHelper.connect reports.
		if (TextUtils.isEmpty(ssid)) return false;
		return wifiHelper.connect(ssid, password);
	}

	private void notifyScanResults(List results)
	{
		this.notifyObservers(results);
	}

	private void showOngoingNotification(String tickerText)
	{
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext());
		notificationBuilder.setSmallIcon(DrawableIds.ic_notification_ongoing)
			.setContentTitle(getString2(StringResources.APP_NAME))
			.setContentText(tickerText);
		
		Intent intent = new Intent(getContext(),WifiApplication.getAppWithLocale().getMainActivityClass());
		// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each call
		// instead of creating a new one.
		PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(contentIntent);
		
		NotificationManager manager = (NotificationManager) this.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting under the same id each time replaces the previous ongoing notification instead
		// of stacking a new one.
		manager.notify(NotificationHelper.appNameResId, notificationBuilder.getNotification());
	}

	public void cancelConnectionAlarm()
	{
		if (this.connectionAlarm != null) {
			this.connectionAlarm.cancel();
			this.connectionAlarm = null;
		}
	}

	public void refreshState()
	{
		// SSID and scan handling re-run on the current platform values, then the state is sent
		// even if nothing changed, so observers get at least one event.
		this.onSsidChanged(this.wifiHelper.getSsid());
		this.onScanResults(this.wifiHelper.getScanResults());
		this.notifyObservers(this.getState());
	}

	public void onStart()
	{
		scheduleEndOfDayAlarm();
	}

	/**
	 * Stops the connection-duration alert.
	 */
	public void stop()
	{
		cancelConnectionAlarm();
	}

	/**
	 * Cancels the daily alarms and drops the observers; the service calls it when it ends.
	 */
	public void release()
	{
		cancelEndOfDayAlarms();
		observers.clear();
	}

	/**
	 * A session is active while the connection is online through a login (a service connection).
	 */
	public boolean isActive()
	{
		return isLoggedIn();
	}

	public boolean isLoggedIn()
	{
		return isServiceConnection();
	}

	public boolean isWifiEnabled()
	{
		return wifiHelper.isWifiEnabled();
	}

	/**
	 * Connected to a partner network, so a login can start.
	 */
	public boolean canConnect()
	{
		return wifiHelper.isConnected() && isPartner(getCurrentSsid());
	}

	/**
	 * Logs in on a background thread when auto login is on.
	 */
	public void autoLogin()
	{
		if (isSimAuthAvailable())
			new Thread(new LoginTask(this, true)).start();
	}

	/**
	 * Logs off on a background thread.
	 */
	public void disconnect()
	{
		new Thread(new LoginTask(this, false)).start();
	}

	/**
	 * Applies a login or logoff result as the result of an internet check would be applied:
	 * online (of the service type when customer is set) or no internet access.
	 */
	protected void setLoginState(boolean loggedIn, boolean customer)
	{
		applyConnectionResult(loggedIn, customer);
	}

	/**
	 * Opens the history row of a login attempt; its result is filled when the login ends.
	 */
	protected void saveLoginInfo(String ssid, String userName)
	{
		saveHistory(ssid, userName);
	}

	protected void onLoggedIn()
	{
		scheduleConnectionAlarm();
	}

	protected void onLoggedOff()
	{
		cancelConnectionAlarm();
	}

	public void onEndOfDayAlert()
	{
		showConnectionDuration();
	}

	/**
	 * The found data update has been installed.
	 */
	public void onUpgraded()
	{
		this.newDataFound = false;
	}

	public void setAuthList(List authList)
	{
		this.authList = authList;
	}

	public void setMarketUpdatePending(boolean pending)
	{
		this.newAppFound = pending;
	}

	protected abstract void startWisprLogin();

	protected abstract void startRoaming();

	public abstract boolean isSimAuthAvailable();

	public RoamingCandidate selectBestPartner(List scanresults)
	{
		List candidates = new ArrayList();
		// Null scan results give no partner, which clears bestPartner when called from
		// onScanResults.
		if (scanresults == null || candidates == null) return null;
	
		Logger.debug(TAG,"Selecting best ssid from " + scanresults.size());
		for (ScanResult result : (List<ScanResult>)scanresults)
		{
			RoamingCandidate candidate = new RoamingCandidate();
			// SSIDs are compared without quotes.
			String sId = wifiHelper.removeQuotes(result.SSID);
			
			candidate.setSsid(sId);
			candidate.setLevel(result.level);
			candidate.setCapabilities(result.capabilities);
			// Levels run 0..4 here, and only 2 or more are kept: -70 dBm maps to 2 and is kept,
			// while -90 dBm maps to 0 and is dropped.
			int level = WifiManager.calculateSignalLevel(result.level, 5);
			if (level >= 2)
			{
				candidates.add(candidate);
			}
		}
		
		// Ranking among the kept candidates is left to RoamingClient; null means none qualified.
		RoamingCandidate bestCandidate = RoamingClient.getInstance().selectBestCandidate(candidates);
		if (bestCandidate != null)
		{
			Logger.debug(TAG,"Selected best ssid:" + bestCandidate.getSsid());
			return bestCandidate;
		}
		else
		{
			Logger.debug(TAG,"No Examplenet parters.");
			return null;
		}
	}

	protected abstract void onConnectivityChanged();

	public void changeStateByCode(int state_code)
	{
		transitionTo(new WifiToggleState(this,state_code));
    	// This is cleared after the transition, so observers notified inside transitionTo may
    	// still see isOnline as true.
    	onlineState = null;
	}
	

	public abstract void onNetworkStateChanged(NetworkInfo networkinfo);

	public abstract void onSupplicantStateChanged(SupplicantState supplicantstate);

	public void removeObserver(Observer2 observer)
	{
		if (observer != null)
		{
			synchronized (this.observers)
			{
				this.observers.remove(observer);
			}
		}
	}

	public void transitionTo(ConnectionState state)
	{
		int wifiState = this.wifiHelper.getWifiState();
		// Wi-Fi being off or turning off overrides the requested state and clears the lock, so the
		// toggle state is shown even during a switch.
		if (wifiState == WifiManager.WIFI_STATE_DISABLED
				|| wifiState == WifiManager.WIFI_STATE_DISABLING)
		{
			setLocked(false);
			state = new WifiToggleState(this, wifiState);
		}
		
		// Equal states are dropped, so repeating a request sends no event; equality is whatever
		// the state classes define.
		if (!isLocked() && !this.state.equals(state)) {
			Logger.info(TAG, "change state from " + this.state + " to " + state);
			// previousState moves only when a change is accepted.
			this.previousState = this.state;
			this.state = state;
			this.notifyObservers(this.state);
	
	    	//Ongoing Notification
			showOngoingNotification(this.state.getDisplayText());
		}
	}

	protected void updateBestPartner(RoamingCandidate bestPartner2)
	{
		// The same reference or an equal candidate does nothing.
		if (this.bestPartner == bestPartner2 || (this.bestPartner != null
				&& this.bestPartner.equals(bestPartner2)))
		{
		}
		else
		{
			// A change always notifies observers with the current state. A new partner while on a
			// non-partner network raises a found-partner notification, and losing the partner
			// cancels the ongoing notification.
			this.bestPartner = bestPartner2;
			this.notifyObservers(this.state);
			if (this.bestPartner != null)
			{
				if (!isPartner(wifiHelper.getSsid()))
				{
					String partnerCandidate = this.getContext().getString(
							StringResources.notification_found_partner,
							bestPartner2.getSsid());
	
					NotificationHelper.getInstance().showNotification(
							getString2(StringResources.main_app_name), partnerCandidate, 0);
				}
			}
			else
			{
				NotificationHelper.getInstance().cancelOngoingNotification();
			}
		}
	}

	/**
	 * Observers are notified from a copy of the list, so an observer added or removed from onEvent
	 * takes part from the next event on.
	 */
	public void notifyObservers(Object event)
	{
		ArrayList<Observer2> snapshot;
		synchronized (this.observers)
		{
			snapshot = new ArrayList<Observer2>(this.observers);
		}
		for (Observer2 observer : snapshot)
		{
			// onEvent runs on the caller's thread with no lock held, which for the tasks is a
			// background thread.
			observer.onEvent(this, event);
		}
	}
	
	protected void saveHistory(String previousSsid,String previousCurrentUserID)
	{
		SessionInfo session = new SessionInfo();
		session.setSsid(previousSsid);
		session.setUsername(previousCurrentUserID);
		// Attempt and end time are both written as now. After a service connection,
		// applyConnectionResult later fills the start time through updateLastRecord.
		session.setAttemptTime(StringUtils.currentTime());
		session.setEndTime(StringUtils.getCurrentTime());
		session.setStatus(-1);
		HistoryStore.getInstance().saveRecord(session);
	}

	public void setNewDataFound(boolean newDataFound)
	{
		this.newDataFound = newDataFound;
	}
	
	public void applyConnectionResult(boolean ping_success,boolean customer)
	{
		if (ping_success)
		{
			if (customer){
	    		// Only the service path touches history, updating the most recent record with a
	    		// start time in milliseconds since boot.
	    		this.onlineState = new OnlineState(this,OnlineType.ONLINE_TYPE_IXTETOR);
	    		transitionTo(this.onlineState);
	    		
	    		SessionInfo session = new SessionInfo();
	    		session.setSsid(this.getCurrentSsid());
	    		session.setStartTime(SystemClock.elapsedRealtime());
	    		HistoryStore.getInstance().updateLastRecord(session);
	    	}else{
	    		this.onlineState = new OnlineState(this,OnlineType.ONLINE_TYPE_OTHERS);
	    		transitionTo(this.onlineState);
	    	}
			
			// Any online result resets reconnect tracking, refreshes app services and may start
			// update queries.
			ReconnectMonitor.getInstance().reset();
			AppServiceManager.getInstance().refresh();
			startBackgroundUpdates();
		}
		else
		{
			this.onlineState = null;
			transitionTo(new NoInetAccessState(this));
		}
	}
	
	/**
	 * Blocks the caller for up to about 30 seconds while it polls once a second; AutoConnectTask
	 * calls it from a worker thread. An empty SSID, or one with no account, returns false with no
	 * state change.
	 */
	public boolean switchToSsid(String ssid)
	{
		boolean success = false;
		if (!TextUtils.isEmpty(ssid))
		{
			Account account = ApManager.getInstance().findAccount("SSID", ssid);
			if (account != null)
			{
				String password = account.getPassword();
				// The associating state is entered before locking so that it is shown; the lock
				// then holds it against other events until polling ends.
				transitionTo(new AssociatingState(this));
				onlineState = null;
				setLocked(true);
				
				// The connect result is ignored and success is judged only by polling.
				this.matchesNetwork(ssid, password);
				
				long currentTime = SystemClock.elapsedRealtime();
				int maxTime = 30 * 1000;
				long endTime = currentTime + maxTime;
				Logger.warn(TAG,"switch AP maxTime:" + maxTime);
				// Success needs a non-zero IP address and a COMPLETED supplicant state at the same
				// poll. If that has not happened within 30000 ms, the loop ends with false.
				while (currentTime < endTime && !success)
				{
					try 
					{
						// Interruption is swallowed, and the loop keeps going until the deadline.
						Thread.sleep(1000);
					} 
					catch (InterruptedException e) 
					{
					}
					
					WifiInfo connectionInfo = wifiHelper.getConnectionInfo();
					if ((connectionInfo != null)
							&& (connectionInfo.getIpAddress() != 0))
					{
						success = (connectionInfo.getSupplicantState() == SupplicantState.COMPLETED);
					}
					else
					{
						success = false;
					}
					
					currentTime = SystemClock.elapsedRealtime();
				}
				
				// The lock must be cleared before the transitions below, or they would be ignored.
				setLocked(false);
				
				if (success)
				{
					Logger.warn(TAG,"switch to " + wifiHelper.getSsid() + " success");
					transitionTo(new AssociatedState(this));
					onSsidSwitched();
				}
				else
				{
					Logger.warn(TAG,"switch AP failed");
					// After a failure, the state shows whether some network is still associated.
					if (!TextUtils.isEmpty(wifiHelper.getSsid())){
						transitionTo(new AssociatedState(this));
					}else{
						transitionTo(new UnassociatedState(this));
					}
				}
			}
		}
		
		return success;
	}

	public String getString2(int resid)
	{
		// Without a context this returns an empty string instead of throwing.
		if (this.context != null)
		{
			return this.context.getString(resid);
		}
		else
		{
			return "";
		}
	}
	
	
	protected abstract void onSsidSwitched();

	public void addObserver(Observer2 observer)
	{
		if (observer != null)
		{
			synchronized (this.observers)
			{
				// A duplicate is not added twice, but it still receives the current state at once,
				// outside the lock.
				if (this.observers.indexOf(observer) == -1)
					this.observers.add(observer);
			}
			observer.onEvent(this, this.state);
		}
	}

	public void onScanResults(List scanResults)
	{
		// Raw results go to observers before any filtering.
		this.notifyScanResults(scanResults);
		String currentSsid = wifiHelper.getSsid();
		// While associated, an empty or null result keeps the current best partner. While
		// unassociated, null results clear it through selectBestPartner.
		if (!TextUtils.isEmpty(currentSsid) && (scanResults == null || scanResults.size() == 0))
		{
			Logger.debug(TAG,"ignore empty scanResults");
			return;
		}
		RoamingCandidate bestPartner = selectBestPartner(scanResults);
		this.updateBestPartner(bestPartner);
		
		// A scanning state ends here: it goes to unassociated without an SSID, and to
		// no-internet-access otherwise until a check runs.
		if (state instanceof ScanningState)
		{
			if (TextUtils.isEmpty(currentSsid)){
				transitionTo(new UnassociatedState(this));
			}else{
				transitionTo(new NoInetAccessState(this));
			}
		}
	}
	
	public void setNewDataFlag(boolean b)
	{
		this.newDataFound = b;
	}
	
	public boolean isPartner(String ssid)
	{
		return ApManager.getInstance().isPartnerSsid(ssid);
	}

	public void onSsidChanged(String ssid)
	{
		Logger.debug(TAG,"ssid changed:" + ssid);
		setSsidMode(getSsidMode(ssid));
	}
	
	public synchronized void setLocked(boolean locked)
	{
		//set locked of connection manager
		Logger.info(TAG, "LockState:" + locked);
		this.locked = locked;
	}	

	
	public abstract boolean shouldAutoConnect();
	

	public SsidMode getSsidMode(String ssidString)
	{
		// Empty gives unknown, and a non-partner SSID gives third party. For a partner, CustomerID
		// "12" with an account customer id of 12 gives home, and any other value gives roaming.
		if (TextUtils.isEmpty(ssidString))
		{
			return SsidMode.SSID_MODE_UNKNOWN;
		}
		else
		{
			SsidMode ssidMode = SsidMode.SSID_MODE_UNKNOWN;
			if (ApManager.getInstance().isPartnerSsid(ssidString))
			{
				Account account = ApManager.getInstance().findAccount("SSID", ssidString);
				String customerId = ConfigDatabase.getInstance().getValue("CustomerID");
				// A non-numeric CustomerID value makes parseInt throw here.
				if (!TextUtils.isEmpty(customerId) && Integer.parseInt(customerId) == account.getCustomerId())
					ssidMode = SsidMode.SSID_MODE_HOME;
				else
					ssidMode = SsidMode.SSID_MODE_ROAMING;
				return ssidMode;
			}
			else
			{
				return SsidMode.SSID_MODE_3RDPARTY;
			}
		}
	}
	
	public boolean isNewAppFound()
	{
		return this.newAppFound;
	}
	
	

	public boolean setWifiEnabled(boolean state){
		return this.wifiHelper.setWifiEnabled(state);
	}
	
	public boolean isNewDataFound()
	{
		return this.newDataFound;
	}
	
	public TimeZone getTimeZone(){
		return TimeZone.getTimeZone("PRC");
	}
	
	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
	}
	
	
	public void initialize()
	{
		observers = new ArrayList();
		wifiHelper = WifiHelper.getInstance();
		previousState = state = new UnassociatedState(this);
		ssidMode = SsidMode.SSID_MODE_UNKNOWN;
	}

	public Context getContext()
	{
		return context;
	}

	public SsidMode getCurrentSsidMode()
	{
		return ssidMode;
	}

	public boolean isLocked()
	{
		return locked;
	}
	
	protected boolean isInPendingState(){
		return state instanceof ConnectingState;
	}

	public ConnectionState getState()
	{
		return state;
	}

	protected boolean switchToBestPartner()
	{
		boolean result = false;
		// Already being on a partner returns false without switching, as does having no best
		// partner.
		if (isPartner(wifiHelper.getSsid())){
			Logger.warn(TAG,"Examplenet customer connected,do not switch");
		}else if (this.bestPartner != null){
			result = this.switchToSsid(bestPartner.getSsid());
		}
		return result;
	}

	public boolean hasPartnerAvailable()
	{
		return this.wifiHelper.isWifiEnabled() && this.bestPartner != null;
	}

	public long getConnectionStartTime()
	{
		Cookie cookie = CookieManager2.getInstance().getCookie();
		long start_time = 0;
		if (cookie != null){
			//start time base on cookie
			start_time = cookie.getConnectedTimeSinceBoot();
		}
		
		// A missing cookie, a zero value, or a value later than now, which cannot be a time since
		// this boot, all give 0.
		if (start_time == 0 || start_time > SystemClock.elapsedRealtime()) start_time = 0; 
		
		return start_time;
	}

	public void checkInternetState()
	{
		Logger.info(TAG,"try to checkInternetState");
		
		//wifi disabled or current state busy
		if (!wifiHelper.isWifiEnabled() || isCurrentStateBusy())
		{
			Logger.info(TAG,"abort checking for:" + this.getState());
			return;
		}
		
		String currentSsid = this.wifiHelper.getSsid();
		Logger.info(TAG,"CurrentSSID:" + currentSsid);
		
		// With no SSID, only auto-connect is tried; an internet check needs an associated network.
		if (TextUtils.isEmpty(currentSsid))
		{
			if (hasPartnerAvailable() && shouldAutoConnect())
			{
				Logger.info(TAG,"Auto connecting");
				autoConnect();
			}
		}
		else
		{
			// A check thread starts only if no earlier one is still flagged.
			if (!internetChecking){
	    		this.internetChecking = true;
				new Thread(new InternetCheckTask(this)).start();
			}
		}
	}

	public boolean isCurrentStateBusy()
	{
		return this.getState().isTransient();
	}

	public void autoConnect()
	{
		new Thread(new AutoConnectTask(this)).start();
	}

	public boolean isOnline()
	{
		return onlineState != null;
	}

	public boolean isServiceConnection()
	{
		return onlineState != null && onlineState.getOnlineType() == OnlineType.ONLINE_TYPE_IXTETOR;
	}
	
	public void scheduleStateRefresh(){
		new Thread(new StateRefreshTask(this)).start();
	}

	public String getCurrentSsid()
	{
		return wifiHelper.getSsid();
	}
	
	public void showConnectionDuration(){
		
		if (isServiceConnection())
		{
			Cookie cookie = CookieManager2.getInstance().getCookie();
			// Without a cookie the connected time is now, so the duration shown is 0.
			long connectedTime = (cookie != null)? cookie.getConnectedTimeSinceBoot() : SystemClock.elapsedRealtime();
			
			// Integer division gives whole minutes, so 150000 ms shows as 2.
			long elapsed_time = (SystemClock.elapsedRealtime() - connectedTime) / 1000 / 60;
			String msg = context.getString(StringResources.f_main_status_connection_duration,elapsed_time);
			Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
			
			int alertMode = new AppPreferences().getAlertMode();
			Logger.debug(TAG,"alertMode=" + alertMode);
			// Alert mode 2 becomes flag 1, 1 becomes 2, 3 becomes -1, and any other value becomes
			// 0; NotificationHelper decides what each flag means.
			int flag = 0;
			if (alertMode == 2){
				flag = 1;
			}else if (alertMode == 1){
				flag = 2;
			}else if (alertMode == 3){
				flag = -1;
			}

			NotificationHelper.getInstance().showNotification(
					getString2(StringResources.main_app_name),
					msg, flag);
			
		}
	}
	
	public void scheduleEndOfDayAlarm(){
		Logger.debug(TAG,"scheduleEndOfDayAlarm");
		
		this.endOfDayAlarm = new AlarmScheduler(context,"com.ixtetor.android.apis.action.END_OF_DAY");
		TimeZone tz = getTimeZone(); 
		Calendar endOfDay = Calendar.getInstance(tz);
		// The alarm targets 23:59:59 today in getTimeZone's zone and repeats daily.
		endOfDay.set(Calendar.HOUR_OF_DAY, 23);
		endOfDay.set(Calendar.MINUTE, 59);
		endOfDay.set(Calendar.SECOND, 59);
		long trigger = endOfDay.getTime().getTime();

		this.endOfDayAlarm.schedule(0,trigger,AlarmManager.INTERVAL_DAY);
		
		this.endOfDayAlertAlarm = new AlarmScheduler(context,"com.ixtetor.android.apis.action.END_OF_DAY_ALERT");
		// The alert alarm reuses the same calendar, moved to 23:50:00 on the same day, ten minutes
		// before the end-of-day alarm.
		endOfDay.set(Calendar.MINUTE, 50);
		endOfDay.set(Calendar.SECOND, 0);
		
		trigger = endOfDay.getTime().getTime();

		this.endOfDayAlertAlarm.schedule(0,trigger,AlarmManager.INTERVAL_DAY);
	}

	public void cancelEndOfDayAlarms()
	{
		if (this.endOfDayAlarm != null) {
			this.endOfDayAlarm.cancel();
			this.endOfDayAlarm = null;
		}
		if (this.endOfDayAlertAlarm != null) {
			this.endOfDayAlertAlarm.cancel();
			this.endOfDayAlertAlarm = null;
		}
	}
	
	public void scheduleConnectionAlarm()
	{
		Logger.debug(TAG, "scheduleConnectionAlarm");
	
		//Don't schedule if you don't connect any one
		if (!isServiceConnection())
		{
			Logger.debug(TAG, "not connected, do not need an alarm");
			return;
		}
	
		long config_time = new AppPreferences().getAlertSetting();
	
		// A setting of zero or less means no alarm.
		if (config_time <= 0)
		{
			Logger.debug(TAG, "do not need an alarm from config");
			return;
		}
	
		Logger.info(TAG, "Connection alarm interval:" + config_time);
	
		this.connectionAlarm = new AlarmScheduler(context,
				"com.ixtetor.android.apis.action.CONNECTION_ALARM");
		// The setting is in minutes, so 30 gives a period of 1800000 ms.
		long period = 1000 * 60 * config_time;
		long trigger_time = SystemClock.elapsedRealtime();
		long start_time = getConnectionStartTime();
		if (start_time > 0)
		{
			// This lines up with whole periods since connecting. With a 30-minute period and a
			// connection 70 minutes old, 70 % 30 = 10, so the alarm fires in 20 minutes, at the
			// 90-minute mark.
			trigger_time = (period
					- ((SystemClock.elapsedRealtime() - start_time) % period)) + trigger_time;
		}
		else
		{
			// Without a known start time, the first alarm comes one full period from now.
			trigger_time = trigger_time + period;
		}
	
		Logger.info(TAG, String.format("Connection alarm trigger after %d MS", trigger_time));
		
		this.connectionAlarm.schedule(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				trigger_time, period);
	}

}
