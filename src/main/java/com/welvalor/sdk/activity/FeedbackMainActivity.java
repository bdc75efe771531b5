/*
 * Runs a feedback screen whose list carries a header form (content, contact, four image slots)
 * above a paged list of earlier feedback entries. Images picked in ImageSelectActivity come back
 * through onActivityResult and are handed to an ImageCompressTask on a new thread.
 * onCompressFinished then posts message 8194, so uploads start from the message handler. Each
 * upload reports back through onImageUploaded, matched on the image's createTime. commitFeedback
 * blocks while any image is pending or uploading, checks content length, joins uploaded ids and
 * submits; onCommitSuccess resets the form and reloads from page 0, with paging state kept in
 * nextPage and dataList.
 */
package com.welvalor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvalor.sdk.R;
import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.adapter.FeedbackListAdapter;
import com.welvalor.sdk.api.FeedbackApi;
import com.welvalor.sdk.app.FeedbackBaseActivity;
import com.welvalor.sdk.image.loader.ImageLoader;
import com.welvalor.sdk.image.options.DisplayOptions;
import com.welvalor.sdk.model.FeedbackListResult;
import com.welvalor.sdk.model.ImageItem;
import com.welvalor.sdk.util.CommonUtils;
import com.welvalor.sdk.volley.NetworkImageManager;
import com.welvalor.sdk.widget.DropDownListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedbackMainActivity extends FeedbackBaseActivity {

    /**
     * Hosts the header form as its header view and the feedback entries below it; its bottom
     * listener is the only trigger for further pages once the first load has run.
     */
    DropDownListView dropDownListView;
    /**
     * 意见反馈列表adapter
     */
    FeedbackListAdapter adapter;
    /**
     * 下一页开始页
     */
    int nextPage;
    /**
     * 列表数据源
     */
    List dataList;
    /**
     * 提问内容EditText, 参照SDK设置
     */
    EditText contentEdit;
    /**
     * 可以联系编辑框，参照SDK设置
     */
    EditText contactEdit;
    /**
     * 已添加图片数量显示TextView
     */
    private TextView pictureCountText;
    /**
     * 左侧输入的还剩多少字符提示
     */
    private TextView tipsText;
    /**
     * 联系方式微信号、QQ号显示
     */
    private TextView wechatNumberText,qqNumberText;
    /**
     * 已选择的图片
     */
    ArrayList selectedImages;
    /**
     * Intent extra "extra_from", forwarded unchanged to FeedbackApi.commitFeedback; it stays null
     * when the extra is absent or there is no intent.
     */
    String from;
    /**
     * Intent extra "extra_memo", also passed through to commitFeedback as is.
     */
    String memo;
    /**
     * Holds the four slot views added in onCreate; refreshImageViews maps slot i to selectedImages
     * index i.
     */
    private ArrayList imageViews;
    FeedbackConfig config;
    String qqNumber,wechatNumber;
    private View contactLayout,commitButton;
    private View contactDivider;
    String contactInfo;
    /**
     * Order matters here: the header views must be looked up and the slot list filled before
     * updatePictureCount and refreshImageViews run, and the header is attached to the list before
     * the first loadMoreData request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_main);
        if(FeedbackConfig.getInstance().isTranslucentStatusBar()){
            applyTranslucentStatusBar();
            setClipPaddingView(findViewById(R.id.feedback_title_top_layout));
        }
        // Initialised before refreshImageViews calls ImageLoader.getInstance().displayImage for
        // any slot.
        NetworkImageManager.init(this);
        ImageLoader.getInstance().init(this);
        // Page 0 with an empty dataList lets the first loadMoreData pass its no-more-data guard.
        nextPage = 0;

        dataList = new ArrayList<>();
        adapter = new FeedbackListAdapter(this, dataList);
        adapter.setShowUserName(true);
        selectedImages = new ArrayList<>();
        imageViews = new ArrayList<>();
        config = FeedbackConfig.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("extra_from");
            memo = intent.getStringExtra("extra_memo");
        }
        qqNumber = config.getContactQQNumber();
        wechatNumber = config.getContactWechatNumber();

        contactInfo = config.getContactQQName();

        //顶部左右title及点击监听绑定
        findViewById(R.id.feedback_top_title_main).setOnClickListener(new FeedbackMainFinishListener(this));
        findViewById(R.id.feedback_top_title_mine).setOnClickListener(new FeedbackMainSendListener(this));
        dropDownListView = (DropDownListView) findViewById(R.id.feedback_content_drop_down_list_view);
        View headerView = getLayoutInflater().inflate(R.layout.feedback_main_header_view, null);
        tipsText = (TextView) headerView.findViewById(R.id.feedback_content_left_tips_text_view);
        contentEdit = (EditText) headerView.findViewById(R.id.feedback_content_edit_text);
        pictureCountText = (TextView) headerView.findViewById(R.id.feedback_pictures_upload_count_text_view);
        contactEdit = (EditText) headerView.findViewById(R.id.feedback_contact_edit_text);
        wechatNumberText = (TextView) headerView.findViewById(R.id.feedback_contact_wechat_number_text_view);
        contactLayout = headerView.findViewById(R.id.feedback_contact_us_layout);
        contactDivider = headerView.findViewById(R.id.feedback_contact_divider_view);
        qqNumberText = (TextView) headerView.findViewById(R.id.feedback_contact_qq_number_text_view);
        commitButton = headerView.findViewById(R.id.commit_button);
        if (!TextUtils.isEmpty(config.getFeedbackContentHint())) {
            contentEdit.setHint(config.getFeedbackContentHint());
        } else {
            // Without a configured hint, the default hint text is formatted with the configured
            // minimum input length.
            String hintText = getString(R.string.feedback_edit_hint_q_and_a_text, config.getMinInputLength());
            contentEdit.setHint(hintText);
        }
        if(!TextUtils.isEmpty(config.getContactHint())){
            contactEdit.setHint(config.getContactHint());
        }
        // The contact block is hidden only when both numbers are empty, and the divider shows only
        // when both are present; for example, a QQ number with an empty WeChat number shows the QQ
        // row alone, without a divider.
        if(TextUtils.isEmpty(qqNumber) && TextUtils.isEmpty(wechatNumber)){
            contactLayout.setVisibility(View.GONE);

        }else{
            contactLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(wechatNumber) && !TextUtils.isEmpty(qqNumber)){
                contactDivider.setVisibility(View.VISIBLE);
            }else{
                contactDivider.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(wechatNumber)){
                contactLayout.findViewById(R.id.feedback_wechat_contact_layout).setVisibility(View.VISIBLE);

                wechatNumberText.setText(wechatNumber);
                contactLayout.findViewById(R.id.feedback_wechat_contact_layout).setOnClickListener(new CopyClipboardListener(this));

            }else{
                contactLayout.findViewById(R.id.feedback_wechat_contact_layout).setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(qqNumber)){
                contactLayout.findViewById(R.id.feedback_qq_contact_layout).setVisibility(View.VISIBLE);
                qqNumberText.setText(qqNumber);
                contactLayout.findViewById(R.id.feedback_qq_contact_layout).setOnClickListener(new ClipboardFallbackListener(this));

            }else{
                contactLayout.findViewById(R.id.feedback_qq_contact_layout).setVisibility(View.GONE);
            }
        }

        // Starts the remaining-character hint at 200, the same ceiling that commitFeedback applies
        // to the minimum length.
        showTipsCount(200);
        //添加文本变化监听
        contentEdit.addTextChangedListener(new CharCountWatcher(this));

        commitButton.setOnClickListener(new FeedbackMainClickListener(this));

        imageViews.add(headerView.findViewById(R.id.feedback_show_image_item_1));
        imageViews.add(headerView.findViewById(R.id.feedback_show_image_item_2));
        imageViews.add(headerView.findViewById(R.id.feedback_show_image_item_3));
        imageViews.add(headerView.findViewById(R.id.feedback_show_image_item_4));
        // selectedImages is still empty here, so slot 0 becomes the add button and slots 1 to 3
        // are hidden.
        updatePictureCount();
        refreshImageViews(false);
        // Auto-loading at the bottom is off, so further pages are requested only through the
        // bottom listener set below.
        dropDownListView.setDropDownStyle(false);
        dropDownListView.setOnBottomStyle(true);
        dropDownListView.setAutoLoadOnBottom(false);
        dropDownListView.addHeaderView(headerView);
        dropDownListView.setAdapter(adapter);
        dropDownListView.setFooterDefaultText(getString(R.string.feedback_load_more_data));
        dropDownListView.setFooterNoMoreText(getString(R.string.feedback_no_more_data));
        dropDownListView.setOnBottomListener(new FeedbackMainRefreshListener(this));
        dropDownListView.setOnScrollListener(new MainHideKeyboardScrollListener(this));
        loadMoreData();
    }

    /**
     * Message 8194 is the one posted by onCompressFinished and starts uploads before redrawing;
     * 8193 only redraws the slots.
     */
    @Override
    final protected void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        switch (message.what) {
            case 8193:
                //刷新滚动条
                refreshImageViews(false);
                break;
            case 8194:
                //首次上传前，需要完善滚动条更新状态
                if (selectedImages != null && selectedImages.size() > 0) {
                    for (ImageItem item : (ArrayList<ImageItem>) selectedImages) {
                        if (item.isPending()) {
                            item.setStatus(1);
                            item.setRotation(15);
                            // The thumbnail is uploaded when present, otherwise the original file;
                            // createTime is passed along as the key onImageUploaded uses to find
                            // the item.
                            String uploadPath = item.getThumb();
                            if (TextUtils.isEmpty(uploadPath)) {
                                uploadPath = item.getPath();
                            }
                            FeedbackApi.uploadImage(this, uploadPath, item.getCreateTime(), new FeedbackMainUploadCallback(this));
                        }
                    }
                }
                refreshImageViews(false);
                break;
                default:
                    break;

        }
    }

    //图片选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only the picker request 4098 from openImageSelector with RESULT_OK is handled; a
        // cancelled pick or an empty result leaves the current selection untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 4098) {

            ArrayList images = data.getParcelableArrayListExtra(ImageSelectActivity.KEY_SELECT_RESULT);
            if (images != null && images.size() > 0) {

                // Returned items equal to an already selected one copy its earlier state, so an
                // image already uploaded keeps its id and status. The returned list then replaces
                // the selection outright, which drops any image deselected in the picker.
                if (selectedImages != null && selectedImages.size() > 0) {
                    int index;
                    for (ImageItem item : (ArrayList<ImageItem>) images) {
                        index = selectedImages.indexOf(item);
                        if(index >= 0){
                            item.copyFrom((ImageItem) selectedImages.get(index));
                        }
                    }
                    selectedImages = images;
                } else {
                    selectedImages = images;
                }

                // The count updates at once, but the slots are redrawn only when the 8194 message
                // posted after compression is handled.
                updatePictureCount();
                //压缩图片
                new Thread(new ImageCompressTask(this)).start();
            }
        }
    }

    //刷新图片列表
    private void refreshImageViews(boolean compressed) {

        // Slot i below the selection size shows image i, the slot at exactly that size shows the
        // add button, and later slots are hidden. With 2 images, slots 0 and 1 show them, slot 2
        // is the add button and slot 3 is invisible; with 4 images no add button appears.
        // compressed=true keeps the current bitmaps and only updates progress, icons and
        // listeners.
        if (imageViews != null && imageViews.size() > 0) {
            View view;
            ImageView imageView;
            ProgressBar pb;
            View closeIcon;
            int selectSize = selectedImages != null ? selectedImages.size() : 0;
            ImageItem item;
            for (int i = 0; i < imageViews.size(); i++) {
                view = (View) imageViews.get(i);
                // Slots that are not ViewGroups are skipped, since their image, progress and close
                // children are looked up inside them.
                if (view == null || !(view instanceof ViewGroup)) {
                    continue;
                }
                imageView = (ImageView) view.findViewById(R.id.feedback_show_image_image);
                pb = (ProgressBar) view.findViewById(R.id.feedback_show_image_progress);
                closeIcon = view.findViewById(R.id.feedback_show_image_close);
                if (i < selectSize) {
                    //有图片的显示
                    view.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(null);

                    item = (ImageItem) selectedImages.get(i);

                    // The close icon is bound to the item's createTime, the key removeImage
                    // matches on.
                    closeIcon.setOnClickListener(new FeedbackMainItemClickListener(this, item.getCreateTime()));

                    if (!compressed) {//压缩显示后，图片只刷新状态
                        String url = Uri.fromFile(new File(item.getPath())).toString();
                        DisplayOptions options = new DisplayOptions();
                        options.placeholderResId = R.drawable.feedback_empty_default_image;
                        options.errorResId = R.drawable.feedback_empty_default_image;
                        ImageLoader.getInstance().displayImage(imageView, url, options);
                    }

                    // Pending or uploading items show the progress bar, driven by getRotation, and
                    // hide the close icon so they cannot be removed mid-upload; failed and
                    // finished items show the close icon.
                    if (item.isPending() || item.isUploading()) {
                        //上传中
                        pb.setVisibility(View.VISIBLE);
                        closeIcon.setVisibility(View.INVISIBLE);
                        pb.setProgress(item.getRotation());
                    } else if(item.isFailed()){
                        //失败暂时也不处理
                        pb.setVisibility(View.INVISIBLE);
                        closeIcon.setVisibility(View.VISIBLE);

                    }else{
                        //上传完成
                        pb.setVisibility(View.INVISIBLE);
                        closeIcon.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.feedback_empty_default_image);

                    }
                } else if (i == selectSize) {
                    //添加图片按钮
                    view.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.feedback_add_image_default);

                    pb.setVisibility(View.INVISIBLE);
                    closeIcon.setVisibility(View.INVISIBLE);

                    imageView.setOnClickListener(addImageClickListener);//添加点击触发
                    closeIcon.setOnClickListener(null);//删除取消点击触发
                } else {
                    view.setVisibility(View.INVISIBLE);
                    imageView.setOnClickListener(null);//取消点击触发
                    closeIcon.setOnClickListener(null);//删除取消点击触发
                }
            }
        }
    }

    //打开我的反馈界面
    static void openMineActivity(FeedbackMainActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, FeedbackMineActivity.class);
        activity.startActivity(intent);
    }

    //反馈列表加载结果处理
    static void showLoadResult(FeedbackMainActivity activity, FeedbackListResult result) {
        // A null or failed result changes nothing, and a success with no items only shows the
        // no-more-data toast. A success with items appends them and takes the server's next index
        // as nextPage. A next index of 0 then makes loadMoreData refuse further requests.
        if (result != null && result.isSuccess()) {
            if (result.getItems() != null && result.getItems().size() > 0) {
                activity.dataList.addAll(result.getItems());
                activity.nextPage = result.getNextIndex();
                if (activity.adapter != null) {
                    activity.adapter.setItems(activity.dataList);
                }
            } else {
                activity.showToast(activity.getString(R.string.feedback_no_more_data_text));
            }
        }
    }

    //校验输入内容并提交反馈
    static void commitFeedback(FeedbackMainActivity activity) {
        // Submission is refused while any image is pending or uploading, since such an image has
        // no id yet to include in the joined list.
        boolean uploading = false;
        if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
            for (ImageItem item : (ArrayList<ImageItem>) activity.selectedImages) {
                if (item.isPending() || item.isUploading()) {
                    uploading = true;
                    break;
                }
            }
        }
        if (uploading) {
            activity.showToast(activity.getString(R.string.feedback_uploading_images_tips_text));
        } else {
            String content = activity.contentEdit.getText().toString();
            // The empty check uses the raw text, so whitespace-only content passes it and is
            // caught by the length check on the trimmed text; for example, three spaces with a
            // minimum of 5 give length 0 < 5.
            if (TextUtils.isEmpty(content)) {
                activity.showToast(activity.getString(R.string.feedback_commit_empty_content_tips_text));
            } else {
                String trimmedContent = content.trim();
                // The configured minimum is capped at 200 to match the input hint; a configured
                // 300 becomes 200.
                int minLength = activity.config.getMinInputLength();
                if (minLength > 200) {
                    minLength = 200;
                }
                if (trimmedContent.length() < minLength) {
                    activity.showToast(String.format(Locale.getDefault(),
                            activity.getString(R.string.feedback_commit_less_content_tips_text), minLength));
                } else {
                    String contact = activity.contactEdit.getText().toString().trim();
                    String imageUrls;
                    // Uploaded image ids are joined with commas in selection order, for example
                    // "12,13,14"; images whose upload failed have no id and are left out. With no
                    // images the string is empty.
                    if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
                        imageUrls = "";
                        for (ImageItem item : (ArrayList<ImageItem>) activity.selectedImages) {
                            if (TextUtils.isEmpty(item.getImgId())) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(imageUrls)) {
                                imageUrls = imageUrls + "," + item.getImgId();
                                continue;
                            }
                            imageUrls = imageUrls + item.getImgId();
                        }
                    } else {
                        imageUrls = "";
                    }
                    FeedbackApi.commitFeedback(activity, trimmedContent, contact, activity.memo, imageUrls, activity.from,
                            new FeedbackMainSubmitCallback(activity));
                }
            }
        }
    }

    //图片上传结果处理，地址为空表示上传失败
    static void onImageUploaded(FeedbackMainActivity activity, long createTime, String uploadUrl) {
        // Finds the item by createTime, and if it was removed in the meantime the result is
        // dropped. An empty uploadUrl marks failure (status 3, progress 0); otherwise the url
        // becomes the image id that commitFeedback joins (status 2, progress 100). Either way the
        // thumbnail file is deleted and its path cleared, so any later upload of this item uses
        // the original path.
        if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
            ImageItem uploadedItem = null;
            for (ImageItem item : (ArrayList<ImageItem>) activity.selectedImages) {
                if (item.getCreateTime() == createTime) {
                    uploadedItem = item;
                    break;
                }
            }
            if (uploadedItem == null) {
                return;
            }
            if (TextUtils.isEmpty(uploadUrl)) {
                uploadedItem.setRotation(0);
                uploadedItem.setStatus(3);
            } else {
                uploadedItem.setImgId(uploadUrl);
                uploadedItem.setRotation(100);
                uploadedItem.setStatus(2);
            }
            CommonUtils.deleteFile(uploadedItem.getThumb());
            uploadedItem.setThumb(null);
            activity.refreshViews();
        }
    }

    //删除已选择的图片
    static void removeImage(FeedbackMainActivity activity, long createTime) {
        // The break right after remove ends the for-each loop before its iterator is used again,
        // which avoids a ConcurrentModificationException. The count is refreshed even when no item
        // matched.
        if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
            for (ImageItem item : (ArrayList<ImageItem>) activity.selectedImages) {
                if (item.getCreateTime() == createTime) {
                    activity.selectedImages.remove(item);
                    activity.refreshViews();
                    break;
                }
            }
            activity.updatePictureCount();
        }
    }

    //提交成功后清空输入并重新加载列表
    static void onCommitSuccess(FeedbackMainActivity activity) {
        // dataList is cleared and nextPage reset before loadMoreData; otherwise its guard would
        // see page 0 with a non-empty list and report no more data instead of reloading. With the
        // selection empty, the compressed refresh turns slot 0 into the add button.
        if (activity.selectedImages != null) {
            activity.selectedImages.clear();
        }
        if (activity.dataList != null) {
            activity.dataList.clear();
        }
        activity.nextPage = 0;
        activity.contentEdit.setText("");
        activity.contactEdit.setText("");
        activity.updatePictureCount();
        activity.refreshImageViews(true);
        activity.loadMoreData();
        activity.showToast(activity.getString(R.string.feedback_commit_content_success_tips));
    }

    static void onCommitFailed(FeedbackMainActivity activity, String message) {
        // Falls back to the generic failure text when the server message is null or empty.
        activity.showToast(TextUtils.isEmpty(message) ? activity.getString(R.string.feedback_commit_content_failed_text) : message);
    }

    //动态更新提问内容限制字符数提示
    private void showTipsCount(int number) {

        // Formats the number into the hint template and colours its first occurrence with the
        // theme attribute feedbackContentLeftNumberColor. For 200, the span covers the three
        // characters starting where "200" first appears in the formatted text.
        if (tipsText != null) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.feedbackContentLeftNumberColor, typedValue, true);
            int color = typedValue.data;
            String numberText = String.valueOf(number);
            String content = String.format(Locale.getDefault(),getString(R.string.feedback_q_and_a_content_tips_html_text),
                    numberText);
            int fromPosition = content.indexOf(numberText);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, fromPosition, fromPosition + numberText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(spannableString);
        }
    }

    static void updateTipsCount(FeedbackMainActivity activity, int number) {
        activity.showTipsCount(number);
    }

    //压缩完成（在压缩线程调用），开始上传
    final void onCompressFinished() {
        // Runs on the compressing thread, so it only posts 8194; the uploads and view updates
        // happen in onHandleMessage.
        sendEmptyMessage(8194);
    }

    final void refreshViews() {
        // Cancels any outstanding refresh request through the base class before issuing a new one.
        cancelRefresh();
        requestRefresh();
    }


    //加号点击事件
    private View.OnClickListener addImageClickListener = new FeedbackMainButtonListener(this);

    final void updatePictureCount() {
        if (pictureCountText != null) {
            // A null selection counts as 0; the text pairs the count with the picker maximum, for
            // example 2 and 4.
            int selected = selectedImages == null ? 0 : selectedImages.size();
            String tempString = getString(R.string.feedback_pictures_count_text);
            pictureCountText.setText(String.format(Locale.getDefault(), tempString, selected, ImageSelectActivity.DEFAULT_MAX_SELECTED_COUNT));
        }
    }

    protected final void loadMoreData() {

        // When offline, this ends the footer's loading state and shows a toast without making a
        // request. nextPage 0 with data already shown means the last page gave no further index,
        // so it toasts no more data instead of fetching page 0 again. With an empty list, page 0
        // is requested.
        if (!CommonUtils.isNetworkAvailable(this)) {
            dropDownListView.onBottomComplete();
            showToast(getString(R.string.feedback_network_disabled));
            return;
        } else if (nextPage == 0 && dataList != null && dataList.size() > 0) {
            showToast(getString(R.string.feedback_no_more_data_text));
            dropDownListView.onBottomComplete();
            return;
        }
        FeedbackApi.loadFeedbackList(this, nextPage, new FeedbackMainResultCallback(this));
    }
    //打开图片选择界面，带上已选择的图片

    public final void openImageSelector() {
        // Passes the current selection as the origin list so the picker starts with those images
        // checked; 4098 is the request code onActivityResult accepts.
        Intent intent = new Intent(this, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.KEY_SELECT_COUNT_MODE, ImageSelectActivity.SELECT_COUNT_MODE_MULTI);
        intent.putExtra(ImageSelectActivity.KEY_MAX_SELECT_COUNT, ImageSelectActivity.DEFAULT_MAX_SELECTED_COUNT);
        intent.putParcelableArrayListExtra(ImageSelectActivity.KEY_ORIGIN_LIST, selectedImages);
        startActivityForResult(intent, 4098);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
