package com.ixtetor.wifi.roaming;

import android.content.Intent;

/**
 * A notification of the roaming lib to the client application, with actions and extras named
 * "com.ixtetor.wifi.roaming.action.*" and "com.ixtetor.wifi.roaming.extra.*".
 */
public class IxtetorIntent extends Intent {
}
