/*
 * Shows the splash screen, which may display a server-provided ad before it closes and returns to
 * the caller. onCreate sends any launch not made through start() straight to MainActivity.
 * Otherwise the storage permission must be granted before loadAdvertising records startTime, posts
 * a three-second ExpireFinishRunnable and sends the ad request handled by AdvertisingCallback. The
 * callback, LaunchImageTarget and SkipCountDownTimer share the package-private fields: startTime
 * decides whether the timeout still applies, productId, targetUrl and title feed the image click,
 * and countDownTimer drives the skip label. Every close through finish drops the exit animation.
 */
package com.selronia.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.selronia.GeneralWebActivity;
import com.selronia.base.BaseActivity;
import com.selronia.common.constant.Urls;
import com.selronia.common.device.EventReporter;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.common.entity.AdvertisingEntity;
import com.selronia.main.MainActivity;
import com.selronia.permission.PermissionRequests;

/**
 * Launch Activity
 */
public class LaunchActivity extends BaseActivity {

    ImageView launchImage;
    TextView skipView;

    long productId;
    String targetUrl;
    SkipCountDownTimer countDownTimer;
    /**
     * Time in milliseconds when the ad request started. LaunchImageTarget sets it to 0 when an
     * image appears, which disarms ExpireFinishRunnable.
     */
    long startTime = 0;
    String title;

    /**
     * Puts a non-zero bundle_from extra on the intent; onCreate uses it to tell this entry apart
     * from any other launch.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.putExtra("bundle_from", 1);
        activity.startActivityForResult(intent, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int from = getIntent().getIntExtra("bundle_from", 0);
        // not opened through start(): go straight to the main activity
        if (from == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // initial views
            setContentView(R.layout.activity_launch);
            launchImage = (ImageView) findViewById(R.id.iv_launch_view);
            skipView = (TextView) findViewById(R.id.tv_skip_view);
            launchImage.setOnClickListener(this);
            skipView.setVisibility(View.GONE);
            // The image stays unclickable until LaunchImageTarget has filled in productId and
            // targetUrl.
            launchImage.setClickable(false);
            skipView.setOnClickListener(this);

            // The ad is requested only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise
            // PermissionRequests asks for it, and onActivityResult loads the ad when the result
            // for that permission is 1.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadAdvertising();
            } else {
                PermissionRequests.requestStoragePermission(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_launch_view:
                // launch image click
                EventReporter.reportEvent(this, "kp;w2;c" + productId);
                // title comes from the latest ad response, while productId and targetUrl come from
                // the ad being displayed. It is quoted, so a title with a space or comma still parses.
                String json = "{'nav':{'right':{'text':精准推荐,'callback':topPreRecommend()},'title':{'text':'"+title+"'}}}";
                // The web page receives the redirect URL of the ad being shown, the same category
                // 18 used in the ad request, and the product id as a string; the splash closes
                // right after.
                Intent intent = new Intent(this, GeneralWebActivity.class);
                intent.putExtra("url", targetUrl);intent.putExtra("category","18");
                intent.putExtra("productId",String.valueOf(productId));
                intent.putExtra("needLogin",true);
                intent.putExtra("needBackDialog",false);
                intent.putExtra("json",json);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_skip_view:
                // finish this activity
                EventReporter.reportEvent(this, "kp;w3");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 is handled, and only when its first permission name is
        // WRITE_EXTERNAL_STORAGE.
        if (requestCode == 300) {
            if (data != null) {
                String[] permissions = data.getStringArrayExtra("permission_name");
                if (permissions != null && permissions.length > 0) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        int result = data.getIntExtra("permission_result", 0);
                        // success
                        if (result == 1) {
                            loadAdvertising();
                        } else if (result == 3) {
                            // A result of 3 asks for the permission again.
                            PermissionRequests.requestStoragePermission(this);
                        } else {
                            // Any other result, including the default 0 when the extra is missing,
                            // finishes this activity and the activities below it in the task.
                            finishAffinity();
                        }
                    }
                }
            }
        }
    }

    // 请求广告素材对象
    private void loadAdvertising() {
        // Recorded before the request so finishAfterDelay can measure how long the splash has been
        // visible.
        startTime = System.currentTimeMillis();
        // 三秒后调用finish
        new Handler().postDelayed(new ExpireFinishRunnable(this), 3000);
        // 开始请求,请求成功且加载图片失败时也取消展示页
        ((com.lzy.okgo.e.f) HttpClientConfig.getRequest(Urls.apiUrl("/product/advertising/search"))
                .a("category", 18, new boolean[0]).a((Object) requestTag))
                .a(new AdvertisingCallback(this, AdvertisingEntity.class));
    }

    /**
     * Keeps the splash up for at least three seconds from loadAdvertising. For example, if the
     * response fails after 1200 ms, FinishRunnable is posted for the remaining 1800 ms. If
     * startTime is 0 because an image was shown, spendTime equals the whole clock value and finish
     * runs at once.
     */
    final void finishAfterDelay() {
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime >= 3000) {
            finish();
        } else {
            new Handler().postDelayed(new FinishRunnable(this), 3000 - spendTime);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the close transition. The runnables and the skip timer also close
        // the activity through this override, so they get the same behavior.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Stops the skip countdown so that its onFinish does not call finish on a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
