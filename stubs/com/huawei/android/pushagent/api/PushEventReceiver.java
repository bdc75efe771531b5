package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

/**
 * Stand-in for the Huawei push SDK (com.huawei.android.pushagent, served by no registry): the
 * receiver base apps extend.
 */
public abstract class PushEventReceiver extends PushReceiver {
}
