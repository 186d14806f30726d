/*
 * Non-transient state labelled with the unassociated string. Acting on it auto-connects when a
 * partner network is available, and otherwise notifies observers to query for a network.
 */
package com.ixtetor.wifi.android.state;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.event.EventType;

public class UnassociatedState extends ConnectionState
{
    public UnassociatedState(ConnectionManager controller)
    {
        super(controller);
    }

    @Override
    public String getLabel()
    {
        return getText(StringResources.main_status_unassociated);
    }

    @Override
    public boolean isTransient()
    {
        return false;
    }

    @Override
    public void performAction()
    {
        if (controller.hasPartnerAvailable())
            controller.autoConnect();
        else
            controller.notifyObservers(EventType.EVENT_QUERY_NETWORK);
    }

    @Override
    public void finalize()
	{
        super.finalize();
    }

}
