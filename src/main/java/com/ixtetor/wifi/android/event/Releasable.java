/*
 * Adds release to Observer2, so one object both gets events and can be released.
 */
package com.ixtetor.wifi.android.event;

import com.ixtetor.wifi.android.connection.Observer2;

public interface Releasable extends Observer2
{
	public void release();
}
