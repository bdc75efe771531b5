/*
 * Receives the location broadcast and turns it into state on BaseWebActivity. It writes the result
 * into nativeLocation, answers the pending bridgeCallback and then calls onLocationResult with
 * true or false. PermissionRequestHandler stores that callback when the page asks for a location,
 * and this receiver answers it.
 */
package com.selronia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selronia.JsInteract.BridgeJsonUtils;

final class LocationReceiver extends BroadcastReceiver {
    final BaseWebActivity activity;

    LocationReceiver(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String country = intent.getStringExtra("country");
            String province = intent.getStringExtra("province");
            String city = intent.getStringExtra("city");
            // A missing country or city counts as a failure: the city gets a failure label, the
            // callback receives success JSON with an empty string, and onLocationResult(false)
            // follows. An empty province alone does not fail.
            if (TextUtils.isEmpty(country) || TextUtils.isEmpty(city)) {
                this.activity.nativeLocation.setCity("定位失败");
                if (this.activity.bridgeCallback != null) {
                    this.activity.bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson(""));
                    // Clearing the field means a stored callback is answered at most once, even if
                    // more broadcasts arrive.
                    this.activity.bridgeCallback = null;
                }
                this.activity.onLocationResult(false);
                return;
            }
            // Only locations in mainland China are accepted.
            boolean outside = !("中国".equals(country) && !city.contains("香港") && !city.contains("澳门") && !city.contains("台湾"));
            if (!outside) {
                // Country and province are written only on success, so after a failed or rejected
                // fix the earlier values stay in nativeLocation.
                this.activity.nativeLocation.setCountry(country);
                this.activity.nativeLocation.setProvince(province);
                this.activity.nativeLocation.setCity(city);
                if (this.activity.bridgeCallback != null) {
                    // The whole nativeLocation object is the success payload.
                    this.activity.bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson(this.activity.nativeLocation));
                    this.activity.bridgeCallback = null;
                }
                this.activity.onLocationResult(true);
            } else {
                // A fix outside the accepted area reaches the page the same way as a failure; only
                // the city label differs.
                this.activity.nativeLocation.setCity("未知位置");
                if (this.activity.bridgeCallback != null) {
                    this.activity.bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson(""));
                    this.activity.bridgeCallback = null;
                }
                this.activity.onLocationResult(false);
            }
        } else {
            // A null intent is handled like missing fields.
            this.activity.nativeLocation.setCity("定位失败");
            if (this.activity.bridgeCallback != null) {
                this.activity.bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson(""));
                this.activity.bridgeCallback = null;
            }
            this.activity.onLocationResult(false);
        }
    }
}
