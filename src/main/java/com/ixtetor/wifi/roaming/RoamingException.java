package com.ixtetor.wifi.roaming;

/**
 * Thrown by the roaming lib when it is used uninitialized or its config is invalid.
 */
public class RoamingException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RoamingException(String message) {
        super(message);
    }
}
