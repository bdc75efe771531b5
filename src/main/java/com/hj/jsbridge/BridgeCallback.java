/*
 * Single-method callback that receives one bridge reply's data as a string.
 */
package com.hj.jsbridge;

/**
 * Answer to one bridge call. May be called from any thread, and after the page is gone.
 */
public interface BridgeCallback {

    void onCallBack(String data);
}
