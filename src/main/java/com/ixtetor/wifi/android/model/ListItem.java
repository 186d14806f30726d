/*
 * Adds an id, URL, status and content to BaseItem and writes them, together with BaseItem's kind,
 * sequence, caption and note, as one comma-separated record. The int fields use -1000 to mean
 * unset, and serialize turns that value into an empty column.
 */
package com.ixtetor.wifi.android.model;

import android.text.TextUtils;

public class ListItem extends BaseItem {
    /**
     * -1000 marks an unset id, so a real id of -1000 would be written as an empty column; status
     * follows the same rule.
     */
    private int id = -1000;
    private String url;
    private int status = -1000;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    // writes all fields as one comma-separated line; unset fields stay empty
    public String serialize() {
        // The line always has 13 columns: kind, sequence, caption, url, id, status, note, content
        // and five trailing empty ones; only caption and content go through escapeField. Example:
        // kind "k", url "u", sequence -1000 and nothing else set give "k,,,u,,,,,,,,,".
        StringBuffer buf = new StringBuffer();
        if (getKind() != null) {
            buf.append(getKind());
        }
        buf.append(",");
        if (getSequence() != -1000) {
            buf.append(getSequence());
        }

        buf.append(",");
        if (getCaption() != null) {
            buf.append(escapeField(getCaption()));
        }

        buf.append(",");
        if (getUrl() != null) {
            buf.append(getUrl());
        }

        buf.append(",");
        if (getId() != -1000) {
            buf.append(getId());
        }

        buf.append(",");
        if (getStatus() != -1000) {
            buf.append(getStatus());
        }

        buf.append(",");
        if (getNote() != null) {
            buf.append(getNote());
        }

        buf.append(",");
        // isEmpty treats null and "" alike, so both leave the content column blank.
        if (!TextUtils.isEmpty(getContent())) {
            buf.append(escapeField(getContent()));
        }

        buf.append(",,,,,");
        return buf.toString();
    }
}
