/*
 * Creates the shared FeedbackConfig once, when this class is initialized.
 */
package com.welvalor.sdk;

/**
 * 持有FeedbackConfig的单例
 */
final class FeedbackConfigHolder {
    static final FeedbackConfig instance = new FeedbackConfig();
}
