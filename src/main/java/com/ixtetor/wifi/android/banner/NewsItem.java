/*
 * Holds one news entry from the news list or database and picks a localized title or subtitle;
 * several of its getters replace null with a default. Titles and subtitles are kept as raw
 * "locale:base64" strings joined by "|". Each localized getter parses and decodes them through
 * parseMap on every call, then chooses an entry for the given Locale, with English as the
 * fallback.
 */
package com.ixtetor.wifi.android.banner;

import android.text.TextUtils;

import com.ixtetor.wifi.thirdparty.codec.binary.base64.Base64Codec;

import java.util.HashMap;
import java.util.Locale;

public class NewsItem extends BaseInfo {

    private int newsId;
    private String lastChangeTime;
    private String cid;
    private String cmd;
    private String linkUrl;
    private String fileUrl;
    private String fileCheckSum;
    private String serverTime;
    private String title;
    /**
     * ContentDownloader sets this to download_success or download_error; the getter returns it as
     * is, so it can be null.
     */
    private String fileDownloadFlag;
    /**
     * Raw encoded text, decoded only when a localized title is requested; subTitleMap has the same
     * form.
     */
    private String titleMap;
    private String subTitleMap;
    /** "Added", "Removed" or "Updated", as the news list gives it. */
    private String status;
    
    /*
     * Parses "locale:base64value" entries separated by "|" into a map of decoded values.
     */
    private HashMap parseMap(String ori_str){
        // Walks the string pair by pair: startIndex marks the locale, the ":" ends it, and the
        // next "|" ends the value. Tracing "en:AAAA|zh-Hans:BBBB": ":" at 2 gives "en", "|" at 7
        // gives the value "AAAA" and startIndex 8; ":" at 15 gives "zh-Hans", and with no further
        // "|" the value runs to the end and the loop stops. Null or empty input returns null.
        int searchIndex = 0;
        HashMap map = null;
        if(!TextUtils.isEmpty(ori_str)){
            map = new HashMap();
            int startIndex = 0;
            while(searchIndex != -1){
                int endIndex = ori_str.indexOf(":", searchIndex);
                String locale;
                String localMap;
                if(endIndex > startIndex){
                    locale = ori_str.substring(startIndex,endIndex);
                    
                    endIndex++;
                    searchIndex = ori_str.indexOf("|", endIndex);
                    localMap = searchIndex > endIndex ? ori_str.substring(endIndex, searchIndex) : ori_str.substring(endIndex);
                    startIndex = searchIndex + 1;
                }
                else{
                    // No ":" after startIndex, or an empty locale, ends parsing; pairs read so far
                    // stay in the map.
                    searchIndex = endIndex;
                    localMap = null;
                    locale = null;
                }
                if(localMap == null){
                    break;
                }
                Base64Codec bs = new Base64Codec();
                // Decoded bytes become a String in the platform default charset; a repeated locale
                // overwrites its earlier value.
                map.put(locale, new String(bs.decode(localMap.getBytes())));
            }
            return map;
        }
        return map;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setLastChangeTime(String time) {
        lastChangeTime = time;
    }
    
    public String getLastChangeTime() {
        return lastChangeTime == null ? "" : lastChangeTime;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        // A missing command defaults to "url".
        return cmd == null ? "url" : cmd;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl == null ? "" : linkUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl == null ? "" : fileUrl;
    }

    public void setFileCheckSum(String fileCheckSum) {
        this.fileCheckSum = fileCheckSum;
    }

    public String getFileCheckSum() {
        return fileCheckSum == null ? "" : fileCheckSum;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getServerTime() {
        return serverTime == null ? "" : serverTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setFileDownloadFlag(String fileDownloadFlag) {
        this.fileDownloadFlag = fileDownloadFlag;
    }

    public String getFileDownloadFlag() {
        return fileDownloadFlag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTitleMap(String titleMap) {
        this.titleMap = titleMap;
    }

    public String getTitleMap() {
        return titleMap == null ? "" : titleMap;
    }

    public void setSubTitleMap(String subTitleMap) {
        this.subTitleMap = subTitleMap;
    }

    public String getSubTitleMap() {
        return subTitleMap == null ? "" : subTitleMap;
    }
    
    /*
     * Get the localized title from title map.
     */
    public String getLocalizedTitle(Locale locale){
        String localTitle = "";
        
        // Locale.equals compares the whole locale, so only exactly en, zh, zh_CN or zh_TW choose a
        // key; en_US or zh_HK take no branch and fall to the "en" entry.
        HashMap titleMap = parseMap(this.titleMap);
        if(titleMap != null && !titleMap.isEmpty()){
            //Get current locale title.
            if ( locale.equals(Locale.ENGLISH) ) {
                localTitle = (String) titleMap.get("en");
            } else if (locale.equals(Locale.CHINESE) || locale.equals(Locale.CHINA) ) {
                localTitle = (String) titleMap.get("zh-Hans");
            } else  if ( locale.equals(Locale.TAIWAN) ) {
                localTitle = (String) titleMap.get("zh-Hant");
            }
            
            // An empty or missing entry falls back to English; if "en" is also absent, the method
            // returns null rather than an empty string.
            if(TextUtils.isEmpty(localTitle)){
                localTitle = (String) titleMap.get("en"); 
            }
            
        }else{
            localTitle="";
        }
        
        return localTitle;
    }
    
    /*
     * Get the localized subtitle from subtitle map.
     */
    public String getLocalizedSubTitle(Locale locale){
        // Same choice and fallback as getLocalizedTitle, applied to the subtitle map, so it too
        // can return null.
        String localSubTitle = "";
        
        HashMap subtitleMap = parseMap(this.subTitleMap);
        if(subtitleMap != null && !subtitleMap.isEmpty()){
            //Get current locale subtitle.
            if ( locale.equals(Locale.ENGLISH) ) {
                localSubTitle = (String) subtitleMap.get("en");
            } else if (locale.equals(Locale.CHINESE) || locale.equals(Locale.CHINA) ) {
                localSubTitle = (String) subtitleMap.get("zh-Hans");
            } else  if ( locale.equals(Locale.TAIWAN) ) {
                localSubTitle = (String) subtitleMap.get("zh-Hant");
            }
            
            if(TextUtils.isEmpty(localSubTitle)){
                localSubTitle = (String) subtitleMap.get("en"); 
            }
            
        }else{
            localSubTitle="";
        }
        
        return localSubTitle;
    }

}
