/*
 * ListView that accepts only CommonAdapter and keeps one footer container, whose content is
 * swapped among loading, error or hint, and no-more-data views. The touch listener records whether
 * the finger moves up, and the scroll listener combines this with being at the bottom. From that
 * it either shows a hint or posts a delayed call to the LoadMoreListener. mIsLoadingOrComplete
 * blocks duplicate posts until the caller reports the result through setLoadCompleted or
 * setLoadErr. nodataMoreMode controls how the no-more-data footer appears.
 */
package com.hj.uikit.catcherrlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.uikit.R;
import com.hj.uikit.catcherrlayout.adapter.CommonAdapter;
import com.hj.uikit.catcherrlayout.loadmore.LoadMoreAble;
import com.hj.uikit.catcherrlayout.loadmore.LoadMoreListener;

public class GyListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener, LoadMoreAble {

    private static final String TAG = "HJ_UIkit_GyListView";

    /**
     * True from posting a load-more until setLoadCompleted or setLoadErr. While true, no further
     * load-more is posted.
     */
    private boolean mIsLoadingOrComplete = false;

	/**
	 * 1 shows the no-more-data view after 200 ms and only if the list overflows the screen. 2
	 * never shows it, and any other value shows it at once.
	 */
	private int nodataMoreMode = 0;

	private CharSequence defaltErrStr, defaltNodataStr,defaltWarnWhenRefreshStr,defaltWarnWhenPullStr,defaltLoadingStr;

	LoadMoreListener mOnLoadMoreListener;

    /**
     * True after a successful page or an error, meaning another page may be requested. When
     * scrolling stops, it decides whether the loading footer is put back.
     */
    private boolean isNeedToLoadMore = false;
    /**
     * When true, reaching the bottom only shows the wait-for-refresh hint instead of loading more.
     */
    private boolean isFresh = true;

    private boolean canLoadMore = true;
    /* 每次判断手指上下移动时的点,垂直坐标点 */
    float lastY;
    boolean isFirstClick = true;
    //当前是否处于向上移动
    boolean isUpMove = false;

    private boolean mIsAllVisible;
    /**
     * Added once as the list's footer. The three state views are added to and removed from this
     * container, never from the list.
     */
    RelativeLayout footerParent;

    private View mLoadMoreView;
    /* 加载完毕显示的footview */
    View mLoadCompleteView;


    private View mLoadErrView;
    private TextView tvErrFoot;

    public GyListView(Context context) {
        super(context);
        init(context);
    }

