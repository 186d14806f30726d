/*
 * Declares a final class whose only member is an empty public constructor.
 */
package com.ixtetor.wifi.android;

public final class EmptyIds {

    public EmptyIds() {
    }
}
