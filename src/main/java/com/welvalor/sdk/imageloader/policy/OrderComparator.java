/*
 * Ranks image tasks by their order field, smaller order first.
 */
package com.welvalor.sdk.imageloader.policy;

import com.welvalor.sdk.imageloader.task.ImageTask;

/**
 * 根据task的顺序作为优先级比较
 */
public final class OrderComparator implements ItemComparator {

    @Override
    public final int compare(ImageTask t1, ImageTask t2) {
        // For orders 3 and 7 this returns -4, so the first task sorts ahead.
        return t1.order - t2.order;
    }
}
