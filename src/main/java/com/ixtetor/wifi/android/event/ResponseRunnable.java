/*
 * Carries one connection state to the presenter's handleResponse. It reads the controller's
 * partner availability when run, not when created.
 */
package com.ixtetor.wifi.android.event;

import com.ixtetor.wifi.android.state.ConnectionState;

class ResponseRunnable implements Runnable
{
	private final ConnectionState response;

	final EventPresenter presenter;
	ResponseRunnable(EventPresenter presenter,ConnectionState response) {
		this.presenter = presenter;
		this.response = response;
	}

	@Override
	public void run() {
		presenter.handleResponse(response, presenter.controller.hasPartnerAvailable());
	}

}
