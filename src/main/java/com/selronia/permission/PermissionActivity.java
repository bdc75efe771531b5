/*
 * Runs one runtime-permission request through EasyPermissions and hands an integer outcome back to
 * the caller as the permission_result extra. Callers start it for result with the permission
 * names, a dialog title and two content strings. If every permission is already held, it finishes
 * at once with 1; otherwise it asks, and finishes with 1 once every name is granted. On denial it
 * broadcasts result 6 and shows a dialog whose button text and content depend on a value stored
 * per denied set in the permission_sp preferences. That dialog's listeners then finish with 2, 3,
 * 4 or 5.
 */
package com.selronia.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.hj.uikit.dialog.DialogBuilder;
import com.hj.util.DigestUtil;
import com.hj.util.ResourceUtils;
import com.hj.util.SpUtils;
import com.velvolix.b2b2p.R;
import com.selronia.base.BaseActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Non-strong request with no permission_type extra, so permissionType reads 0 and the
     * listeners' type-specific events are skipped.
     */
    public static void start(Activity activity, int requestCode, String[] permissionName, String goSetTitle, String goSetContent[]) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("permission_name", permissionName);
        intent.putExtra("go_set_title", goSetTitle);
        intent.putExtra("go_set_content", goSetContent);
        intent.putExtra("strong_permission", false);
        intent.putExtra("request_code", requestCode);
        // The request code is also sent as an extra, since the activity needs it for the denial
        // broadcast and for its exit animation.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithType(Activity activity, int requestCode, String[] permissionName, String goSetTitle, String goSetContent[], boolean strong, int permissionType) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("permission_name", permissionName);
        intent.putExtra("go_set_title", goSetTitle);
        intent.putExtra("go_set_content", goSetContent);
        intent.putExtra("strong_permission", strong);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("permission_type", permissionType);
        activity.startActivityForResult(intent, requestCode);
    }

    private String[] permissionNames;
    private String goSetTitle;
    private String goSetContent[];
    private boolean strongPermission;
    private int requestCode;
    int permissionType=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition( 0, R.anim.slide_right_out);
        Intent intent = getIntent();
        permissionNames = intent.getStringArrayExtra("permission_name");
        goSetTitle = intent.getStringExtra("go_set_title");
        goSetContent = intent.getStringArrayExtra("go_set_content");
        strongPermission = intent.getBooleanExtra("strong_permission", false);
        requestCode = intent.getIntExtra("request_code", 0);
        permissionType = intent.getIntExtra("permission_type",0);

        if (EasyPermissions.hasPermissions(this, permissionNames)) {
            finishWithResult(1);
        } else {
            // 100 is the internal code EasyPermissions passes back through
            // onRequestPermissionsResult; the caller's code stays in requestCode.
            EasyPermissions.requestPermissions(this, "", 100, permissionNames);
        }
    }

    /**
     * Returns false for every permission, so rationale checks made through this activity report
     * that no explanation is needed.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the grant results and calls onPermissionsGranted and/or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int code, List<String> permissions) {
        // Example: two location names with one granted gives 1 against 2, so nothing finishes here
        // and the denial callback takes over.
        if (permissions.size() == permissionNames.length) {
            finishWithResult(1);
        }
    }

    @Override
    public final void onPermissionsDenied(int code, List<String> permissions) {
        // The denial is broadcast as result 6 with the caller's request code before the dialog
        // settles the final result.
        Intent broadcast = new Intent("permission_action");
        broadcast.putExtra("permission_result", 6);
        broadcast.putExtra("permission_result_request_code", requestCode);
        sendBroadcast(broadcast);

        StringBuilder names = new StringBuilder();
        // Denied names are joined without separators in the order given and digested into the
        // preferences key, giving each denied set its own stored value.
        for (String permission : permissions) {
            names.append(permission);
        }

        String key = DigestUtil.digest(names.toString());

        // Stored value 1 (also read for a set never stored, so a first denial asks again) selects
        // the "确定" button and goSetContent[0]; any other value selects the settings button and
        // goSetContent[1].
        final int firstManyDenied = SpUtils.getInstance("permission_sp").getInt(key, 1);

        String goSetBtnText = "去设置";
        if (1 == firstManyDenied) {
            goSetBtnText = "确定";
        }

        DialogBuilder builder = new DialogBuilder().setPositiveText(goSetBtnText);
        String goSetContent = "";
        // Content is set only when exactly two strings were passed; any other length leaves it
        // empty.
        if (2 == this.goSetContent.length) {
            if (1 == firstManyDenied) {
                goSetContent = this.goSetContent[0];
            } else {
                goSetContent = this.goSetContent[1];
            }
        }

        builder.setTitle(goSetTitle).setContent(goSetContent);
        // Strong requests get an exit button that finishes with 2; others get a close button that
        // stores 2 and finishes with 5.
        if (strongPermission) {
            builder.setNegativeText(ResourceUtils.getString(R.string.exit)).showNegativeButton().setOnNegativeClickListener(new PermissionDeniedListener(this));
        } else {
            builder.showCloseButton().hideNegativeButton().setOnCloseClickListener(new PermissionRememberListener(this, key));
        }

        Dialog dialog = builder.setOnPositiveClickListener(new PermissionDialogListener(this, firstManyDenied, key)).build(this);
        // Dismissal finishes the activity even when no button ran, and in that case no result is
        // set.
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
    }

    /**
     * Results used in this package are 1 granted, 2 exit, 3 first-denial confirm, 4 sent to
     * settings and 5 closed; the requested names are echoed back.
     */
    void finishWithResult(int result) {
        Intent data = new Intent();
        data.putExtra("permission_name", permissionNames);
        data.putExtra("permission_result", result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Only request code 100 swaps in the bottom slide-out animation; other codes keep the
        // default exit animation.
        if (requestCode == 100) {
            overridePendingTransition( R.anim.slide_slient, R.anim.slide_bottom_out);
        }
    }
}
