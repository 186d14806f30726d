/*
 * Asks the configured update server for newer data modules and installs the phone book from it.
 * start sets the context and URL, and prepare or addRequest fill the query. checkForUpdate posts
 * the query through checkUpdates and keeps the data packages that carry a URL. checkVersion
 * downloads those and reports each outcome to the callback and the listeners. The request, found
 * and listener lists are guarded by the instance lock, while network work runs outside it; status
 * holds the code of the last check or upgrade.
 */
package com.ixtetor.wifi.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.monitor.RoamingApi;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;
import com.ixtetor.wifi.version.ModulePreferences;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Talks to the update server (config UpgradeURL). A query is an XML document
 * {@code <check><app .../><module .../></check>} built from the added requests; the answer is
 * {@code <updates><package name type version url/>...</updates>}, one entry per newer module.
 * Data packages found by checkForUpdate are installed by checkVersion.
 */
public class StatusMonitor {
	private static final String TAG = StatusMonitor.class.getSimpleName();

	/**
	 * Codes that checkForUpdate returns and leaves in status.
	 */
	public static final int UPDATE_AVAILABLE = 0x33;
	public static final int UPDATE_NONE = 0x32;
	public static final int CHECK_FAILED = 0x34;
	/**
	 * Codes that checkVersion returns; UPGRADE_OK has the same value 0 that reset gives status.
	 */
	public static final int UPGRADE_OK = 0;
	public static final int UPGRADE_NOTHING = 0x41c;
	public static final int UPGRADE_PARTLY = 0x422;
	public static final int UPGRADE_FAILED = 1000;

	/** The installed phone book (ApManager's database). */
	static final String PHONE_BOOK_FILE = "roamingpb.dat";

	private static StatusMonitor instance;

	/**
	 * Null until start; while it is null, checkUpdates throws PbVersionException and isCheckDue
	 * returns false.
	 */
	private Context context;
	private String url;
	/**
	 * addListener keeps each listener only once, judged by equals.
	 */
	private final List<RoamingApi> listeners = new ArrayList<RoamingApi>();
	private final List<UpdateRequest> requests = new ArrayList<UpdateRequest>();
	/**
	 * Data packages from the last successful check. reset clears them, the next successful check
	 * replaces them, and they are emptied once checkVersion installs at least one.
	 */
	private final List<UpdatePackage> found = new ArrayList<UpdatePackage>();
	private UpdateCallback callback = new UpdateCallback();
	private int status;

	public static synchronized StatusMonitor getInstance() {
		if (instance == null) {
			instance = new StatusMonitor();
		}
		return instance;
	}

	public synchronized void start(Context context, String url) {
		// The application context is kept instead of the given one, so the monitor does not hold
		// on to an Activity.
		this.context = context.getApplicationContext();
		this.url = url;
	}

