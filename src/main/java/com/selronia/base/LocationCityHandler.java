/*
 * Bridge handler that starts a location lookup for a web page and parks the page's callback on the
 * activity, so code handling the location result can answer through it.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.common.location.LocationHelper;

final class LocationCityHandler implements BridgeHandler {
    final BaseWebActivity activity;

    LocationCityHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        // Only one pending callback is kept; a second request made before the first is answered
        // replaces it.
        this.activity.bridgeCallback = callback;
        LocationHelper.getInstance().start(this.activity);
    }
}
