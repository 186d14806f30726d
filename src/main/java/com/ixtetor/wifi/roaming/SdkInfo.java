/*
 * Plain holder of the roaming lib's descriptive values, filled through setters.
 */
package com.ixtetor.wifi.roaming;

/**
 * Name, version and release date of the roaming lib.
 */
public class SdkInfo {
    /**
     * The library name has a setter but no getter in this class.
     */
    private String libraryName;
    private String fileName;
    private String version;
    /**
     * The release date is a long and stays 0 until setReleaseDate is called.
     */
    private long releaseDate;

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }
}