	public synchronized void addListener(RoamingApi listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setCallback(UpdateCallback callback) {
		// A null callback makes checkVersion throw on its first package.
		this.callback = callback;
	}

	/** The result of the last check or upgrade. */
	public int getStatus() {
		return status;
	}

	public synchronized void reset() {
		status = 0;
		found.clear();
	}

	public synchronized void clearRequests() {
		requests.clear();
	}

	public synchronized void addRequest(UpdateRequest request) {
		requests.add(request);
	}

	/** Readies the query of the settings screen: the data modules only. */
	public synchronized void prepare() {
		// Replaces every earlier request, including an app-version request, with the phone book
		// request alone.
		clearRequests();
		addRequest(new PackageListRequest());
	}

	/**
	 * Due when the network may be used for updates and the last check is at least the interval
	 * old. An interval of 0 days and 0 hours means the user's setting (check_for_upgrade, in days;
	 * 0 there is "never check").
	 */
	public boolean isCheckDue(int days, int hours) {
		// Computed as a long so the multiplication cannot overflow an int. For example, 1 day and
		// 6 hours gives 30 hours, and 0 and 0 with a setting of 7 days gives 168 hours.
		long intervalHours = days * 24L + hours;
		if (intervalHours == 0) {
			intervalHours = new AppPreferences().getCheckForUpgrade() * 24L;
		}
		// A zero or negative interval, a monitor not yet started, or a network the config bars all
		// mean the check is not due.
		if (intervalHours <= 0 || context == null || !isNetworkAllowed()) {
			return false;
		}
		String last = ModulePreferences.getInstance().getLastCheckUpdateTime();
		// With no check recorded yet, the check is due at once.
		if (StringUtils.isEmpty(last)) {
			return true;
		}
		try {
			Date lastDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(last);
			// For example, with a 30-hour interval, 108,000,000 ms must have passed since the
			// recorded time.
			return System.currentTimeMillis() - lastDate.getTime() >= intervalHours * 3600000L;
		} catch (ParseException e) {
			// An unreadable stored time counts as due, so it cannot block checks.
			return true;
		}
	}

	private boolean isNetworkAllowed() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		// ConfigDatabase names 0 WIFI and 1 MOBILE, 0 LOCAL and 1 ROAMING.
		int type = info.getType() == ConnectivityManager.TYPE_WIFI ? 0
				: info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : -1;
		// Networks that are neither Wi-Fi nor mobile are passed as type -1.
		return ConfigDatabase.getInstance().isUpdateAllowed(type, info.isRoaming() ? 1 : 0);
	}

