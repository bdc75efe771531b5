/*
 * Hosts one update dialog body. The IUpdateDialog passed as the serializable type extra draws
 * itself into the root frame in onCreate, receives every click routed to this activity, and is
 * told when the activity is destroyed. The disableBackKey extra blocks both the back key and
 * finishing on outside touches.
 */
package com.nortarel.upgrade;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class DialogAppInstallForUpdateActivity extends Activity implements View.OnClickListener {
    IUpdateDialog dialog;
    FrameLayout rootView;
    boolean disableBackKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.disableBackKey = getIntent().getBooleanExtra("disableBackKey", false);
        }
        if (!this.disableBackKey) {
            setFinishOnTouchOutside(true);
        } else {
            setFinishOnTouchOutside(false);
        }
        setContentView(R.layout.update2345_dialog_root_layout);
        this.rootView = (FrameLayout) findViewById(R.id.update2345_dialog_root);
        // Without a dialog there is nothing to show, so the activity finishes at once.
        this.dialog = (IUpdateDialog) getIntent().getSerializableExtra("type");
        if (this.dialog != null) {
            this.dialog.onCreate(this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.onClick(this, view);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.dialog != null) {
            this.dialog.onDestory(this);
        }
    }

    @Override
    public void onBackPressed() {
        // When back is disabled the press is swallowed entirely and the activity stays open.
        if (!this.disableBackKey) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void finish() {
        // From Lollipop on, the task is removed as well, so the dialog does not linger in the
        // recent apps list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }
}
