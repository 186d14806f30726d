/*
 * Orders scan results by signal level for sorting; the raw compare casts both arguments to
 * ScanResult, so other element types throw ClassCastException.
 */
package com.ixtetor.wifi.android;

import android.net.wifi.ScanResult;

import java.util.Comparator;

class ScanLevelComparator implements Comparator {

    final FragmentWifiDetail fragment;

    ScanLevelComparator(FragmentWifiDetail fragment) {
        this.fragment = fragment;
    }

    // Sorts by signal level, strongest first
    public int compareByLevel(ScanResult scanresult, ScanResult scanresult1) {
        // For levels -40 and -70 this returns -1, putting -40 first; equal levels give 0.
        if (scanresult.level < scanresult1.level)
            return 1;
        return scanresult.level <= scanresult1.level ? 0 : -1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByLevel((ScanResult) obj, (ScanResult) obj1);
    }

}
