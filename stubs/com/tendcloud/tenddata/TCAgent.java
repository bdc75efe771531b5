/*
 * Stand-in for TalkingData's TCAgent (the TalkingData analytics SDK is not served): a plain
 * stand-in that lets the app run. Once init has given it an app id, the page views that the pages
 * report through the JS bridge are written to the log with that app id instead of being sent to
 * TalkingData; before init they are dropped, as the SDK drops them.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {

    private static final String TAG = "TCAgent";

    private static volatile String appId;

    private TCAgent() {
    }

    /**
     * The context and channel are ignored here, whereas TalkingData's init also records the
     * channel for its reports.
     */
    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
    }

    public static void onPageStart(Context context, String pageName) {
        if (appId != null) {
            Log.d(TAG, appId + " page start: " + pageName);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (appId != null) {
            Log.d(TAG, appId + " page end: " + pageName);
        }
    }
}
