/*
 * Keeps the current session (id, start, end, last time) and a JSON array of unsent events, stored
 * as strings in the tj2345_event preferences file. The add, read and remove methods are
 * synchronized on the class, so each read-modify-write of the array finishes before another
 * starts. DataSender reads the session and the events together, posts them, then removes as many
 * events as it read.
 */
package com.pelvivia.log.activation;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvivia.util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The local session and event store that DataSender sends from
 */
public class EventStore {

    private static SharedPreferences prefs(Context context) {
        // This file is separate from PrefsUtil's default one, so session and event keys never mix
        // with the uuid or the activation flags.
        return PrefsUtil.getPrefs(context, "tj2345_event");
    }

    /**
     * @return the time the session was last recorded, 0 if never
     */
    public static long getLastTime(Context context) {
        return prefs(context).getLong("last_time", 0L);
    }

    /**
     * Records the session; isStart marks a new session's start
     */
    public static synchronized void saveActivation(Context context, String sessionId, boolean isStart) {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs(context).edit();
        // last_time moves on every call. A start also drops end_time, so getSession reports
        // last_time as the end until updateEndStamp runs.
        editor.putString("session_id", sessionId).putLong("last_time", now);
        if (isStart) {
            editor.putLong("start_time", now).remove("end_time");
        }
        editor.commit();
    }

    public static String getSessionId(Context context) {
        return prefs(context).getString("session_id", "");
    }

    /**
     * Sets the session's end time
     */
    public static synchronized void updateEndStamp(Context context, String sessionId) {
        long now = System.currentTimeMillis();
        prefs(context).edit().putString("session_id", sessionId).putLong("end_time", now)
                .putLong("last_time", now).commit();
    }

    public static void saveEvent(Context context, String who) {
        addEvent(context, who, null, false);
    }

    public static void saveEvents(Context context, Map<String, String> map) {
        addEvent(context, null, map, false);
    }

    public static void saveBackgroundEvent(Context context, String who, boolean background) {
        addEvent(context, who, null, background);
    }

    /**
     * Rewrites the whole stored array each time. A JSONException drops this one event and leaves
     * the stored array as it was.
     */
    private static synchronized void addEvent(Context context, String who, Map<String, String> map,
                                              boolean background) {
        try {
            JSONObject event = new JSONObject();
            event.put("who", who);
            if (map != null) {
                event.put("params", new JSONObject(map));
            }
            if (background) {
                event.put("background", true);
            }
            event.put("time", System.currentTimeMillis());
            // Tags the event with whatever session id is stored, "" if none has been saved.
            event.put("sessionId", getSessionId(context));
            JSONArray events = getEvents(context);
            events.put(event);
            prefs(context).edit().putString("events", events.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the session (sessionId, start, end)
     */
    public static JSONObject getSession(Context context) throws JSONException {
        SharedPreferences prefs = prefs(context);
        JSONObject session = new JSONObject();
        session.put("sessionId", getSessionId(context));
        session.put("start", prefs.getLong("start_time", 0L));
        // The end falls back to last_time, then to 0, so an open session reports its latest
        // activity.
        session.put("end", prefs.getLong("end_time", prefs.getLong("last_time", 0L)));
        return session;
    }

    /**
     * @return the events not yet sent
     */
    public static synchronized JSONArray getEvents(Context context) {
        try {
            return new JSONArray(prefs(context).getString("events", "[]"));
        } catch (JSONException e) {
            // Unreadable stored text reads as empty, and the next add then overwrites it with a
            // one-event array.
            return new JSONArray();
        }
    }

    /**
     * Removes the first count events, which have been sent
     */
    public static synchronized void removeEvents(Context context, int count) {
        JSONArray events = getEvents(context);
        JSONArray rest = new JSONArray();
        // A count at or above the length leaves an empty array. For example, 5 stored and a count
        // of 3 keeps the entries at indices 3 and 4.
        for (int i = count; i < events.length(); i++) {
            rest.put(events.opt(i));
        }
        prefs(context).edit().putString("events", rest.toString()).commit();
    }
}
