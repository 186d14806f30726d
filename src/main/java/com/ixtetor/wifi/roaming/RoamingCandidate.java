/*
 * A scan entry of SSID, signal level and capabilities whose identity rests on the SSID alone.
 */
package com.ixtetor.wifi.roaming;

/**
 * A scanned network offered to {@code RoamingClient.selectBestCandidate}. Two candidates are
 * equal when their SSIDs are.
 */
public class RoamingCandidate {
    private String ssid;
    private int level;
    private String capabilities;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoamingCandidate)) {
            return false;
        }
        String other = ((RoamingCandidate) o).ssid;
        // Level and capabilities are ignored, so candidates for the same SSID at -50 and -70 are
        // equal, and two null SSIDs are equal.
        return ssid == null ? other == null : ssid.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the SSID only, matching equals, so a HashSet keeps one candidate per SSID.
        return ssid == null ? 0 : ssid.hashCode();
    }
}
