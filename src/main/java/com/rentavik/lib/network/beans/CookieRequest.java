/*
 * Mutable request bean that carries a target, cookie fields and an array of CookieHolder entries,
 * tied to the CookieRefresher passed at construction. Callers fill it through the public setters,
 * and because the fields are public they can also be read or written directly.
 */
package com.rentavik.lib.network.beans;

import com.rentavik.lib.network.beans.cookie.CookieHolder;

public final class CookieRequest {

    /**
     * Marked transient, so default Java serialization leaves the owner reference out; the field is
     * final and is set only by the constructor.
     */
    final transient CookieRefresher owner;
    public String target;
    public String domain;
    public String name;
    public String value;
    public String note;
    public String prefix;
    public Integer version;
    public CookieHolder[] cookies;
    public String label;
    public String appId;

    /**
     * Every request starts with prefix "cq", version 1 and an empty note; target, domain, name,
     * value, cookies, label and appId stay null until set.
     */
    public CookieRequest(final CookieRefresher owner) {
        this.owner = owner;
        this.prefix = "cq";
        this.version = 1;
        this.note = "";
    }

    private String getPrefix() {
        return prefix;
    }

    private void setVersion(final Integer version) {
        this.version = version;
    }

    private String getDomain() {
        return domain;
    }

    private String getTarget() {
        return target;
    }

    private String getName() {
        return name;
    }

    private CookieHolder[] getCookies() {
        return cookies;
    }

    private String getValue() {
        return value;
    }

    private void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    private Integer getVersion() {
        return version;
    }

    private void setNote(final String note) {
        this.note = note;
    }

    private String getNote() {
        return note;
    }

    private String getLabel() {
        return label;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final void setCookies(CookieHolder[] cookies) {
        this.cookies = cookies;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
