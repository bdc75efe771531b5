/*
 * Application entry that stores itself as a static instance, then starts crash reporting,
 * analytics, statistics, the HTTP client, upgrades and push in one fixed order in onCreate.
 */
package com.selronia;

import android.app.Application;
import android.content.Context;

import com.hj.push.PushHelper;
import com.hj.util.ContextHolder;
import com.nortarel.upgrade.UpgradeManager;
import com.pelvivia.log.Statistics;
import com.selronia.common.device.http.HttpClientConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.velvolix.b2b2p.R;

/**
 * <p>Description : The Application: sets up the app-wide helpers and SDKs</p>
 */
public class WYApp extends Application {

    /**
     * Null until onCreate runs; both getters return this same object.
     */
    private static WYApp instance;

    public static WYApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK starts, so code they run can already reach getInstance or getContext.
        instance = this;
        ContextHolder.init(this);
        CrashReport.initCrashReport(this, getString(R.string.bugly_app_id), false);
        TCAgent.init(this, getString(R.string.td_app_id), HttpClientConfig.getChannel());
        Statistics.init(this);
        // The key and project name are set right after Statistics.init, from string resources.
        Statistics.setStatisticKey(this, getString(R.string.tongji_app_key));
        Statistics.setProjectName(this, getString(R.string.tongji_project_name));
        HttpClientConfig.initOkGo(this);
        UpgradeManager.init(this, HttpClientConfig.getChannel());
        PushHelper.init(this);
    }
}
