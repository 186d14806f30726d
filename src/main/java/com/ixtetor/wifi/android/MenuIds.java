package com.ixtetor.wifi.android;

/**
 * Auto-generated id mapping file.<br>
 * This class holds the menu resource IDs of the application.<br>
 * Automatically generated, do not edit manually.
 */
public final class MenuIds {
        public static final int menu = 2131492864;
}
