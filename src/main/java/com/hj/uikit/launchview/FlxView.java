/*
 * Launch screen view that shows a timed image with a skip button and a countdown. Callers set
 * start and end times, limits and a placeholder, then call loadImage; the URL form uses the clock
 * to choose whether to prefetch the image, clear Glide's disk cache, or show it. Showing sets
 * isInTime and posts HideSkipRunnable; whichever of that runnable or ShowImageRequestListener runs
 * first clears the flag, and only the listener reveals the skip button and starts
 * SkipCountDownTimer. Extra data is kept in the default shared preferences so it survives
 * restarts, and the helper classes read and write this view's package-private fields directly.
 */
package com.hj.uikit.launchview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hj.uikit.R;
import com.hj.uikit.launchview.listener.FlxViewListener;

public class FlxView extends LinearLayout {

    /**
     * Countdown length in milliseconds; loadImage replaces it when forceShowTime is positive.
     */
    long skipShowTime = DEFAULT_FLX_VIEW_SKIP_TIME;

    /**
     * Epoch milliseconds before which a URL image is only downloaded, not shown; the default zero
     * never delays display.
     */
    private long startTime;

    /**
     * Epoch milliseconds after which the image counts as expired; zero or less turns expiry off.
     */
    private long endTime;

    private ImageView iv_launch;
    private ImageView iv_logo;
    TextView tv_skip;
    private CountDownTimer countDownTimer;

    /**
     * 15 * 210 = 3150 ms, the countdown used unless forceShowTime overrides it.
     */
    public static final long DEFAULT_FLX_VIEW_SKIP_TIME = 15 * 210L;

    /**
     * Seconds; when positive, loadImage derives skipShowTime from it.
     */
    private int forceShowTime = 0;

    /**
     * Seconds before HideSkipRunnable runs; zero or less falls back to DEFAULT_TIME_OUT_LIMIT.
     */
    private int timeoutLimit = 0;

    public static final int DEFAULT_TIME_OUT_LIMIT = 2;

    private int placeHolderSrc;

    RelativeLayout flx_container_view;

    FlxViewListener flxlistener;

    String extraData;

    /**
     * When set before loading, the skip button stays hidden and no countdown starts.
     */
    boolean isHideSkipView;

    /**
     * Set when a URL image starts showing; cleared by whichever of HideSkipRunnable or
     * ShowImageRequestListener runs first, so the skip setup happens at most once per load.
     */
    boolean isInTime;

    public FlxView(Context context) {
        super(context, null);
        init();
    }

