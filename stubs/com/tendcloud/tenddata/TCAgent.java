/*
 * Stand-in for TalkingData's TCAgent (the TalkingData analytics SDK is not served): a plain
 * stand-in that lets the app run. Page views the pages report through the JS bridge are written to
 * the log instead of being sent to TalkingData.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {

    private static final String TAG = "TCAgent";

    private TCAgent() {
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end: " + pageName);
    }
}
