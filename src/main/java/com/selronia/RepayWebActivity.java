/*
 * Web screen that loads the url extra as soon as it is created, with no login gate or dialogs.
 * Callers choose between a plain start and a start for result.
 */
package com.selronia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selronia.base.BaseWebActivity;

/**
 * Repayment page that a login answer with clear=2 points to; extra url.
 */
public class RepayWebActivity extends BaseWebActivity {

    /**
     * Works from any Context but returns no result.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, RepayWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The caller gets the result under request code 600.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, RepayWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 600);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing url extra passes null to loadUrl.
        loadUrl(getIntent().getStringExtra("url"));
    }
}
