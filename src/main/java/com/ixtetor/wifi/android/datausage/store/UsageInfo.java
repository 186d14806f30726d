/*
 * Serializable holder describing an application's use: package name, display label, uid kept as
 * text and last-used date. Every field is package-private and nullable, and is set only through
 * the setters or directly by same-package code.
 */
package com.ixtetor.wifi.android.datausage.store;

import java.io.Serializable;
import java.util.Date;

public class UsageInfo implements Serializable {
    String packageName;
    String label;
    String uid;
    Date lastUsed;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLastUsed(Date lastUsed) {
        this.lastUsed = lastUsed;
    }

    public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Date getLastUsed() {
        return lastUsed;
    }
}
