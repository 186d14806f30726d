/*
 * Transient scanning state; its action auto-connects when a partner network is available and
 * otherwise does nothing, without the query-network fallback the non-transient states use.
 */
package com.ixtetor.wifi.android.state;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.connection.ConnectionManager;

public class ScanningState extends ConnectionState
{
    public ScanningState(ConnectionManager controller)
    {
        super(controller);
    }

    @Override
    public String getLabel()
    {
        return getText(StringResources.main_status_scanning);
    }

    @Override
    public boolean isTransient()
    {
        return true;
    }

    @Override
    public void performAction()
    {
        if (controller.hasPartnerAvailable())
            controller.autoConnect();
    }

    @Override
    public void finalize()
	{
        super.finalize();
    }
}
