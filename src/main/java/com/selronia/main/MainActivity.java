/*
 * Home screen built on the base web activity: it loads the home page, shows a city on the left
 * title button and keeps HttpClientConfig's city in step with that label. Creation also opens
 * RepayWebActivity when a repay URL is stored, or LaunchActivity otherwise. It then initializes
 * LocationHelper, reports device info through DeviceReporter and calls UpgradeManager.start. Later
 * intents either route the page home or run a JavaScript callback. Location permission results
 * arrive through onActivityResult, and leaving the screen takes two back presses.
 */
package com.selronia.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.nortarel.upgrade.UpgradeManager;
import com.hj.util.SpUtils;
import com.hj.util.ToastUtils;
import com.velvolix.b2b2p.R;
import com.selronia.RepayWebActivity;
import com.selronia.base.BaseWebActivity;
import com.selronia.common.constant.PrefKeys;
import com.selronia.common.device.ThreadUtils;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.common.location.LocationHelper;
import com.selronia.launch.LaunchActivity;
import com.selronia.main.report.DeviceReporter;
import com.selronia.permission.PermissionRequests;

public class MainActivity extends BaseWebActivity {

    private Drawable locationIcon, triangleIcon;
    /**
     * True while the left button shows a city; onLocationResult only touches the label then.
     */
    private boolean locating;


    /**
     * At 0, finishBack warns and sets it to 1; while it is 1, the next call finishes the activity.
     */
    int backPressCount = 0;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * The backHome flag is read in onNewIntent, which then asks the page's appGetRoute handler for
     * the home route.
     */
    public static void startBackHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("backHome", true);
        activity.startActivity(intent);
    }

    public static void startWithCallback(Activity activity, String callback) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("leftClickCallback", (String) null);
        intent.putExtra("rightClickCallback", callback);
        activity.startActivity(intent);
    }

    private DeviceReporter deviceReporter = new DeviceReporter();

    @Override
    protected final int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Precedence is backHome first, then a non-empty right callback, then the left one; an
        // intent with none of these does nothing.
        if (intent != null) {
            boolean backHome = intent.getBooleanExtra("backHome", false);
            if (backHome) {
                webView.callHandler("appGetRoute", "home", null);
            } else {
                String rightClickCallback = intent.getStringExtra("rightClickCallback");
                if (!TextUtils.isEmpty(rightClickCallback)) {
                    evaluateJsWhenReady(rightClickCallback);
                } else {
                    String leftClickCallback = intent.getStringExtra("leftClickCallback");
                    if (!TextUtils.isEmpty(leftClickCallback)) {
                        evaluateJsWhenReady(leftClickCallback);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A stored repay URL opens the repay page, otherwise the launch screen opens; either way
        // this activity carries on setting itself up underneath.
        String repayUrl = SpUtils.getDefault().getString(PrefKeys.repayUrlKey);
        if (TextUtils.isEmpty(repayUrl)) {
            LaunchActivity.start(this);
        }else {
            RepayWebActivity.start(this,repayUrl);
        }

        locationIcon = getResources().getDrawable(R.drawable.icon_nav_location);

        // setCompoundDrawables only draws drawables that already have bounds, so each icon is
        // sized to its minimum width and height.
        locationIcon.setBounds(0, 0, locationIcon.getMinimumWidth(), locationIcon.getMinimumHeight());
        triangleIcon = getResources().getDrawable(R.drawable.icon_nav_triangle);

        triangleIcon.setBounds(0, 0, triangleIcon.getMinimumWidth(), triangleIcon.getMinimumHeight());


        hideBackButton();
        setTitleText("首页");
        // The bare prefix turns on locating mode and the icons; with no city in it, the label
        // falls back to cityText or to nativeLocation's current city.
        setLeftText("location:");
        showLeftButton();
        setRightText("精准推荐");
        showRightButton();
        // Placeholder city shown until onLocationResult; cityText is emptied so a later bare
        // prefix falls through to nativeLocation.
        nativeLocation.setCity("定位中");
        cityText = "";
        LocationHelper.getInstance().init(this);
        loadUrl("https://static.lender.example/dkw/dist/#/home");

        // requestTag is handed through DeviceReporter to the report request as its tag.
        deviceReporter.reportDeviceInfo(requestTag);


        UpgradeManager.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 400 is the code used with requestLocationPermission: result 1 starts location, 3 (the
        // first-denial confirm) asks again, and any other result or a null intent does nothing;
        // 500 and 600 always ask again.
        if (requestCode == 400) {
            if (intent != null) {
                int result = intent.getIntExtra("permission_result", 0);
                if (1 == result) {
                    LocationHelper.getInstance().start(this);
                } else if (3 == result) {
                    PermissionRequests.requestLocationPermission(this, 400);
                }
            }
        } else if (requestCode == 500 || requestCode == 600) {
            PermissionRequests.requestLocationPermission(this, 400);
        }


    }

    @Override
    public final void setLeftText(String valueAndKey) {
        // A null argument leaves the label and the city untouched.
        if (valueAndKey != null) {
            // A "location:" prefix shows the city with the location icons
            if (valueAndKey.startsWith("location:")) {
                locating = true;
                leftView.setCompoundDrawables(locationIcon, null, triangleIcon, null);
                // Example: "location:Hangzhou" gives "Hangzhou", which is shown, sent to
                // HttpClientConfig and remembered in cityText for later bare prefixes.
                String cityValue = valueAndKey.replace("location:", "");
                if (!TextUtils.isEmpty(cityValue)) {
                    cityText = cityValue;
                    super.setLeftText(cityValue);
                    HttpClientConfig.setCity(cityValue);
                } else if (!TextUtils.isEmpty(cityText)) {
                    super.setLeftText(cityText);
                    HttpClientConfig.setCity(cityText);
                } else if (nativeLocation != null) {
                    super.setLeftText(nativeLocation.getCity());
                    HttpClientConfig.setCity(nativeLocation.getCity());
                }
            } else {
                // Any other text drops the icons and locating mode, so later location results no
                // longer rewrite the label.
                locating = false;
                leftView.setCompoundDrawables(null, null, null, null);
                super.setLeftText(valueAndKey);
            }
        }
    }

    @Override
    protected final void onLocationResult(boolean located) {
        if (locating) {
            // A successful lookup always replaces the label; a failed one only fills an empty
            // label with nativeLocation's city.
            if (located || TextUtils.isEmpty(getLeftText())) {
                super.setLeftText(nativeLocation.getCity());
                HttpClientConfig.setCity(nativeLocation.getCity());
            }
        }
    }

    @Override
    protected final void onLongAbsence() {
        super.loadUrl("https://static.lender.example/dkw/dist/#/home");
        // History is cleared 700 ms after the home reload is requested, so back navigation does
        // not lead to pages opened before the absence.
        new Handler().postDelayed(new ClearHistoryRunnable(MainActivity.this), 700);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void finishBack() {
        // First press only warns; the task resets the counter again
        if (0 == backPressCount) {
            ToastUtils.show("再按一次退出");
            backPressCount = 1;
            ThreadUtils.execute(new BackPressResetTask(this));
        } else {
            // A second press while the counter is still 1 cancels the pending warning toast before
            // finishing.
            ToastUtils.cancel();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location references are dropped and LocationHelper is stopped along with the screen.
        nativeLocation = null;
        cityText = null;
        LocationHelper.getInstance().stop();
    }
}
