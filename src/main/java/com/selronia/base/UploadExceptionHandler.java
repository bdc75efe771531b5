/*
 * Reports page errors: the "error" field of the call's JSON is wrapped in a Throwable and posted
 * to CrashReport as a caught exception, so it is recorded without crashing the app. Empty or
 * missing values are skipped, and no reply is sent.
 */
package com.selronia.base;

import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.tencent.bugly.crashreport.CrashReport;

final class UploadExceptionHandler extends MainThreadBridgeHandler
{
    final BaseWebActivity activity;

    UploadExceptionHandler(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    protected final void onBridgeCall(String data, BridgeCallback bridgeCallback)
    {
        String error = (String) BridgeJsonUtils.optJsonValue(data, "error", "");
        if (!TextUtils.isEmpty(error))
        {
            CrashReport.postCatchedException(new Throwable(error));
        }
    }
}
