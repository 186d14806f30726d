package com.ixtetor.wifi.android.model;

/**
 * The stats record of one logoff.
 */
public class LogoffItem extends ListItem {
}
