/*
 * A full-screen image viewer that receives a list of image URLs and a start position through its
 * intent. It shows each URL as a ViewPager page through ImagePagerAdapter and keeps a text
 * indicator of the current page and the total in step with page changes. Other screens open it
 * through the static start method, which writes the same two extras that onCreate reads.
 */
package com.welvalor.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvalor.sdk.R;
import com.welvalor.sdk.app.FeedbackBaseActivity;
import com.welvalor.sdk.volley.NetworkImageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageShowActivity extends FeedbackBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * 需要展示图片的Url所组成的列表
     */
    List imageUrls;
    /**
     * 启动的时候，初始化位置
     */
    private int startPosition;

    /**
     * 图片显示控件
     */
    private ViewPager viewPager;
    /**
     * 当前页数/总页数
     */
    private TextView indicator;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_image_view_layout);

        // 设置窗口为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        NetworkImageManager.init(this);

        Intent intent = getIntent();
        if (intent != null) {
            List urls = intent.getStringArrayListExtra("extra_image_urls");
            // An empty or missing list is not stored, so imageUrls stays null.
            if (null != urls && urls.size() > 0) {
                this.imageUrls = urls;
            }
            // Without the position extra, the viewer starts at the first page.
            this.startPosition = intent.getIntExtra("extra_show_position", 0);
        }

        this.viewPager = (ViewPager) findViewById(R.id.feedback_image_view_view_pager);
        this.indicator = (TextView) findViewById(R.id.feedback_image_view_indicator);
        // The indicator shows page one before the pager is set up; onPageSelected updates it on
        // each later page change.
        updateIndicator(0);

        this.viewPager.setOnPageChangeListener(this);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, this, this);
        this.viewPager.setAdapter(pagerAdapter);
        // An out-of-range position is ignored, and the pager stays on the first page.
        if (startPosition >= 0 && startPosition < imageUrls.size()) {
            this.viewPager.setCurrentItem(startPosition);
        }
    }

    /**
     * 更新索引显示
     */
    private void updateIndicator(int position) {
        if (null != indicator) {
            int size = null == imageUrls ? 0 : imageUrls.size();
            // The indicator is one-based: position 2 of 5 URLs formats the text with 3 and 5.
            int realPosition = position + 1;
            String text = getString(R.string.feedback_image_view_count_text);
            indicator.setText(String.format(Locale.getDefault(), text, realPosition, size));
        }
    }


    /**
     * 启动Activity的静态方法。
     */
    public static void start(Context context, ArrayList imageUrls, int position) {
        // A null or empty list starts nothing, so this method never opens the viewer with no
        // pages.
        if (null != imageUrls && imageUrls.size() > 0) {
            Intent iv = new Intent(context, ImageShowActivity.class);
            iv.putStringArrayListExtra("extra_image_urls", imageUrls);
            iv.putExtra("extra_show_position", position);
            context.startActivity(iv);
        }
    }

    /**
     * 消息处理
     */
    @Override
    protected final void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
