package com.ixtetor.wifi.update;

/**
 * The update server or the local phone book gave no usable version information.
 */
public class PbVersionException extends Exception {
	private static final long serialVersionUID = 1L;

	public PbVersionException(String message) {
		super(message);
	}
}
