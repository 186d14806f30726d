/*
 * Runs one internet check, then clears the flag so another can start.
 */
package com.ixtetor.wifi.android.connection;

class InternetCheckTask implements Runnable
{

	final ConnectionManager manager;

	InternetCheckTask(ConnectionManager connectionmanager)
	{
		manager = connectionmanager;
	}

	public void run()
	{
		manager.checkInternet();
		manager.internetChecking = false;
	}
}
