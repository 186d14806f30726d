/*
 * Pairs a URI with a text label; both are set once in the constructor and only read through
 * getters.
 */
package com.ixtetor.wifi.roaming.endpoint;

import java.net.URI;

public class RoamingEndpoint {
    private URI uri;
    private String label;

    public RoamingEndpoint(URI uri, String label){
        this.uri = uri;
        this.label = label;
    }

    public URI getUri() { return uri; }
    public String getLabel() { return label; }
}
