/*
 * Keeps two values in the default preferences for the statistics sender: accumulated foreground
 * time and a parked activation payload. refresh() must run on every foreground change so that
 * resume_time and use_time stay paired. removeUseTime takes off what DataSender has sent.
 */
package com.pelvivia.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvivia.util.PrefsUtil;

/**
 * Foreground time of the session, and activation data not yet sent
 */
class SessionHelper {

    /**
     * Updates the session from Statistics.isForeground: notes the time on coming to the front, adds up the foreground time on leaving it
     */
    static synchronized void refresh(Context context) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        long now = System.currentTimeMillis();
        if (Statistics.isForeground) {
            prefs.edit().putLong("resume_time", now).commit();
        } else {
            long resumeTime = prefs.getLong("resume_time", 0L);
            // With no recorded resume time nothing is added, and removing it afterwards stops a
            // second background refresh from counting the same span twice. For example, use_time
            // 500, resume 1000 and now 4000 give 3500.
            if (resumeTime > 0) {
                prefs.edit().putLong("use_time", prefs.getLong("use_time", 0L) + now - resumeTime)
                        .remove("resume_time").commit();
            }
        }
    }

    /**
     * @return the foreground time not yet sent (ms)
     */
    static long getUseTime(Context context) {
        return PrefsUtil.getPrefs(context).getLong("use_time", 0L);
    }

    /**
     * Takes off the foreground time that has been sent
     */
    static synchronized void removeUseTime(Context context, long sent) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        // Subtracting keeps any time added between the read and the successful send.
        prefs.edit().putLong("use_time", prefs.getLong("use_time", 0L) - sent).commit();
    }

    /**
     * @return activation data whose sending failed, "" if none
     */
    static String getPendingData(Context context) {
        return PrefsUtil.getPrefs(context).getString("pending_activation", "");
    }

    static void setPendingData(Context context, String data) {
        PrefsUtil.getPrefs(context).edit().putString("pending_activation", data).commit();
    }
}
