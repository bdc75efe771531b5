/*
 * Holds the feedback screen's settings in one shared FeedbackConfig, which getInstance fetches
 * from FeedbackConfigHolder. FeedbackManager writes into it through the setters, and other code
 * reads the values back through the getters. isConfigured tells whether the two required
 * credentials are present. Nothing is validated or synchronized, so each value is whatever was
 * last set.
 */
package com.welvalor.sdk;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 反馈项目的配置选项入口
 */
public class FeedbackConfig implements Serializable {
    private static final int defaultTheme = R.style.FeedbackBaseTheme;

    //设置的主题Id,默认为{@link #defaultTheme}
    private int theme = defaultTheme;

    /**
     * All of these stay null until their setter runs, and the GPS coordinates are kept as text
     * rather than as doubles.
     */
    private String appId, secretKey, contactHint, contactQQNumber, contactQQName, contactWechatNumber, feedbackContentHint, gpsInformation, gpsLongitude, gpsLatitude;

    //最小可以输入的字符数
    private int minInputLength = 3;

    //是否需要设置透明状态栏
    private boolean translucentStatusBar = true;

    // 单例模式
    FeedbackConfig() {
    }

    /**
     * Every call returns the same object held by FeedbackConfigHolder, so a setting made in one
     * place is seen by every caller.
     */
    public static FeedbackConfig getInstance() {
        return FeedbackConfigHolder.instance;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setContactWechatNumber(String contactWechatNumber) {
        this.contactWechatNumber = contactWechatNumber;
    }

    /**
     * Coordinates are turned into strings with String.valueOf, so a longitude of 116.5 is stored
     * as "116.5".
     */
    public void setGpsInformation(String gpsInformation, double gpsLongitude, double gpsLatitude) {
        this.gpsInformation = gpsInformation;
        this.gpsLongitude = String.valueOf(gpsLongitude);
        this.gpsLatitude = String.valueOf(gpsLatitude);
    }

    /**
     * Both values are stored as given, and isConfigured later requires each of them to be neither
     * null nor empty.
     */
    public void setAppKey(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public void setTranslucentStatusBar(boolean translucentStatusBar) {
        this.translucentStatusBar = translucentStatusBar;
    }

    /**
     * No lower bound is enforced, and the default of 3 stays in place until this is called.
     */
    public void setMinInputLength(int minInputLength) {
        this.minInputLength = minInputLength;
    }

    public void setFeedbackContentHint(String feedbackContentHint) {
        this.feedbackContentHint = feedbackContentHint;
    }

    public void setContactQQNumber(String contactQQNumber, String contactQQName) {
        this.contactQQNumber = contactQQNumber;
        this.contactQQName = contactQQName;
    }

    /**
     * True only when appId and secretKey are both neither null nor empty.
     * FeedbackManager.enterFeedbackActivity throws when this is false.
     */
    public boolean isConfigured() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(secretKey);
    }

    public String getAppId() {
        return appId;
    }

    public void setContactHint(String contactHint) {
        this.contactHint = contactHint;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getContactHint() {
        return contactHint;
    }

    public String getContactQQNumber() {
        return contactQQNumber;
    }

    public String getContactQQName() {
        return contactQQName;
    }

    public String getContactWechatNumber() {
        return contactWechatNumber;
    }

    public String getFeedbackContentHint() {
        return feedbackContentHint;
    }

    public int getMinInputLength() {
        return minInputLength;
    }

    public int getTheme() {
        return theme;
    }

    public String getGpsInformation() {
        return gpsInformation;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public boolean isTranslucentStatusBar() {
        return translucentStatusBar;
    }
}
