/*
 * Starts a location request for the page. It stores the callback in bridgeCallback, where
 * LocationReceiver later answers it, and asks PermissionRequests for location permission with
 * request code 100.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.permission.PermissionRequests;

final class PermissionRequestHandler implements BridgeHandler {
    final BaseWebActivity activity;

    PermissionRequestHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        this.activity.bridgeCallback = callback;
        PermissionRequests.requestLocationPermission(this.activity, 100);
    }
}
