package com.ixtetor.wifi.android.connection;

/**
 * Runs a login or a logoff off the caller's thread; both block on the network.
 */
class LoginTask implements Runnable
{
	final ConnectionManager manager;
	private final boolean login;

	LoginTask(ConnectionManager manager, boolean login)
	{
		this.manager = manager;
		this.login = login;
	}

	public void run()
	{
		if (login)
			manager.startWisprLogin();
		else
			manager.startRoaming();
	}
}
