/*
 * Holds the fields of one update entry on top of BaseItem and writes them all as one
 * comma-separated record. Every int field starts at Integer.MAX_VALUE, which serialize reads as
 * unset and writes as an empty column, while a String field is unset when null. The getters and
 * setters only read and write single fields; serialize is the one method that combines them, and
 * each value's place in its output is fixed by the order of the appends.
 */
package com.ixtetor.wifi.android.model;

import android.text.TextUtils;

public class UpdateItem extends BaseItem {
    private String name;
    private String label;
    private String url;
    private String filePath;
    private String imagePath;
    private String sourceUrl;
    private String md5;

    private String status;
    private String type;
    /**
     * Integer.MAX_VALUE marks id as unset, so an actual id of Integer.MAX_VALUE would serialize as
     * an empty column; sortOrder, width, height, priority, batchId and retries follow the same
     * rule.
     */
    private int id = Integer.MAX_VALUE;
    private String language;
    private String title;
    private String subtitle;
    private int sortOrder = Integer.MAX_VALUE;
    private String detailUrl;
    private String detailPath;
    private String version;
    private int width = Integer.MAX_VALUE;
    private int height = Integer.MAX_VALUE;
    private String extra;
    private String extra2;
    private String cmdName;
    private String remark;
    private int priority = Integer.MAX_VALUE;
    private String startDate;
    /**
     * fileChecksum goes to column 29 of serialize, after startDate and before endDate, and not
     * next to md5, which is column 9.
     */
    private String fileChecksum;
    private String endDate;
    private String description;
    private String footer;
    private int batchId = Integer.MAX_VALUE;
    private String extraE;
    private String extraF;
    private String extraG;
    private String extraH;
    private String extraI;
    private String extraJ;
    private String extraK;
    /**
     * mText and nText are the last value columns; an empty string counts as unset for them, unlike
     * the other text fields, where only null does.
     */
    private String mText;
    private String nText;

    /**
     * retries starts unset like the other int fields and is written to column 42.
     */
    private int retries = Integer.MAX_VALUE;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileChecksum() {
        return fileChecksum;
    }

