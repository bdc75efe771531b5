/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.hj.uikit.passwordkeypad.view;

public interface Marker {
}
