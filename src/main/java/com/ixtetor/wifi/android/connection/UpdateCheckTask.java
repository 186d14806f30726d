/*
 * Runs the app version and package list queries through the shared StatusMonitor on a worker
 * thread, then passes the packages it finds to the manager's handleUpdates.
 */
package com.ixtetor.wifi.android.connection;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.ixtetor.wifi.update.AppVersionRequest;
import com.ixtetor.wifi.update.PackageListRequest;
import com.ixtetor.wifi.update.PbVersionException;
import com.ixtetor.wifi.update.StatusMonitor;
import com.ixtetor.wifi.update.UpdatePackage;
import com.ixtetor.wifi.util.Logger;

class UpdateCheckTask implements Runnable
{

	final ConnectionManager manager;
	private final StatusMonitor updater;

	UpdateCheckTask(ConnectionManager connectionmanager, StatusMonitor updater2)
	{
		manager = connectionmanager;
		updater = updater2;
	}

	public void run()
	{
		// The shared monitor is reset, and its request list is rebuilt with these two queries on
		// each run.
		updater.reset();
		updater.clearRequests();
		updater.addRequest(new AppVersionRequest());
		updater.addRequest(new PackageListRequest());
		
		try
		{
			UpdatePackage[] updates = updater.checkUpdates();
			manager.handleUpdates(updates);
		}
		catch (PbVersionException e)
		{
			Logger.info(ConnectionManager.TAG,"startCheckUpdate" + e);
		}
		catch (IOException e)
		{
			Logger.info(ConnectionManager.TAG,"startCheckUpdate" + e);
		}
		catch (ParserConfigurationException e)
		{
			Logger.info(ConnectionManager.TAG,"startCheckUpdate" + e);
		}
		catch (SAXException e)
		{
			Logger.info(ConnectionManager.TAG,"startCheckUpdate" + e);
		}
	}
}
