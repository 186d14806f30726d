package com.pelvelor.wifi.android.event;

import com.ixtetor.wifi.android.ACNMainActivity;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.event.EventPresenter;
import com.ixtetor.wifi.android.event.EventType;
import com.pelvelor.wifi.android.ThreeMainActivity;

/**
 * Maps login and logoff events to updates on the main activity.
 */
public class MainEventHandler extends EventPresenter
{

	public MainEventHandler(ConnectionManager controller, ACNMainActivity activity)
	{
		super(controller, activity);
	}

	@Override
	protected void handleLoginEvent(EventType type)
	{
		// The title is the edition's text for the event's current value, looked up for every event,
		// including those that never show it.
		String title = WifiApplication.getApp().getErrorMessage(controller.getContext(), type.getCurrentValue());
		switch (type)
		{
			case EVENT_LOGIN_FAILED:
			{
				// result code 100 starts the update thread
				if (type.getCurrentValue() == 100)
				{
					// The cast requires the activity to be a ThreeMainActivity.
					if (activity != null)
					{
						((ThreeMainActivity) activity).startUpdateThread();
					}
				}
				// The title is forwarded for every failed login, whatever the result code.
				activity.forwardTitle(title);
				break;
			}
			case EVENT_LOGOFF_FAILED:
			{
				activity.updateDetailMessage(title);
				break;
			}
			case EVENT_LOGIN_SUCCESS:
			{
				activity.updateDetailStatus();
				break;
			}
			case EVENT_LOGOFF_SUCCESS:
			{
				activity.updateDetailNetwork();
				break;
			}
			// Other event types are ignored.
			default:
				break;
		}
	}
}