    public FlxView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public FlxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor. The container stays unclickable and the skip button hidden
     * until an image is ready, and the last stored extra data is read back from preferences.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hjview_launch_layout, this);

        flx_container_view = (RelativeLayout) findViewById(R.id.flx_container_view);
        flx_container_view.setOnClickListener(new ContainerClickListener(this));
        flx_container_view.setClickable(false);

        iv_launch = (ImageView) findViewById(R.id.flx_iv_launch_view);
        iv_logo = (ImageView) findViewById(R.id.flx_iv_logo_view);
        tv_skip = (TextView) findViewById(R.id.flx_tv_skip_view);
        tv_skip.setVisibility(GONE);
        tv_skip.setOnClickListener(new SkipClickListener(this));

        extraData = restoreExtraData();
    }

    public void setOnFlxViewClickListener(FlxViewListener listener) {
        this.flxlistener = listener;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setSkipViewBackground(int id) {
        if (tv_skip != null && id > 0) {
            tv_skip.setBackgroundResource(id);
        }
    }

    public void setForceShowTime(int forceShowTime) {
        this.forceShowTime = forceShowTime;
    }

    public void setTimeoutLimit(int timeoutLimit) {
        this.timeoutLimit = timeoutLimit;
    }

    public void hideSkipView() {
        isHideSkipView = true;
    }

    /**
     * The cast requires the skip view's parent in the inflated layout to be a RelativeLayout.
     */
    public RelativeLayout.LayoutParams getSkipViewLayoutParams() {
        return (RelativeLayout.LayoutParams) tv_skip.getLayoutParams();
    }

    public void setSkipViewLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        tv_skip.setLayoutParams(layoutParams);
    }


    /**
     * 开启计时器
     */
    final void startCountDownTimer(long skipShowTime) {
        countDownTimer = new SkipCountDownTimer(this, skipShowTime);
        countDownTimer.start();
    }

    /**
     * 关闭计时器
     */
    final void stopCountDownTimer() {
        // A second call after a stop does nothing; nulling the field lets the next start create a
        // fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setPlaceHolderSrc(int placeHolderSrc) {
        this.placeHolderSrc = placeHolderSrc;
    }

    public void setLogo(int id) {
        if (iv_logo != null) {
            iv_logo.setBackgroundResource(id);
        }
    }

    /**
     * A resource image bypasses the time window and the timeout: the container becomes clickable
     * and the countdown starts at once unless the skip view is hidden.
     */
    public void loadImage(int imageSrc) {
        Glide.with(getContext()).load(Integer.valueOf(imageSrc))
                .into(iv_launch);
        flx_container_view.setClickable(true);
        if (isHideSkipView) {
            tv_skip.setVisibility(View.GONE);
        } else {
            tv_skip.setVisibility(View.VISIBLE);
            startCountDownTimer(skipShowTime);
        }
    }

    public void loadImage(String imageUrl) {
        loadImage(imageUrl, null);
    }

    /**
     * A null or empty URL does nothing. Only a non-empty extraData replaces and persists the
     * stored value, so passing null keeps the previous one.
     */
    public void loadImage(String imageUrl, String extraData) {

        if (!TextUtils.isEmpty(imageUrl)) {

            // 存储extra字段
            if (!TextUtils.isEmpty(extraData)) {
                this.extraData = extraData;
                storeExtraData(extraData);
            }

            // 有效期管理
            long currentTime = System.currentTimeMillis();

            // 未到开屏图片显示时间，下载图片
            if (startTime > currentTime) {
                // Before the display window opens the image is only fetched into a target that
                // ignores it, so nothing is shown.
                downloadImage(imageUrl);
            }

            // 图片过期
            else if (endTime > 0 && endTime < currentTime) {

                // 缓存数据清理
                clearCacheDisk();
            }

            // 根据逻辑展示图片
            else {
                // 强制展示时长
                if (forceShowTime > 0) {
                    // Example: forceShowTime 5 gives 5 * 1000 + 150 = 5150 ms, so the first tick
                    // reads 5.
                    skipShowTime = forceShowTime * 1000 + 150;
                }

                showImage(imageUrl);
            }
        }
    }

    private void downloadImage(String imageUrl) {
        Glide.with(getContext()).load(imageUrl)
                .listener(new DownloadRequestListener(this))
                .into(new ImageTarget(this));
    }

    private void showImage(String imageUrl) {
        isInTime = true;
        // Example: timeoutLimit 0 uses 2, so HideSkipRunnable runs after 2000 ms.
        int current = timeoutLimit > 0 ? timeoutLimit : DEFAULT_TIME_OUT_LIMIT;
        // new Handler() binds to the calling thread's looper, so showImage has to run on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new HideSkipRunnable(this), current * 1000);

        Glide.with(getContext()).load(imageUrl)
                .placeholder(placeHolderSrc)
                .listener(new ShowImageRequestListener(this))
                .into(iv_launch);
    }

    /**
     * 存储extra数据
     */
    private void storeExtraData(String extraData) {
        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        sp.putString(FlxConstants.extraKey, extraData);
        // commit writes synchronously and blocks until the value is saved.
        sp.commit();
    }

    /**
     * 还原extra数据
     */
    private String restoreExtraData() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Returns an empty string when nothing has been stored.
        return sp.getString(FlxConstants.extraKey, "");
    }

    @SuppressWarnings("unused")
    private void clearCacheData() {
        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        sp.remove(FlxConstants.extraKey);
        sp.commit();
    }

    /**
     * 清理缓存的磁盘数据
     */
    private void clearCacheDisk() {
        try {
            //磁盘缓存的清理，必须在非主线程执行
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Exceptions from starting the thread or from an inline clear are printed and
                // ignored.
                new Thread(new ClearDiskRunnable(this)).start();
            } else {
                Glide.get(getContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the countdown so it stops ticking once the view leaves the window.
        stopCountDownTimer();
    }

}