	/**
	 * Sends the added requests and returns the newer packages the server names (none: an empty
	 * array). The check time is recorded.
	 */
	public UpdatePackage[] checkUpdates() throws PbVersionException, IOException,
			ParserConfigurationException, SAXException {
		if (context == null || StringUtils.isEmpty(url)) {
			throw new PbVersionException("update server not set");
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><check>");
		// The lock covers only the building of the query, so the POST runs without it.
		synchronized (this) {
			for (UpdateRequest request : requests) {
				request.appendTo(xml, context);
			}
		}
		xml.append("</check>");
		String answer = post(xml.toString());
		final List<UpdatePackage> packages = new ArrayList<UpdatePackage>();
		// A one-element array lets the anonymous handler record that the updates root element was
		// seen.
		final boolean[] root = new boolean[1];
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(answer)),
				new DefaultHandler() {
					@Override
					public void startElement(String uri, String localName, String qName, Attributes a) {
						if ("updates".equals(qName)) {
							root[0] = true;
						} else if ("package".equals(qName)) {
							// A missing attribute leaves null in its field, and checkForUpdate
							// later drops packages that have no URL.
							packages.add(new UpdatePackage(a.getValue("name"), a.getValue("type"),
									a.getValue("version"), a.getValue("url")));
						}
					}
				});
		// An answer without an updates element counts as a failure, and the check time is not
		// recorded.
		if (!root[0]) {
			throw new PbVersionException("no version information in the answer");
		}
		// The time is recorded even when no packages came back, which restarts the isCheckDue
		// interval.
		ModulePreferences.getInstance().setLastCheckUpdateTime(StringUtils.currentTime());
		return packages.toArray(new UpdatePackage[packages.size()]);
	}

	private String post(String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// The connection allows 8 s to connect and 20 s for each read.
			connection.setConnectTimeout(8000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			// Closing the body before getResponseCode completes the request; any code other than
			// 200 becomes an IOException.
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("update server answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// The whole answer is buffered and decoded as UTF-8 for the SAX parser.
			return bytes.toString("UTF-8");
		} finally {
			// Disconnect runs on failure as well, so the connection is released either way.
			connection.disconnect();
		}
	}

	/**
	 * The check of the settings screen: UPDATE_AVAILABLE when the server has newer data,
	 * UPDATE_NONE when not, CHECK_FAILED when it cannot be asked.
	 */
	public int checkForUpdate() {
		try {
			UpdatePackage[] packages = checkUpdates();
			synchronized (this) {
				found.clear();
				for (UpdatePackage pack : packages) {
					// The type is compared ignoring case; app packages and entries without a URL
					// are dropped.
					if ("DATA".equalsIgnoreCase(pack.getType()) && pack.getUrl() != null) {
						found.add(pack);
					}
				}
				status = found.isEmpty() ? UPDATE_NONE : UPDATE_AVAILABLE;
			}
		} catch (Exception e) {
			Logger.error(TAG, "checkForUpdate: " + e);
			// Any exception gives CHECK_FAILED and leaves found as it was, so packages from an
			// earlier check can still be installed.
			status = CHECK_FAILED;
		}
		return status;
	}

	/**
	 * Installs the data found by the last checkForUpdate: UPGRADE_OK, UPGRADE_NOTHING when there was
	 * none, UPGRADE_PARTLY when some modules failed, UPGRADE_FAILED when all did. The listeners are
	 * told the outcome.
	 */
	public int checkVersion() {
		List<UpdatePackage> packages;
		synchronized (this) {
			// Works on a copy so the downloads run without holding the lock.
			packages = new ArrayList<UpdatePackage>(found);
		}
		// When nothing was found, there is no download and no notification.
		if (packages.isEmpty()) {
			status = UPGRADE_NOTHING;
			return status;
		}
		int installed = 0;
		for (UpdatePackage pack : packages) {
			if (install(pack)) {
				installed++;
				callback.onInstalled(pack);
			} else {
				callback.onFailed(pack);
				// A failed download has already sent DOWNLOAD_UPDATE_FAILED from install, so such
				// a package raises two events.
				notifyListeners("com.ixtetor.wifi.roaming.action.UPDATE_FAILED",
						new Object[] { pack.getPackageName(), pack.getVersion() });
			}
		}
		if (installed > 0) {
			ModulePreferences.getInstance().setLastUpdateTime(StringUtils.currentTime());
			synchronized (this) {
				// Failed packages are dropped too and come back only with a new check.
				found.clear();
			}
			// This event is sent even when the result is only partial.
			notifyListeners("com.ixtetor.wifi.roaming.action.UPDATE_SUCCESS", null);
		}
		// For example, of 2 packages, 2 installed gives UPGRADE_OK, 1 gives UPGRADE_PARTLY and 0
		// gives UPGRADE_FAILED.
		status = installed == packages.size() ? UPGRADE_OK : installed > 0 ? UPGRADE_PARTLY : UPGRADE_FAILED;
		return status;
	}

	private boolean install(UpdatePackage pack) {
		// Other modules fail without any download and without DOWNLOAD_UPDATE_FAILED.
		if (!PackageListRequest.PHONE_BOOK.equals(pack.getPackageName())) {
			return false;
		}
		File target = context.getDatabasePath(PHONE_BOOK_FILE);
		// Downloading to a side file means the installed phone book is replaced only by a complete
		// download, through the rename below.
		File temp = new File(target.getParentFile(), PHONE_BOOK_FILE + ".download");
		try {
			target.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(pack.getUrl()).openConnection();
			connection.setConnectTimeout(8000);
			connection.setReadTimeout(20000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("download answered " + connection.getResponseCode());
				}
				InputStream in = connection.getInputStream();
				try {
					OutputStream out = new FileOutputStream(temp);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			return temp.renameTo(target);
		} catch (IOException e) {
			Logger.error(TAG, "download of " + pack.getUrl() + " failed: " + e);
			// The partial file is removed before the listeners hear of the failure.
			temp.delete();
			notifyListeners("com.ixtetor.wifi.roaming.action.DOWNLOAD_UPDATE_FAILED",
					new Object[] { pack.getPackageName(), pack.getVersion() });
			return false;
		}
	}

	private void notifyListeners(String action, Object[] data) {
		List<RoamingApi> copy;
		synchronized (this) {
			// Listeners are called on a copy outside the lock, so a listener may call back into
			// the monitor.
			copy = new ArrayList<RoamingApi>(listeners);
		}
		for (RoamingApi listener : copy) {
			listener.notifyEvent(action, data);
		}
	}
}
