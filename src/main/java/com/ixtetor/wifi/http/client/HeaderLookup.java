package com.ixtetor.wifi.http.client;

/**
 * 用于读取 HTTP response header 的属性
 */
public abstract class HeaderLookup {
    /**
     * get HTTP response header value by name
     * 
     * @param key name of header entity
     * @return header value with given name
     */
    public abstract String getHeader(String key);

}
