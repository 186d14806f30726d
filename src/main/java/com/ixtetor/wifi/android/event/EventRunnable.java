/*
 * Carries one EventType to the presenter's handleEvent for when the UI thread runs it.
 */
package com.ixtetor.wifi.android.event;

class EventRunnable implements Runnable
{
	final EventPresenter presenter;
	
	private final EventType event;
	
	EventRunnable(EventPresenter presenter,EventType event) {
		this.presenter = presenter;
		this.event = event;
	}

	@Override
	public void run() {
		presenter.handleEvent(event);
	}
}
