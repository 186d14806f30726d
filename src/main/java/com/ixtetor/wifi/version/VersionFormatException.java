/*
 * Signals a version string that cannot be parsed. Callers that catch IllegalArgumentException also
 * catch it.
 */
package com.ixtetor.wifi.version;

public class VersionFormatException extends IllegalArgumentException {
    public VersionFormatException(){
        super();
    }
    public VersionFormatException(String message){
        super(message);
    }
}
