/*
 * Callback that receives the label of each pressed keypad key.
 */
package com.hj.uikit.passwordkeypad.view;

public interface KeyClickListener {
    void onKeyClick(String key);
}
