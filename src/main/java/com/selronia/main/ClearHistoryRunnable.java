/*
 * Clears the back history of MainActivity's web view when run, doing nothing if the view is null.
 */
package com.selronia.main;

final class ClearHistoryRunnable implements Runnable {
    final MainActivity activity;

    ClearHistoryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.webView != null) {
            activity.webView.clearHistory();
        }

    }
}
