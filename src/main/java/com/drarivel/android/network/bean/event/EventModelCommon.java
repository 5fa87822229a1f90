/*
 * Serializable holder of the fields shared by every event in a report, such as the package, system
 * and app versions, device id, channel, network, locale, country, timezone and advertising
 * identifiers. All fields are Strings set through camelCase setters that write snake_case fields.
 * There are no getters or constructor, so toString is the only shown method that reads the values.
 */
package com.drarivel.android.network.bean.event;

import java.io.Serializable;

public class EventModelCommon implements Serializable {
    /**
     * Field names use snake_case while the setters use camelCase, so renaming a field changes its
     * label in toString but not the setter callers use.
     */
    private String pkg;
    private String sys_version;
    private String app_version;
    private String did;
    private String channel;
    private String network;
    private String locale;
    private String mcc;
    private String uid;
    private String country;
    private String afid;
    private String timezone;
    private String idfa;

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSysVersion(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAfid(String afid) {
        this.afid = afid;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    /**
     * Each value is wrapped in single quotes, so a field that was never set prints as 'null'
     * rather than being left out.
     */
    @Override
    public String toString() {
        return "EventModelCommon{" +
                "pkg='" + pkg + '\'' +
                ", sys_version='" + sys_version + '\'' +
                ", app_version='" + app_version + '\'' +
                ", did='" + did + '\'' +
                ", channel='" + channel + '\'' +
                ", network='" + network + '\'' +
                ", locale='" + locale + '\'' +
                ", mcc='" + mcc + '\'' +
                ", uid='" + uid + '\'' +
                ", country='" + country + '\'' +
                ", afid='" + afid + '\'' +
                ", timezone='" + timezone + '\'' +
                ", idfa='" + idfa + '\'' +
                '}';
    }
}