    public void setFileChecksum(String fileChecksum) {
        this.fileChecksum = fileChecksum;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailPath() {
        return detailPath;
    }

    public void setDetailPath(String detailPath) {
        this.detailPath = detailPath;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public String getRemark() {
        return remark;
    }

    public String getExtraE() {
        return extraE;
    }

    public void setExtraE(String extraE) {
        this.extraE = extraE;
    }

    public String getExtraF() {
        return extraF;
    }

    public void setExtraF(String extraF) {
        this.extraF = extraF;
    }

    public String getExtraG() {
        return extraG;
    }

    public void setExtraG(String extraG) {
        this.extraG = extraG;
    }

    public String getExtraH() {
        return extraH;
    }

    public void setExtraH(String extraH) {
        this.extraH = extraH;
    }

    public String getExtraI() {
        return extraI;
    }

    public void setExtraI(String extraI) {
        this.extraI = extraI;
    }

    public String getExtraJ() {
        return extraJ;
    }

    public void setExtraJ(String extraJ) {
        this.extraJ = extraJ;
    }

    public String getExtraK() {
        return extraK;
    }

    public void setExtraK(String extraK) {
        this.extraK = extraK;
    }

    public String getMText() {
        return mText;
    }

    public void setMText(String text) {
        mText = text;
    }

    public String getNText() {
        return nText;
    }

    public void setNText(String text) {
        nText = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPriority() {
        return priority;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    // writes all fields as one comma-separated line; unset fields stay empty
    public String serialize() {
        // The record has 44 value columns followed by five empty ones, 49 in all, joined by 48
        // commas. Every value is identified only by its position, so inserting or moving an append
        // shifts all later columns.
        StringBuffer buf = new StringBuffer();
        if (getKind() != null) {
            buf.append(getKind());
        }

        buf.append(",");
        // Column 2 is the BaseItem sequence, left empty when it equals Integer.MAX_VALUE.
        if (getSequence() != Integer.MAX_VALUE) {
            buf.append(getSequence());
        }

        buf.append(",");
        if (getName() != null) {
            buf.append(getName());
        }

        buf.append(",");
        if (getLabel() != null) {
            buf.append(getLabel());
        }

        buf.append(",");
        if (getUrl() != null) {
            buf.append(getUrl());
        }

        buf.append(",");
        if (getFilePath() != null) {
            buf.append(getFilePath());
        }

        buf.append(",");
        if (getImagePath() != null) {
            buf.append(getImagePath());
        }

        buf.append(",");
        if (getSourceUrl() != null) {
            buf.append(getSourceUrl());
        }

        buf.append(",");
        if (getMd5() != null) {
            buf.append(getMd5());
        }

        buf.append(",");
        if (getStatus() != null) {
            buf.append(getStatus());
        }

        buf.append(",");
        if (getType() != null) {
            buf.append(getType());
        }

        buf.append(",");
        // Column 12 is id, empty while it still holds Integer.MAX_VALUE.
        if (getId() != Integer.MAX_VALUE) {
            buf.append(getId());
        }

        buf.append(",");
        // Column 13 is the first of the ten columns that go through escapeField: language,
        // detailUrl, detailPath, caption, extraF, extraI, extraJ, extraK, mText and nText. All
        // other columns are appended as they are.
        if (getLanguage() != null) {
            buf.append(escapeField(getLanguage()));
        }

        buf.append(",");
        if (getTitle() != null) {
            buf.append(getTitle());
        }

        buf.append(",");
        if (getSubtitle() != null) {
            buf.append(getSubtitle());
        }

        buf.append(",");
        if (getSortOrder() != Integer.MAX_VALUE) {
            buf.append(getSortOrder());
        }

        buf.append(",");
        if (getDetailUrl() != null) {
            buf.append(escapeField(getDetailUrl()));
        }

        buf.append(",");
        if (getDetailPath() != null) {
            buf.append(escapeField(getDetailPath()));
        }

        buf.append(",");
        if (getVersion() != null) {
            buf.append(getVersion());
        }

        buf.append(",");
        if (getWidth() != Integer.MAX_VALUE) {
            buf.append(getWidth());
        }

        buf.append(",");
        if (getHeight() != Integer.MAX_VALUE) {
            buf.append(getHeight());
        }

        buf.append(",");
        if (getExtra() != null) {
            buf.append(getExtra());
        }

        buf.append(",");
        if (getExtra2() != null) {
            buf.append(getExtra2());
        }

        buf.append(",");
        // Column 24 is the BaseItem caption, placed between extra2 and cmdName rather than beside
        // the other BaseItem values.
        if (getCaption() != null) {
            buf.append(escapeField(getCaption()));
        }

        buf.append(",");
        if (getCmdName() != null) {
            buf.append(getCmdName());
        }

        buf.append(",");
        if (getRemark() != null) {
            buf.append(getRemark());
        }

        buf.append(",");
        if (getPriority() != Integer.MAX_VALUE) {
            buf.append(getPriority());
        }

        buf.append(",");
        if (getStartDate() != null) {
            buf.append(getStartDate());
        }

        buf.append(",");
        if (getFileChecksum() != null) {
            buf.append(getFileChecksum());
        }

        buf.append(",");
        if (getEndDate() != null) {
            buf.append(getEndDate());
        }

        buf.append(",");
        if (getDescription() != null) {
            buf.append(getDescription());
        }

        buf.append(",");
        if (getFooter() != null) {
            buf.append(getFooter());
        }

        buf.append(",");
        // Column 33 is batchId, empty while it holds Integer.MAX_VALUE.
        if (getBatchId() != Integer.MAX_VALUE) {
            buf.append(getBatchId());
        }

        buf.append(",");
        if (getExtraE() != null) {
            buf.append(getExtraE());
        }

        buf.append(",");
        // Column 35 is the BaseItem note, between extraE and extraF.
        if (getNote() != null) {
            buf.append(getNote());
        }

        buf.append(",");
        if (getExtraF() != null) {
            buf.append(escapeField(getExtraF()));
        }

        buf.append(",");
        if (getExtraG() != null) {
            buf.append(getExtraG());
        }

        buf.append(",");
        if (getExtraH() != null) {
            buf.append(getExtraH());
        }

        buf.append(",");
        if (getExtraI() != null) {
            buf.append(escapeField(getExtraI()));
        }

        buf.append(",");
        if (getExtraJ() != null) {
            buf.append(escapeField(getExtraJ()));
        }

        buf.append(",");
        if (getExtraK() != null) {
            buf.append(escapeField(getExtraK()));
        }

        buf.append(",");
        // Column 42 is retries, empty while it holds Integer.MAX_VALUE.
        if (getRetries() != Integer.MAX_VALUE) {
            buf.append(getRetries());
        }

        buf.append(",");
        // Columns 43 and 44 use isEmpty, so null and "" both leave them blank.
        if (!TextUtils.isEmpty(getMText())) {
            buf.append(escapeField(getMText()));
        }

        buf.append(",");
        if (!TextUtils.isEmpty(getNText())) {
            buf.append(escapeField(getNText()));
        }

        // Five empty trailing columns end every record. Example: an item with only kind "k" set,
        // and sequence at Integer.MAX_VALUE, serializes as "k" followed by 48 commas.
        buf.append(",,,,,");
        return buf.toString();
    }
}
