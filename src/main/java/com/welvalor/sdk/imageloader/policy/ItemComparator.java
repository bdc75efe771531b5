/*
 * Defines the ranking rule that ImageTask.compareTo hands each comparison to.
 */
package com.welvalor.sdk.imageloader.policy;

import com.welvalor.sdk.imageloader.task.ImageTask;

/**
 * 比较两个task的优先级
 */
public interface ItemComparator {

    int compare(ImageTask t1, ImageTask t2);
}
