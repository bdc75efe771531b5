/*
 * Wraps one content view in a pull-to-refresh frame and overlays a first-load pane and an
 * error/no-data pane, switching their visibility as the caller reports results. The usual order
 * is: supply the content as an XML child or through setRefreshAble, call firstLoadingView, then
 * report with setDateRefresh or setDateRefreshErr. LoadMoreAble lists also report pages with
 * setDateLoadMore or setDateLoadMoreErr. Pull-to-refresh starts disabled. Result methods turn it
 * back on only while isCanRefresh holds, and refreshMode decides whether the error pane allows it.
 * hasMore and canMore gate further paging, and the rows live in the adapter's dataList, which
 * these methods edit directly.
 */
package com.hj.uikit.catcherrlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.uikit.R;
import com.hj.uikit.catcherrlayout.adapter.CommonAdapter;
import com.hj.uikit.catcherrlayout.loadmore.LoadMoreAble;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public class CatchErrLayout<D, T, K extends View> extends LinearLayout implements PtrUIHandler {
	static String TAG = "HJ_UIkit_CatchErrLayout";
	K reFreshAbleView;
	boolean isRefresh = false;
	boolean isLoadMore = false;
	boolean hasMore = true;
	boolean canMore = true;
	boolean isCanRefresh = true;
	private KeyedItemHolder dataFiller;
	/**
	 * -1 means no icon attribute was given, and customExceptView then keeps whatever image the
	 * error view already shows.
	 */
	private int defaltErrIconId = -1;
	private int defaltNodataIconId = -1;
	/**
	 * Read by customExceptView and updateErrView. Mode 1 keeps pull disabled on the error pane and
	 * mode 0 hides the retry hint; other values, including the default 2, do neither.
	 */
	int refreshMode = 2;
	boolean refreshWitoutUi = false;

	private LoadMoreSupport mRefreshLoadMoreListner;

	private View headView;
	// 初次加载界面
	private ViewGroup mLoadingView;
	private ProgressBar loadingIv;
	private TextView loadingTv;

	// 错误或点击重新加载界面
	private ViewGroup mExceptView;
	private View errInnerView;
	private ViewGroup nodataInnerView;
	private ImageView exceptIv;
	private TextView exceptTv;
	private TextView clickUpdateHintTv;
	private CommonAdapter mAdapter;
	PtrFrameLayout mPtrFrame;
	private FrameLayout bootLl;
	private PtrHandler mRefreshListener;

	/**
	 * Only this constructor inflates the internal layout and builds the panes, frame and handlers.
	 * The other two leave mPtrFrame, mLoadingView and mExceptView null, and most methods here
	 * dereference them.
	 */
	public CatchErrLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CatchErrLayout);
			defaltErrIconId = ta.getResourceId(R.styleable.CatchErrLayout_defalt_err_icon, -1);
			defaltNodataIconId = ta.getResourceId(R.styleable.CatchErrLayout_defalt_nodata_icon, -1);
			ta.recycle();
		}
		View root = View.inflate(context, R.layout.hjview_layout_catcherrlayout, this);

		mLoadingView = initLoadingView(context);
		mLoadingView.setVisibility(View.GONE);
		mExceptView = initExceptionView(context);
		mExceptView.setVisibility(View.GONE);

		mPtrFrame = (PtrFrameLayout) root.findViewById(R.id.mPtrFrame);
		bootLl = (FrameLayout) root.findViewById(R.id.vg_content);

		// header
		View header = getHeadForListView();
		mPtrFrame.setHeaderView(header);
		if (header instanceof PtrUIHandler)
			mPtrFrame.addPtrUIHandler((PtrUIHandler) header);
		mPtrFrame.addPtrUIHandler(this);
		if (reFreshAbleView != null && reFreshAbleView instanceof LoadMoreAble) {
			bootLl.addView(reFreshAbleView);
			((LoadMoreAble) reFreshAbleView).setCanLoadMore(canMore);
			((LoadMoreAble) reFreshAbleView).setOnLoadMoreListener(new CatchErrLoadMoreListener(this));
		}

		mRefreshListener = new CatchErrRefreshHandler(this);
		mPtrFrame.setPtrHandler(mRefreshListener);
		// 初始时禁止下拉刷新
		mPtrFrame.setEnabled(false);
	}

	public CatchErrLayout(Context context) {
		super(context);
	}

	public CatchErrLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 将布局文件中的子控件移入内容区
		if (getChildCount() > 2) {
			throw new RuntimeException("the CatchErrLayout must only has one children");
		}
		if (getChildCount() > 1) {
			if (reFreshAbleView == null) {
				reFreshAbleView = (K) getChildAt(1);
				if (bootLl != null) {
					removeView(reFreshAbleView);
					bootLl.addView(reFreshAbleView);
					if (reFreshAbleView instanceof LoadMoreAble) {
						((LoadMoreAble) reFreshAbleView).setOnLoadMoreListener(new CatchErrLoadMoreCallback(this));
					}
				}
			}
		}
	}

	/**
	 * Turns pull-to-refresh off while a listener is set and more pages can load. Load results and
	 * the error pane turn it back on.
	 */
	public void needloadMore() {
		if (mRefreshLoadMoreListner != null && hasMore && canMore) {
			mPtrFrame.setEnabled(false);
		}
	}

	private View getHeadForListView() {
		if (headView == null) {
			headView = new DefaltHeadForGyListview(getContext());
		}
		return headView;
	}

	public View setHeaderView(View view) {
		// A null view gets the default header only when none exists yet. Otherwise the view is
		// used as given. The old header stops receiving UI callbacks.
		if (headView instanceof PtrUIHandler)
			mPtrFrame.removePtrUIHandler((PtrUIHandler) headView);
		if (headView == null) {
			if (view == null) {
				headView = new DefaltHeadForGyListview(getContext());
			} else {
				headView = view;
			}
		} else {
			headView = view;
		}

		mPtrFrame.setHeaderView(headView);
		if (headView instanceof PtrUIHandler)
			mPtrFrame.addPtrUIHandler((PtrUIHandler) headView);
		return headView;
	}

	private ViewGroup initLoadingView(Context context) {
		// The inflated pane goes into the existing vg_first_load container. Its progress bar and
		// text view are kept so that customLoadView can set the tip.
		ViewGroup vg_first_load = (ViewGroup) findViewById(R.id.vg_first_load);
		LinearLayout ll_first_load = (LinearLayout) View.inflate(context, R.layout.hjview_layout_catcherrlayout_firstload,
				null);

		loadingIv = (ProgressBar) ll_first_load.findViewById(R.id.myrecle_load_progress);
		loadingTv = (TextView) ll_first_load.findViewById(R.id.myrecle_load_msg);
		vg_first_load.addView(ll_first_load);
		return vg_first_load;
	}

	private ViewGroup initExceptionView(Context context) {
		final ViewGroup vg_err = (ViewGroup) findViewById(R.id.vg_err);

		if (errInnerView == null) {
			errInnerView = (LinearLayout) View.inflate(context, R.layout.hjview_layout_catcherrlayout_defalt_err, null);

			exceptIv = (ImageView) errInnerView.findViewById(R.id.iv_err_img);
			exceptTv = (TextView) errInnerView.findViewById(R.id.tv_err_msg);
			clickUpdateHintTv = (TextView) errInnerView.findViewById(R.id.tv_err_hint);
			// The listener sits on the container, not on the inner view, so it survives
			// setErrOrNodataView replacing the inner view.
			vg_err.setOnClickListener(new CatchErrRetryClickListener(this));
		}

		vg_err.addView(errInnerView);

		return vg_err;
	}

	public boolean getPullRefreshEnable() {

		return mPtrFrame.isEnabled();
	}

	/**
	 * Shows the loading pane over the hidden content and marks a refresh in progress. A null tip
	 * keeps the pane's current text.
	 */
	public void firstLoadingView(String tip) {
		customLoadView(tip);
		isRefresh = true;
		if (reFreshAbleView != null && reFreshAbleView instanceof LoadMoreAble)
			((LoadMoreAble) reFreshAbleView).setOnRefreshWhenScrollToButtom(true);
	}

	private void customLoadView(String tip) {
		mLoadingView.setVisibility(View.VISIBLE);
		reFreshAbleView.setVisibility(View.INVISIBLE);
		mExceptView.setVisibility(View.INVISIBLE);
		if (tip != null) {
			loadingTv.setText(tip);
		}

		mPtrFrame.setEnabled(false);
	}

	public void setDateRefreshErr(String errMessage) {
		setDateRefreshErr(defaltErrIconId, errMessage);
	}

	/**
	 * Fetches the adapter from the LoadMoreAble content once and caches it. A view that is neither
	 * AbsListView nor LoadMoreAble yields null.
	 */
	private CommonAdapter getAadpter() {
		if (((reFreshAbleView instanceof AbsListView) || reFreshAbleView instanceof LoadMoreAble)) {
			if (mAdapter == null) {
				mAdapter = ((LoadMoreAble) reFreshAbleView).getCommonAdapter();
			}
			return mAdapter;
		}
		return null;

	}

	public void setDateRefreshErr(int imgId, String errMessage) {
		stopRefresh();
		// 分两种情况,1.带有加载更多的2.普通的
		if (reFreshAbleView instanceof LoadMoreAble) {
			// With rows already shown, an error only shows a toast and keeps them; only an empty
			// list switches to the full error pane. hasMore is reset to true so paging can be
			// tried again.
			if (getAadpter() != null && getAadpter().dataList != null) {
				setHasMore(true);
				if (getAadpter().dataList.isEmpty()) {
					customExceptView(imgId, errMessage);
				} else {
					Toast.makeText(getContext(), errMessage, Toast.LENGTH_SHORT).show();
				}
				doDataWithoutFullScreen();
			}
		} else {
			customExceptView(imgId, errMessage);
		}

	}

	private void customExceptView(int imgId, String errMessage) {
		reFreshAbleView.setVisibility(View.GONE);
		mExceptView.setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.GONE);

		// -1, the unset icon id, keeps the current image, and an empty message clears the text.
		if (imgId != -1) {
			if (exceptIv != null) {
				exceptIv.setImageResource(imgId);
			}

		}

		if (exceptTv != null) {
			if (TextUtils.isEmpty(errMessage)) {
				exceptTv.setText("");
			} else {
				exceptTv.setText(errMessage);
			}
		}

		// With the default refreshMode 2 and isCanRefresh true, the error pane enables
		// pull-to-refresh so a pull can retry. Mode 1 keeps it off.
		if (refreshMode == 1) {
			mPtrFrame.setEnabled(false);
		} else {
			if (isCanRefresh) {
				mPtrFrame.setEnabled(true);
			}
		}
	}

	private void updateErrView() {
		if (clickUpdateHintTv != null) {
			if (refreshMode != 0) {
				clickUpdateHintTv.setVisibility(View.VISIBLE);
			} else {
				clickUpdateHintTv.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * just for list
	 */

	public void setListRefresh(List<T> data, int imgId, String errMessage) {
		// for safe
		if (reFreshAbleView instanceof LoadMoreAble) {
			stopRefresh();
			// Replaces the rows wholesale. Null or empty data shows the error pane and stops
			// paging; otherwise the content is shown with paging re-armed.
			if ((getAadpter() != null && getAadpter().dataList != null)) {
				getAadpter().dataList.clear();
				if (data != null && !data.isEmpty()) {
					reFreshAbleView.setVisibility(View.VISIBLE);
					setHasMore(true);
					getAadpter().dataList.addAll(data);
				} else {
					customExceptView(imgId, errMessage);
					setHasMore(false);
				}

				// stopRefresh has already hidden the loading pane, so this refresh does not undo
				// the error pane set above.
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * for data
	 */
	public void setDateRefresh(D data, int imgId, String errMessage) {
		// The list path needs a view that is both LoadMoreAble and AbsListView, plus List data.
		// Anything else only toggles between the content and, on null data, the error pane.
		if ((reFreshAbleView instanceof LoadMoreAble) && reFreshAbleView instanceof AbsListView
				&& data instanceof List<?>) {
			setListRefresh((List<T>) data, imgId, errMessage);
		} else {
			stopRefresh();
			if (isCanRefresh) {
				mPtrFrame.setEnabled(true);
			}
			if (data == null) {
				customExceptView(imgId, errMessage);
			} else {
				reFreshAbleView.setVisibility(View.VISIBLE);
			}

			notifyDataSetChanged();
		}
	}

	public void setDateRefresh(D data, String errMes) {
		setDateRefresh(data, defaltNodataIconId, errMes);
	}

	public void setDateLoadMore(List<T> newdata) {
		setDateLoadMore(newdata, true);
	}

	/**
	 * With hasMore false the page is still appended, and then paging is marked done. For example,
	 * 10 new rows with hasMore false are added, hasMore ends false and the adapter is notified.
	 * Null or empty data ends paging.
	 */
	public void setDateLoadMore(List<T> newdata, boolean hasMore) {
		if (newdata != null && !newdata.isEmpty()) {
			setHasMore(true);
			getAadpter().dataList.addAll(newdata);
			setLoadMoreCompleted();
			if (!hasMore) {
				setHasMore(false);
			}
			notifyDataSetChanged();
		} else {
			setHasMore(false);
			setLoadMoreCompleted();
			doDataWithoutFullScreen();
		}

	}

	/**
	 * A failed page keeps hasMore true through setLoadErr, so the next attempt is allowed. It also
	 * re-enables pull-to-refresh if that is permitted.
	 */
	public void setDateLoadMoreErr() {
		if (isCanRefresh) {
			mPtrFrame.setEnabled(true);
		}
		setLoadMoreCompleted();
		setLoadErr();
	}

	private void setLoadErr() {
		hasMore = true;
		if (reFreshAbleView instanceof LoadMoreAble) {
			((LoadMoreAble) reFreshAbleView).setLoadErr();
		}
	}

	private void setLoadMoreCompleted() {
		isLoadMore = false;

	}

	/**
	 * call this when your data changes.
	 */

	public void notifyDataSetChanged() {
		// If the first-load pane is still showing, this is the first result, and the content
		// replaces that pane.
		if (mLoadingView.getVisibility() == View.VISIBLE) {
			reFreshAbleView.setVisibility(View.VISIBLE);
			mExceptView.setVisibility(View.INVISIBLE);
			mLoadingView.setVisibility(View.INVISIBLE);
		}
		if (reFreshAbleView instanceof LoadMoreAble) {
			if (getAadpter() != null) {
				getAadpter().notifyDataSetChanged();
			}

			doDataWithoutFullScreen();
		}
	}

	/**
	 * With no more pages, pull-to-refresh is re-enabled. Otherwise the auto-load task is posted on
	 * the content view after 300 ms.
	 */
	private void doDataWithoutFullScreen() {
		if (!hasMore) {
			if (isCanRefresh) {
				mPtrFrame.setEnabled(true);
			}
		} else {
			if (reFreshAbleView instanceof LoadMoreAble)
				reFreshAbleView.postDelayed(new CatchErrAutoLoadRunnable(this), 300);
		}
	}

	/**
	 * The cast assumes a LoadMoreAble content view and throws ClassCastException for any other.
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		((LoadMoreAble) reFreshAbleView).setLoadCompleted(hasMore);
	}

	/**
	 * setDateRefresh, setListRefresh and setDateRefreshErr call this first. It ends the frame's
	 * refresh state and hides the loading pane before they choose what to show.
	 */
	private void stopRefresh() {
		if (reFreshAbleView != null && reFreshAbleView instanceof LoadMoreAble) {
			((LoadMoreAble) reFreshAbleView).setOnRefreshWhenScrollToButtom(false);
		}
		isRefresh = false;
		mPtrFrame.refreshComplete();
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		// isCanRefresh gates every later setEnabled(true) in this class. Disabling also stops
		// pulling at once.
		isCanRefresh = enable;
		mPtrFrame.setPullToRefresh(enable);
		if (!enable) {
			mPtrFrame.setEnabled(false);
		}
	}

	public void setRefreshLoadMoreListener(LoadMoreSupport loadMoreListener) {
		this.mRefreshLoadMoreListner = loadMoreListener;
	}

	/**
	 * Marks a refresh started from code: the error pane hides, and pulling is blocked until a
	 * result arrives.
	 */
	public void refresh() {
		refreshWitoutUi = true;
		mExceptView.setVisibility(View.GONE);
		mPtrFrame.setEnabled(false);
		isRefresh = true;
	}

	/**
	 * 
	 * auto refresh
	 */
	public void auotRefresh() {
		mPtrFrame.autoRefresh();
	}

	public void setCanMore(boolean canMore) {
		this.canMore = canMore;
		if (reFreshAbleView != null && reFreshAbleView instanceof LoadMoreAble) {
			((LoadMoreAble)reFreshAbleView).setCanLoadMore(canMore);
		}
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		// Mirrors refresh() for a refresh begun by the frame: it flags the refresh and hides the
		// error pane.
		isRefresh = true;
		if (reFreshAbleView != null && reFreshAbleView instanceof LoadMoreAble)
			((LoadMoreAble) reFreshAbleView).setOnRefreshWhenScrollToButtom(true);
		mExceptView.setVisibility(View.GONE);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
	}

	public void setRefreshAble(K reFreshAbleView) {
		// A plain AbsListView is refused because the paging methods cast the content to
		// LoadMoreAble. Other views are accepted and are only shown or hidden.
		if (reFreshAbleView instanceof AbsListView && !(reFreshAbleView instanceof LoadMoreAble)) {
			throw new RuntimeException("the refreshAble is AbsListView must implements LoadmoreAble");
		}
		this.reFreshAbleView = reFreshAbleView;
		if (bootLl != null && reFreshAbleView != null) {
			bootLl.addView(reFreshAbleView);
			if (reFreshAbleView instanceof LoadMoreAble) {
				((LoadMoreAble) reFreshAbleView).setCanLoadMore(canMore);
				((LoadMoreAble) reFreshAbleView).setOnLoadMoreListener(new CatchErrFooterLoadMoreListener(this));
			}
		}
	}

	public void setDataFiller(KeyedItemHolder dataFiller) {
		this.dataFiller = dataFiller;

	}

	public void setFirstLoadView(View loadView) {

		if (mLoadingView != null) {
			mLoadingView.removeAllViews();
			mLoadingView.addView(loadView);
		}
	}

	/**
	 * The new view must carry the iv_err_img, tv_err_msg and tv_err_hint ids to be updated.
	 * Missing ones come back null and are skipped where they are used.
	 */
	public void setErrOrNodataView(ViewGroup errView) {
		if (mExceptView != null) {
			mExceptView.removeAllViews();

			errInnerView = errView;
			exceptIv = (ImageView) errInnerView.findViewById(R.id.iv_err_img);
			exceptTv = (TextView) errInnerView.findViewById(R.id.tv_err_msg);
			clickUpdateHintTv = (TextView) errInnerView.findViewById(R.id.tv_err_hint);
			updateErrView();

			mExceptView.addView(errInnerView);
		}
	}

	public void setNoDataView(ViewGroup nodataNoFramInnerView) {
		nodataInnerView = nodataNoFramInnerView;

	}

	/**
	 * The hint visibility is applied at once. The pull setting takes effect on the next error
	 * pane.
	 */
	public void setRefreshMode(int refreshMode) {
		this.refreshMode = refreshMode;
		updateErrView();
	}

}
