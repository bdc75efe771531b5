/*
 * Sets up FeedbackManager with an app key and secret from string resources, two hint texts and a
 * theme, then opens its feedback activity from the stored BaseWebActivity.
 */
package com.selronia.base;

import com.welvalor.sdk.FeedbackManager;
import com.hj.util.ResourceUtils;
import com.velvolix.b2b2p.R;

final class FeedbackTask implements Runnable {
    final FeedbackHandler handler;

    FeedbackTask(FeedbackHandler feedbackHandler) {
        this.handler = feedbackHandler;
    }

    @Override
    public final void run() {
        BaseWebActivity baseWebActivity = this.handler.activity;
        FeedbackManager.provideAppKey(ResourceUtils.getString(R.string.feed_back_app_id), ResourceUtils.getString(R.string.feed_back_app_secret_key));
        FeedbackManager.provideContactHint("留下联系方式帮助更快联系到您");
        FeedbackManager.provideFeedbackContentHint("感谢您的留言！");
        FeedbackManager.provideFeedbackTheme(R.style.FeedbackBaseNormalTheme);
        // The provide calls come first so the screen opens with these settings. Any exception from
        // opening it is only printed, so the UI thread carries on.
        try {
            FeedbackManager.enterFeedbackActivity(baseWebActivity, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
