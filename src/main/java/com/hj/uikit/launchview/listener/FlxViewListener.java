/*
 * Interface with no methods; FlxView stores it as its click listener.
 */
package com.hj.uikit.launchview.listener;

public interface FlxViewListener {
}
