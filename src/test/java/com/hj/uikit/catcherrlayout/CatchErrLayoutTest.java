/*
 * Robolectric tests cover CatchErrLayout's states (first load, error with tap-to-retry, list data,
 * load more and completion) and the load-more behaviour of GyListView and ExListView. RowAdapter
 * is a minimal CommonAdapter that writes each string into a stock one-line row, and rows builds
 * numbered sample data. swipeUpAndStop fakes an upward finger drag and then reports the idle
 * scroll state directly. footerChild reads the first child of the list's footer holder, where the
 * loading, complete and error views are swapped in.
 */
package com.hj.uikit.catcherrlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.uikit.ExListView.ExListView;
import com.hj.uikit.R;
import com.hj.uikit.catcherrlayout.adapter.CommonAdapter;
import com.hj.uikit.catcherrlayout.adapter.ViewHolder;
import com.hj.uikit.catcherrlayout.loadmore.LoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.selronia.WYApp.class)
public class CatchErrLayoutTest {

    private Activity activity;
    /**
     * Counts the onLoadMore calls made by GyListView.
     */
    private int loadMoreCalls;
    /**
     * End point of the latest swipe. It starts at 400 and falls by 100 per swipe, so the first
     * swipe runs from 350 to 300.
     */
    private float fingerY = 400;

    static final class RowAdapter extends CommonAdapter<String> {
        RowAdapter(Context context, List<String> data) {
            // Each row uses the framework's one-line layout, whose TextView has the id text1.
            super(context, data, android.R.layout.simple_list_item_1);
        }

        @Override
        public void convert(ViewHolder helper, String item, int position) {
            helper.setText(android.R.id.text1, item);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        // Advances the main looper clock by the given time, running tasks posted with delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> rows(int n) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            rows.add("产品" + i);
        }
        return rows;
    }

    private GyListView gyListView() {
        return new GyListView(activity, Robolectric.buildAttributeSet().build());
    }

    /** Swipes up on the list and lets it come to rest, as the list's own scrolling reports it. */
    private void swipeUpAndStop(ListView list, AbsListView.OnScrollListener listener) {
        long t = SystemClock.uptimeMillis();
        fingerY -= 100;
        // The move lands 50 pixels above the down point, so the drag is upward.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fingerY + 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, fingerY, 0));
        // The idle scroll state is reported by calling the listener, here the list itself,
        // directly.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static View footerChild(GyListView list) {
        // Returns null when the footer holder is empty.
        return list.footerParent.getChildCount() == 0 ? null : list.footerParent.getChildAt(0);
    }

    @Test
    public void catchErrLayoutShowsLoadingErrorRetryListAndComplete() {
        // The error icon is passed as an attribute, the way XML inflation would supply it.
        CatchErrLayout<List<String>, String, GyListView> layout = new CatchErrLayout<>(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.defalt_err_icon, "@drawable/hjview_icon_err").build());
        GyListView list = gyListView();
        // As inflation does: the XML child is added, then onFinishInflate moves it into the frame.
        layout.addView(list);
        layout.onFinishInflate();
        List<String> data = new ArrayList<>();
        list.setAdapter(new RowAdapter(activity, data));
        activity.setContentView(layout);

        View loading = layout.findViewById(R.id.vg_first_load);
        View error = layout.findViewById(R.id.vg_err);
        // First load shows the loading view with the given message.
        layout.firstLoadingView("正在加载产品");
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("正在加载产品", ((TextView) layout.findViewById(R.id.myrecle_load_msg)).getText().toString());

        // An error hides both loading and list, shows the message and turns pull refresh on.
        layout.setDateRefreshErr("网络异常~");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("网络异常~", ((TextView) layout.findViewById(R.id.tv_err_msg)).getText().toString());
        assertTrue(layout.getPullRefreshEnable());

        // Tapping the error view retries with the loading view.
        error.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Pull refresh is off while the retry loads.
        assertFalse(layout.getPullRefreshEnable());

        // The new rows are copied into the adapter's existing list rather than replacing it, which
        // the assertSame below checks.
        layout.setListRefresh(rows(3), -1, null);
        // The list appears only after a short delay, so the looper is idled 50 ms.
        idle(50);
        assertSame(data, list.getCommonAdapter().dataList);
        assertEquals(3, data.size());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // The third row shows the item with index 2, since rows count from 0.
        assertEquals("产品2", ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        // While more may come, the footer holds the loading view.
        assertEquals(R.id.tv_loading, footerChild(list).findViewById(R.id.tv_loading).getId());

        // Three rows do not fill the screen, so the list asks for more by itself.
        idle(700);
        // isLoadMore is set once the list has asked for more.
        assertTrue(layout.isLoadMore);

        // false means no more data: the 2 rows are appended (3 + 2 = 5), the load flag clears, and
        // after the next idle the footer shows the complete view.
        layout.setDateLoadMore(rows(2), false);
        assertEquals(5, data.size());
        assertFalse(layout.isLoadMore);
        idle(50);
        assertEquals("没有更多数据啦", ((TextView) footerChild(list).findViewById(R.id.tv_nodata)).getText().toString());
        assertTrue(layout.getPullRefreshEnable());

        // A load-more error swaps in the error footer with its pull-up prompt.
        layout.setDateLoadMoreErr();
        assertEquals("上拉加载更多", ((TextView) footerChild(list).findViewById(R.id.tv_foot_err)).getText().toString());
    }

