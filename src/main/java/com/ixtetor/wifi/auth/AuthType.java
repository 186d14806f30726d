package com.ixtetor.wifi.auth;

/**
 * How the current network authenticates.
 */
public enum AuthType
{
	AuthTypeUnknown,
	AuthTypeWispr,
	AuthTypeEapSim
}
