/*
 * UpdateCallback.onComplete calls this once an update check has finished.
 */
package com.nortarel.upgrade;

interface OnFinishListener {

    void onFinish();

}