    @Test
    public void plainContentViewIsShownAndPullCanBeTurnedOff() {
        CatchErrLayout<String, String, TextView> layout = new CatchErrLayout<>(activity, Robolectric.buildAttributeSet().build());
        TextView content = new TextView(activity);
        // setRefreshAble puts any view into the content frame.
        layout.setRefreshAble(content);
        assertSame(layout.findViewById(R.id.vg_content), content.getParent());

        // A null result with a message still turns pull refresh on, and
        // setPullRefreshEnable(false) turns it back off.
        layout.setDateRefresh(null, "暂无数据");
        assertTrue(layout.getPullRefreshEnable());
        layout.setPullRefreshEnable(false);
        assertFalse(layout.getPullRefreshEnable());
    }

    @Test
    public void gyListViewAsksForMoreOnceAtTheBottomAfterAnUpwardSwipe() {
        GyListView list = gyListView();
        list.setAdapter(new RowAdapter(activity, rows(3)));
        list.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCalls++;
            }
        });
        activity.setContentView(list);
        // Lets the list lay out its three rows.
        idle(10);

        // While a refresh is pending it only tells the user to wait.
        swipeUpAndStop(list, list);
        idle(300);
        assertEquals(0, loadMoreCalls);
        assertEquals("请等待,刷新数据中...", ((TextView) footerChild(list).findViewById(R.id.tv_foot_err)).getText().toString());

        // Clearing the pending refresh lets swipes load.
        list.setOnRefreshWhenScrollToButtom(false);
        swipeUpAndStop(list, list);
        swipeUpAndStop(list, list);
        idle(300);
        // Two swipes give one call, because once a load is running further swipes do not ask
        // again.
        assertEquals(1, loadMoreCalls);
        assertTrue(list.isLoadMore());

        // The load reports more data: the next swipe asks again.
        list.setLoadCompleted(true);
        assertEquals(R.id.tv_loading, footerChild(list).findViewById(R.id.tv_loading).getId());
        swipeUpAndStop(list, list);
        idle(300);
        assertEquals(2, loadMoreCalls);

        // No more data: the complete view.
        list.setLoadCompleted(false);
        assertEquals(R.id.tv_nodata, footerChild(list).findViewById(R.id.tv_nodata).getId());
    }

    @Test
    public void gyListViewTakesOnlyACommonAdapter() {
        GyListView list = gyListView();
        try {
            // A plain ArrayAdapter is refused with a RuntimeException whose message the test
            // matches exactly.
            list.setAdapter(new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a")));
            // Reached only if setAdapter returned. AssertionError is not a RuntimeException, so
            // the catch below does not swallow it.
            throw new AssertionError("accepted a plain adapter");
        } catch (RuntimeException expected) {
            assertEquals("the adpter only can be extended CommonAdapter ", expected.getMessage());
        }
    }

    @Test
    public void exListViewAddsItsLoadMoreFooterWhenScrollableAndShowsComplete() {
        ExListView empty = new ExListView(activity);
        // No adapter yet: a scroll event is ignored.
        empty.onScrollStateChanged(empty, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, empty.getFooterViewsCount());

        ExListView list = new ExListView(activity);
        list.setAdapter(new RowAdapter(activity, rows(40)));
        activity.setContentView(list);
        idle(10);
        // Forty rows overflow the screen, so the idle scroll adds the load-more footer once.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, list.getFooterViewsCount());

        list.setLoadCompleted(true);
        // setLoadCompleted(true) keeps the single footer rather than adding a second.
        assertEquals(1, list.getFooterViewsCount());
        // Position 40 is past the last row index 39, so the list scrolls to the footer and lays it
        // out where it can be found.
        list.setSelection(40);
        idle(10);
        TextView complete = (TextView) list.findViewById(R.id.tv_nodata);
        assertEquals("没有更多数据啦", complete.getText().toString());

        // setLoadFinish(false) removes the footer, and later idle reports do not add it back.
        list.setLoadFinish(false);
        assertEquals(0, list.getFooterViewsCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, list.getFooterViewsCount());
    }
}
