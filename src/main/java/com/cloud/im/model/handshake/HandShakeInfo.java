/*
 * Carries the client's handshake data: device, OS, app version, language, locale, time zone, push
 * tokens, and a token, random, timestamp and digest group. A caller gets a builder from
 * newBuilder(), chains setters, and build() passes the builder to the constructor, which copies
 * each field by plain assignment. Builder fields start with defaults, so a build with no setters
 * gives empty strings, zeros, locale "en", the language DimenUtils reported when the builder was
 * made, and null for digest and imcc.
 */
package com.cloud.im.model.handshake;

import com.cloud.im.util.DimenUtils;

import java.util.Arrays;

public class HandShakeInfo {
  public String token;

  public int random;

  public long timestamp;

  /**
   * 设备ID
   */
  public String deviceId;

  /**
   * 操作系统
   */
  public String os;

  /**
   * 应用版本号
   */
  public String appVersion;

  /**
   * 应用当前语言
   */
  public String lang;

  public byte[] digest;

  public String deviceToken;

  /**
   * 本地化使用
   */
  public String locale;

  /**
   * 时区ID
   */
  public int tz;

  public long versionCode;

  public String imcc;

  /**
   * the push token of xiaomi
   */
  public String xiaomiToken;

  /**
   * the push token of huawei
   */
  public String huaweiToken;


  /**
   * Copies each builder field as is; the digest array is shared by reference with the builder, so
   * writes into that array after build show up in both objects.
   */
  public HandShakeInfo(HandShakeInfoBuilder builder) {
    this.token = builder.token;
    this.random = builder.random;
    this.timestamp = builder.timestamp;
    this.deviceId = builder.deviceId;
    this.os = builder.os;
    this.appVersion = builder.appVersion;
    this.lang = builder.lang;
    this.digest = builder.digest;
    this.deviceToken = builder.deviceToken;
    this.locale = builder.locale;
    this.tz = builder.tz;
    this.versionCode = builder.versionCode;
    this.imcc = builder.imcc;
    this.xiaomiToken = builder.xiaomiToken;
    this.huaweiToken = builder.huaweiToken;
  }

  /**
   * Prints every field, with digest shown as its element list through Arrays.toString, which
   * prints "null" when no digest was set.
   */
  @Override
  public String toString() {
    return "HandShakeInfo{" +
        "token='" + token + '\'' +
        ", random=" + random +
        ", timestamp=" + timestamp +
        ", deviceId='" + deviceId + '\'' +
        ", os='" + os + '\'' +
        ", appVersion='" + appVersion + '\'' +
        ", lang='" + lang + '\'' +
        ", digest=" + Arrays.toString(digest) +
        ", deviceToken='" + deviceToken + '\'' +
        ", locale='" + locale + '\'' +
        ", tz=" + tz +
        ", versionCode=" + versionCode +
        ", imcc='" + imcc + '\'' +
        ", xiaomiToken='" + xiaomiToken + '\'' +
        ", huaweiToken='" + huaweiToken + '\'' +
        '}';
  }

  public static HandShakeInfoBuilder newBuilder() {
    return new HandShakeInfoBuilder();
  }

  /**
   * Mutable builder whose public fields hold the defaults; each setter returns this so calls
   * chain, and random and digest have no setter, so they change only by assigning the public field
   * directly.
   */
  public static class HandShakeInfoBuilder {
    public String token = "";

    public int random = 0;

    public long timestamp = 0L;

    public String deviceId = "";

    /**
     * 操作系统
     */
    public String os = "";

    public String appVersion = "";

    /**
     * Read once when the builder is created, so a later language change is not picked up unless
     * setLang is called.
     */
    public String lang = DimenUtils.getLanguage();

    public byte[] digest = null;

    public String deviceToken = "";

    public String locale = "en";

    /**
     * Stays at the int default 0 until setTz is called.
     */
    public int tz;

    public long versionCode = 0L;

    /**
     * Unlike the other string fields this has no default, so it stays null unless setImcc is
     * called.
     */
    public String imcc;

    public String xiaomiToken = "";

    public String huaweiToken = "";


    public HandShakeInfoBuilder setToken(String token) {
      this.token = token;
      return this;
    }

    public HandShakeInfoBuilder setTz(int tz) {
      this.tz = tz;
      return this;
    }

    public HandShakeInfoBuilder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public HandShakeInfoBuilder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public HandShakeInfoBuilder setVersionCode(long versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    public HandShakeInfoBuilder setOs(String os) {
      this.os = os;
      return this;
    }

    public HandShakeInfoBuilder setAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public HandShakeInfoBuilder setLang(String lang) {
      this.lang = lang;
      return this;
    }

    public HandShakeInfoBuilder setDeviceToken(String deviceToken) {
      this.deviceToken = deviceToken;
      return this;
    }

    public HandShakeInfoBuilder setLocale(String locale) {
      this.locale = locale;
      return this;
    }

    public HandShakeInfoBuilder setImcc(String imcc) {
      this.imcc = imcc;
      return this;
    }

    public HandShakeInfoBuilder setXiaomiToken(String xiaomiToken) {
      this.xiaomiToken = xiaomiToken;
      return this;
    }

    public HandShakeInfoBuilder setHuaweiToken(String huaweiToken) {
      this.huaweiToken = huaweiToken;
      return this;
    }

    /**
     * Each call makes a new HandShakeInfo from the builder's current values, so one builder can
     * produce several objects.
     */
    public HandShakeInfo build() {
      return new HandShakeInfo(this);
    }
  }


}
