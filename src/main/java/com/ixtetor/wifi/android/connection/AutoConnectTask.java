/*
 * Runs on a worker thread. If the current SSID is already a partner, it hands over to
 * onSsidSwitched; otherwise it tries to switch to the best partner.
 */
package com.ixtetor.wifi.android.connection;

class AutoConnectTask implements Runnable
{
	
	final ConnectionManager manager;
	
	AutoConnectTask(ConnectionManager connectionmanager)
	{
	    manager = connectionmanager;
	}

	public void run()
	{
		String currentSsid = manager.wifiHelper.getSsid();
		if (manager.isPartner(currentSsid))
		{
			manager.onSsidSwitched();
		}
		else
		{
			manager.switchToBestPartner();
		}
	}
	
}
