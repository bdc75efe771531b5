/*
 * Thin pass-through that hands each click event to the statistics SDK, keeping callers off that
 * SDK's API. It adds no filtering or buffering of its own.
 */
package com.selronia.common.device;

import android.content.Context;

import com.pelvivia.log.Statistics;

/**
 * <p>Description : Click statistics, stored and uploaded by the statistics SDK</p>
 */
public final class EventReporter {

    /**
     * @param context the current page; null counts nothing
     * @param eventId event id
     */
    public static void reportEvent(Context context, String eventId) {
        Statistics.onEvent(context, eventId);
    }
}
