/*
 * Empty abstract base type that AccountInfo extends; it declares no members.
 */
package com.ixtetor.wifi.android.banner;

public abstract class BaseInfo {
}
