/*
 * Whenever the feedback list's scroll state changes, including when it comes to rest, hides the
 * soft keyboard for the view that has focus in the activity and clears that focus. If nothing has
 * focus it does nothing, and scroll position updates are ignored.
 */
package com.welvalor.sdk.activity;

import android.view.View;
import android.widget.AbsListView;

import com.welvalor.sdk.util.CommonUtils;

/**
 * 主界面反馈数据列表项活动时的监听滚动回调。隐藏输入法键盘
 */
final class MainHideKeyboardScrollListener implements AbsListView.OnScrollListener {

    final FeedbackMainActivity activity;

    MainHideKeyboardScrollListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当有滚动时，清除当前焦点
        View focusView = activity.getCurrentFocus();
        if (null != focusView) {
            // 隐藏虚拟键盘
            CommonUtils.hideKeyboard(activity, focusView);
            focusView.clearFocus();
        }
    }
}
