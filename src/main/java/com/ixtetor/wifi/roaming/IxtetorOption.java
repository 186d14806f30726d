package com.ixtetor.wifi.roaming;

/**
 * Options of the roaming lib that the client application can switch before initialize.
 */
public enum IxtetorOption {
    /** File logging to the roaming log (on by default). */
    IXTETOR_OPTIOIN_ENABLE_LOG,
    /** Also logging to the console (off by default). */
    IXTETOR_OPTION_ENABLE_CONSOLE_LOG
}
