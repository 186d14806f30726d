/*
 * Calls the subclass's connectivity handler on a new worker thread.
 */
package com.ixtetor.wifi.android.connection;

class StateRefreshTask implements Runnable
{
	final ConnectionManager manager;
	
	StateRefreshTask(ConnectionManager connectionManager)
	{
		this.manager = connectionManager;
	}

	public void run()
	{
		this.manager.onConnectivityChanged();
	}
}