	/**
	 * Reads five footer texts from the GyListView styleable and falls back to built-in defaults
	 * for any empty one. These must be set before init, which copies the loading and no-data texts
	 * into the inflated footers.
	 */
	public GyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(attrs != null){
			final TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.GyListView);
			defaltErrStr = 		 a.getText(R.styleable.GyListView_defalt_err_str);
			defaltNodataStr = 	 a.getText(R.styleable.GyListView_defalt_nodata_str);
			defaltWarnWhenRefreshStr = a.getText(R.styleable.GyListView_defalt_warn_when_refresh_str);
			 defaltWarnWhenPullStr = 	 a.getText(R.styleable.GyListView_defalt_warn_when_pull_str);
			defaltLoadingStr = a.getText(R.styleable.GyListView_defalt_loading_str);
			if(TextUtils.isEmpty(defaltErrStr)){
				defaltErrStr = "上拉加载更多";
			}
			if(TextUtils.isEmpty(defaltNodataStr)){
				defaltNodataStr = "没有更多数据啦";
			}
			if(TextUtils.isEmpty(defaltWarnWhenRefreshStr)){
				defaltWarnWhenRefreshStr = "请等待,刷新数据中...";
			}
			if(TextUtils.isEmpty(defaltWarnWhenPullStr)){
				defaltWarnWhenPullStr = "松开加载更多";
			}
			if(TextUtils.isEmpty(defaltLoadingStr)){
				defaltLoadingStr = "正在加载更多...";
			}
			a.recycle();
		}
		init(context);
	}

    public GyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void setLoadErr() {
        // Detaches whichever state view is present, so the error view is never added while it is
        // still attached.
        if(footerParent.getChildCount() != 0) {
            footerParent.removeView(mLoadMoreView);
			footerParent.removeView(mLoadCompleteView);
            footerParent.removeView(mLoadErrView);
        	}
        footerParent.addView(mLoadErrView);
        setFootErrShow(defaltErrStr);
        // Allows a retry to restore the loading footer and unlocks the next load-more post.
        isNeedToLoadMore = true;
        mIsLoadingOrComplete = false;
    }

    /**
     * Inflates the footer views without a parent and registers this list as its own scroll and
     * touch listener. Setting other listeners on the list replaces that behaviour.
     */
    private void init(Context context) {
        // footerview ui
        mLoadMoreView = LayoutInflater.from(context).inflate(R.layout.hjview_layout_catcherrlayout_defalt_load_more, null);
        TextView tvLoading = (TextView) mLoadMoreView.findViewById(R.id.tv_loading);
		if(tvLoading != null) {
			tvLoading.setText(defaltLoadingStr);
		}
        mLoadCompleteView = LayoutInflater.from(context).inflate(R.layout.hjview_layout_catcherrlayout_defalt_load_complete, null);
		TextView tvNodata = (TextView) mLoadCompleteView.findViewById(R.id.tv_nodata);
		if(tvNodata != null) {
			tvNodata.setText(defaltNodataStr);
		}
        mLoadErrView = LayoutInflater.from(context).inflate(R.layout.hjview_layout_catcherrlayout_defalt_load_foot_err, null);
        tvErrFoot = (TextView) mLoadErrView.findViewById(R.id.tv_foot_err);
        setOnScrollListener(this);
        this.setOnTouchListener(this);
        footerParent = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.hjview_layout_gylistview_foot_prarent, null);
        addFooterView(footerParent);
        setFooterDividersEnabled(false);
    }

    /**
     * 根据触摸事件,判断是否处于向上移动
     * @return true(事件消费,事件会被过滤) false(不过滤事件)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The first event seeds lastY, so the first MOVE is compared with the real touch point
        // rather than 0.
        if (isFirstClick) {
            lastY = event.getY();
            isFirstClick = false;
        }
        float y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                y = event.getY();
                // A smaller y means the finger moved up. For example, lastY 500 and y 480 give
                // isUpMove true.
                if (y < lastY) {
                    isUpMove = true;
                } else
                    isUpMove = false;
                lastY = y;

                break;
            default:
                break;
        }
        // Returning false lets the ListView scroll normally.
        return false;
    }

    private void setFootErrShow(CharSequence mes) {
        tvErrFoot.setText(mes);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when the last movement was upward and the list is at its bottom.
        if (isUpMove && onTheLastBottom()) {
            // In refresh-first mode, the footer shows the wait-for-refresh text instead of loading
            // anything.
            if (isFresh && canLoadMore) {
                if(getFooterViewsCount() != 0) {
                    footerParent.removeView(mLoadErrView);
                    footerParent.removeView(mLoadMoreView);
                    footerParent.removeView(mLoadCompleteView);
                }
                footerParent.addView(mLoadErrView);
                if (tvErrFoot != null)
                    setFootErrShow(defaltWarnWhenRefreshStr);
            } else {
                // 加载ui 清空
                if (scrollState == SCROLL_STATE_IDLE) {

                    // When scrolling stops, the hint view is dropped. The loading view is re-added
                    // only if another page may be requested; in mode 2 with nothing left to load,
                    // the footer stays empty.
                    if(footerParent.getChildCount() != 0) {
                        footerParent.removeView(mLoadErrView);
                    }
					if(nodataMoreMode == 2 && !isNeedToLoadMore){
						return;
					}else{
						if(footerParent.getChildCount() == 0 && isNeedToLoadMore) {
							footerParent.addView(mLoadMoreView);
						}
					}
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // While the finger drags, only the text of the error view changes to the
                    // release hint.
                    setFootErrShow(defaltWarnWhenPullStr);
                }
                // The wrapped adapter counts the footer, so 10 rows give 11 and the last visible
                // position must be 10. The remaining checks require idle state, no running load,
                // an upward move, refresh-first off, and a listener.
                if (getAdapter() != null
                        && getAdapter().getCount() > 1
                        && canLoadMore	&& view.getLastVisiblePosition() == (getAdapter()
                        .getCount() - 1)&& scrollState == SCROLL_STATE_IDLE && !mIsLoadingOrComplete && isUpMove && !isFresh && mOnLoadMoreListener != null) {
                    // Locked before posting, so idle events during the 200 ms delay cannot post a
                    // second request.
                    mIsLoadingOrComplete = true;
                    postDelayed(new GyLoadMoreRunnable(this), 200);
                }

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when every entry, footer included, is on screen.
        mIsAllVisible = (totalItemCount == visibleItemCount);
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreListener l) {
        mOnLoadMoreListener = l;

    }

    /**
     * 是否在下次加载之前刷新,默认情况下为true
     */
    @Override
    public void setOnRefreshWhenScrollToButtom(boolean fresh) {
        isFresh = fresh;
    }

    /**
     * 加载完毕,通知gylistview 恢复各种加载状态
     */
    @Override
    public void setLoadCompleted(boolean isCompleted) {

        // A page arrived and more may follow, so the loading footer is shown.
        if (isCompleted && canLoadMore) {
            isNeedToLoadMore = isCompleted;

            if (footerParent.getChildCount() != 0) {
                footerParent.removeView(mLoadMoreView);
                footerParent.removeView(mLoadCompleteView);
                footerParent.removeView(mLoadErrView);
            }
            footerParent.addView(mLoadMoreView);
        } else {
            // No more data, or loading is disabled. The footer content then follows
            // nodataMoreMode.
            isNeedToLoadMore= false;
            if (footerParent.getChildCount() != 0) {
                footerParent.removeView(mLoadMoreView);
                footerParent.removeView(mLoadCompleteView);
                footerParent.removeView(mLoadErrView);
            }
            if(nodataMoreMode == 1) {
                // ShowCompleteViewRunnable adds the view 200 ms later, and only if the rows
                // overflow the screen.
                postDelayed(new ShowCompleteViewRunnable(this),200);
            }else if(nodataMoreMode == 2) {
                // 该模式下不显示无数据view
            }else {
                footerParent.addView(mLoadCompleteView);
                // 显示无数据flag
            }
        }
        // Clears the gesture direction and the lock, so the next upward scroll to the bottom can
        // request again.
        isUpMove = false;
        mIsLoadingOrComplete = false;
    }

	/**
	 * 设置没有更多数据界面展示
	 */
	public void setFootNodataViewMode(int mode) {
		nodataMoreMode = mode;
    }

    /**
     * listview的数据是否超出一屏,即并非所有条目都可见
     * @return 超出返回true  否则 false
     */
    @Override
    public boolean canAlldataFullScreen() {
        // getCount includes the footer. For example, with 11 entries where positions 0 to 10 are
        // visible, 11 equals 10 + 1 and the result is false. Any hidden row makes it true.
        int allItemCount = getCount();
        int firstVisibleIndex = getFirstVisiblePosition();
        int lastVisibleIndex = getLastVisiblePosition();
        return !(firstVisibleIndex == 0 && (allItemCount == lastVisibleIndex + 1));
    }

    /**
     * 列表是否滚动到底步
     */
    @Override
    public boolean onTheLastBottom() {
        // Uses ListView's scroll-bar measures: extent plus offset reaching the range means the
        // bottom edge has reached the end of the content.
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    public boolean isLoadMore() {
        return mIsLoadingOrComplete;
    }

    @Override
    public void setCanLoadMore(boolean ableToLoadMore) {
        canLoadMore = ableToLoadMore;
    }

    @Override
    public CommonAdapter getCommonAdapter() {
        // Because init always adds a footer, ListView holds a HeaderViewListAdapter wrapper, which
        // is unwrapped here. Returns null before any adapter is set.
        if(super.getAdapter() != null)
        return (CommonAdapter) ((HeaderViewListAdapter)this.getAdapter()).getWrappedAdapter();
      else
            return null;
    }

    /**
     * 主动 调用一次 自动加载更多逻辑
     */
    @Override
    public void autoLoadMore() {
        // Same guard as the scroll path, but without the gesture, idle-state and refresh-first
        // checks, so code such as CatchErrAutoLoadRunnable can trigger it.
        if (getAdapter() != null
                && getAdapter().getCount() > 1
                && canLoadMore
                && (getLastVisiblePosition() == (getAdapter()
                .getCount() - 1)) && !mIsLoadingOrComplete && mOnLoadMoreListener != null) {
            mIsLoadingOrComplete = true;
            postDelayed(new DelayedLoadMoreRunnable(this), 300);
        }
    }

    public void setCommonAdapter(CommonAdapter adapter){
        // Calls ListView's setAdapter directly; the parameter type already ensures a
        // CommonAdapter.
        super.setAdapter(adapter);
    }
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rejects any other adapter so that the cast in getCommonAdapter holds.
        if(!(adapter instanceof  CommonAdapter)){
            throw  new RuntimeException("the adpter only can be extended CommonAdapter ");
        }
        super.setAdapter(adapter);
    }

}
