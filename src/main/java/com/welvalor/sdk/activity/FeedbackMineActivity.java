/*
 * Shows the user's own feedback in a paged list, with an empty-state layout in place of the list
 * when nothing has loaded. loadMoreData requests the page at nextPage, and onLoadResult hands the
 * result to showResult. showResult appends items, advances nextPage and switches between the list
 * and the empty layout.
 */
package com.welvalor.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.welvalor.sdk.R;
import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.adapter.FeedbackListAdapter;
import com.welvalor.sdk.api.FeedbackApi;
import com.welvalor.sdk.app.FeedbackBaseActivity;
import com.welvalor.sdk.model.FeedbackListResult;
import com.welvalor.sdk.util.CommonUtils;
import com.welvalor.sdk.volley.NetworkImageManager;
import com.welvalor.sdk.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * FeedbackMineActivity意见反馈回复列表界面
 */
public class FeedbackMineActivity extends FeedbackBaseActivity {

    /**意见反馈列表adapter*/
    private FeedbackListAdapter adapter;
    /**下一页开始页*/
    private int nextPage;
    /**列表数据源*/
    private List dataList;
    /**
     * Hidden at start; showResult shows it whenever dataList is empty and hides the list instead.
     */
    private View emptyLayout;

    DropDownListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_mine);
        if(FeedbackConfig.getInstance().isTranslucentStatusBar()){
            applyTranslucentStatusBar();
            setClipPaddingView(findViewById(R.id.feedback_title_top_layout));
        }
        NetworkImageManager.init(this);
        nextPage = 0;
        dataList = new ArrayList<>();
        adapter = new FeedbackListAdapter(this, dataList);
        adapter.setShowUserName(false);
        listView = (DropDownListView) findViewById(R.id.feedback_content_drop_down_list_view);
        findViewById(R.id.feedback_top_title_main).setOnClickListener(new FeedbackMineFinishListener(this));
        listView = (DropDownListView) findViewById(R.id.feedback_content_drop_down_list_view);
        listView.setDropDownStyle(false);
        listView.setOnBottomStyle(true);
        listView.setAutoLoadOnBottom(false);
        listView.setAdapter(adapter);
        // The footer first reads as loading; showResult switches it to the load-more text once
        // data exists.
        listView.setFooterDefaultText(getString(R.string.feedback_loading_data));
        listView.setFooterNoMoreText(getString(R.string.feedback_no_more_data));
        listView.setOnBottomListener(new FeedbackMineRefreshListener(this));
        listView.setOnScrollListener(new MineHideKeyboardScrollListener(this));

        emptyLayout = findViewById(R.id.feedback_mine_feedback_empty_layout);
        emptyLayout.setVisibility(View.GONE);

        loadMoreData();
    }

    //加载更多数据
    final void loadMoreData() {

        // When offline, showResult(null) still runs so an empty list gives way to the empty
        // layout; the network toast appears only after a page has moved nextPage past 0.
        if (!CommonUtils.isNetworkAvailable(this)) {
            listView.onBottomComplete();
            showResult(null);
            if(nextPage>0){
                showToast(getString(R.string.feedback_network_disabled));
            }
            return;
        } else if (nextPage == 0 && dataList != null && dataList.size() > 0) {
            showToast(getString(R.string.feedback_no_more_data_text));
            listView.onBottomComplete();
            return;
        }
        // The first request asks for 5 items and later ones for 30; for example, an empty list
        // requests page 0 with 5, and once items are loaded the next request uses 30.
        int per_page = dataList == null || dataList.size() <= 0 ? 5 : 30;
        FeedbackApi.loadMineFeedbackList(this, nextPage,per_page, new FeedbackMineCallback(this));
    }

    static void onLoadResult(FeedbackMineActivity activity, FeedbackListResult result) {
        activity.showResult(result);
    }

    private void showResult(FeedbackListResult result) {

        //加载数据后续处理
        if (result != null && result.isSuccess() && result.getItems() != null && result.getItems().size() > 0) {
            dataList.addAll(result.getItems());
            nextPage = result.getNextIndex();
            if (adapter != null) {
                adapter.setItems(dataList);
            }
        }
        if (dataList != null && dataList.size() > 0) {
            listView.setFooterDefaultText(getString(R.string.feedback_load_more_data));
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    final protected void onHandleMessage(Message message) {
        super.onHandleMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
