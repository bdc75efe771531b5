/*
 * Empty Umeng callback passed when the Huawei branch disables Umeng push; both outcomes are
 * ignored.
 */
package com.hj.push;

import com.umeng.message.IUmengCallback;

final class DisableCallback implements IUmengCallback {
    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure(String s, String s1) {
    }
}
