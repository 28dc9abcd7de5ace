/*
 * Plain data holder for one cookie's domain, path, name and value plus an array of CookieHolder
 * entries.
 */
package com.rentavik.lib.network.beans;

import com.rentavik.lib.network.beans.cookie.CookieHolder;

public class CookieData {

    public String domain;
    public String path;
    public String name;
    public String value;
    public CookieHolder[] cookies;

    public final String getValue() {
        return value;
    }
}
