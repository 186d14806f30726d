/*
 * Transient state labelled with the connecting string; it keeps the base class's empty
 * performAction, so acting on it does nothing.
 */
package com.ixtetor.wifi.android.state;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.connection.ConnectionManager;

public class ConnectingState extends ConnectionState
{

    public ConnectingState(ConnectionManager controller)
    {
        super(controller);
    }

    @Override
    public String getLabel()
    {
        return getText(StringResources.main_status_connecting);
    }

    @Override
    public boolean isTransient()
    {
        return true;
    }

    @Override
    public void finalize()
	{
        super.finalize();
    }
}
