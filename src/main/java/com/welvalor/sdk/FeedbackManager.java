/*
 * Static entry point for host apps, where each provide or set method forwards one value to the
 * shared FeedbackConfig and enterFeedbackActivity opens FeedbackMainActivity. The app key must be
 * provided before the screen is opened, because the launch checks for it first. The other values
 * are optional and can be set at any time before they are read.
 */
package com.welvalor.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvalor.sdk.activity.FeedbackMainActivity;

/**
 * 反馈入口管理器，建议在Application的onCreate方法中设置各种关键参数，其余可以在需要的地方调用设置
 * 1. appId与secretKey一定要设置
 * 2. 其余可以不用调用，但是在相应的地方可以想办法提供（如，gpsLongitude与gpsLatitude）
 */
public class FeedbackManager {

    //必需设置，[必需]
    public static void provideAppKey(String appId, String secretKey) {
        // Required, because enterFeedbackActivity throws unless both appId and secretKey are
        // non-empty.
        FeedbackConfig.getInstance().setAppKey(appId, secretKey);
    }

    public static void provideGpsInformation(String gpsInformation, double gpsLongitude, double gpsLatitude) {
        // FeedbackConfig stores the two coordinates as strings.
        FeedbackConfig.getInstance().setGpsInformation(gpsInformation, gpsLongitude, gpsLatitude);
    }

    public static void provideContactQQNumber(String contactQQNumber, String contactQQName) {
        FeedbackConfig.getInstance().setContactQQNumber(contactQQNumber, contactQQName);
    }

    public static void provideContactWechatNumber(String contactWechatNumber) {
        FeedbackConfig.getInstance().setContactWechatNumber(contactWechatNumber);
    }

    public static void setTranslucentStatusBar(boolean translucentStatusBar) {
        FeedbackConfig.getInstance().setTranslucentStatusBar(translucentStatusBar);
    }

    public static void provideFeedbackContentMinInputLength(int minInputLength) {
        FeedbackConfig.getInstance().setMinInputLength(minInputLength);
    }

    public static void provideFeedbackContentHint(String feedbackContentHint) {
        FeedbackConfig.getInstance().setFeedbackContentHint(feedbackContentHint);
    }

    public static void provideFeedbackTheme(int theme) {
        FeedbackConfig.getInstance().setTheme(theme);
    }

    public static void provideContactHint(String contactHint) {
        FeedbackConfig.getInstance().setContactHint(contactHint);
    }


    /**
     * Fails fast if the app key is missing, then starts the activity with from and memo as
     * optional extras.
     */
    public static void enterFeedbackActivity(Context context, String from, String memo) {
        //必需有appId与secretKey
        if (!FeedbackConfig.getInstance().isConfigured()) {
            throw new RuntimeException("could you provider appid or secretkey? It's necessary!");
        }

        Intent intent = new Intent(context, FeedbackMainActivity.class);
        // 如果启动Activity的Context为Application，需要设置
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A null or empty from or memo is left out of the intent rather than being sent as a blank
        // extra.
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("extra_from", from);
        }
        if (!TextUtils.isEmpty(memo)) {
            intent.putExtra("extra_memo", memo);
        }
        context.startActivity(intent);
    }
}
