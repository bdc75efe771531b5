package com.selronia.common.device;

import android.content.Context;

import com.pelvivia.log.Statistics;

/**
 * <p>Description : 点击事件统计，交给统计 SDK 保存并上报</p>
 */
public final class EventReporter {

    /**
     * @param context 当前页面，可为 null（此时不统计）
     * @param eventId 事件 id
     */
    public static void reportEvent(Context context, String eventId) {
        Statistics.onEvent(context, eventId);
    }
}
