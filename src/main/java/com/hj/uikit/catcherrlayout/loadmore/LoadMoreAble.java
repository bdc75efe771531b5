/*
 * Declares the controls a loading layout uses on a list: reporting errors or completion, switching
 * loading on or off, registering a LoadMoreListener, and exposing the CommonAdapter whose list it
 * fills.
 */
package com.hj.uikit.catcherrlayout.loadmore;

import com.hj.uikit.catcherrlayout.adapter.CommonAdapter;

/**
 * 可加载更多的列表，CatchErrLayout 通过它控制列表底部的加载、出错和加载完毕状态
 */
public interface LoadMoreAble {

    void setLoadErr();

    void setOnLoadMoreListener(LoadMoreListener l);

    void setOnRefreshWhenScrollToButtom(boolean fresh);

    void setLoadCompleted(boolean isCompleted);

    boolean canAlldataFullScreen();

    boolean onTheLastBottom();

    void setCanLoadMore(boolean b);

    CommonAdapter getCommonAdapter();

    void autoLoadMore();
}
