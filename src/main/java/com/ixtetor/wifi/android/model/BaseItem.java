package com.ixtetor.wifi.android.model;

/**
 * The columns every serialized stats item starts with: kind, sequence and caption, plus a note.
 */
public abstract class BaseItem {
    private String kind;
    private int sequence = Integer.MAX_VALUE;
    private String caption;
    private String note;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Quotes a field that holds a comma, a quote or a line break, doubling its quotes.
     */
    protected String escapeField(String value) {
        if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0) {
            return value;
        }
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    public abstract String serialize();
}
