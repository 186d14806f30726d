/*
 * Callback that receives each event along with the manager that sent it.
 */
package com.ixtetor.wifi.android.connection;

public interface Observer2{
	public void onEvent(EventSource evtSource,Object event);
}
