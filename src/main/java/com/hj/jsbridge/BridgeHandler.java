/*
 * Contract for native code that the bridge runs when the page calls it by name.
 */
package com.hj.jsbridge;

/**
 * Native side of a JS handler, registered by name on a BridgeWebView. Called on the main thread
 * with the JSON text of the page's data; callback is never null.
 */
public interface BridgeHandler {

    void handle(String data, BridgeCallback callback);
}
