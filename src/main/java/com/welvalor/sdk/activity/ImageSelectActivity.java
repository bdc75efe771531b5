/*
 * Presents device images in a grid for single or multiple selection, configured by intent extras,
 * and returns the chosen ImageItems under KEY_SELECT_RESULT. Storage permissions are checked
 * through EasyPermissions before loader 0 starts with imageCursorLoader, and a denial closes the
 * screen. Grid taps arrive through onItemChecked, which updates selectedItems, the commit button
 * label and the preview paths. Single mode returns on the first tap; multi mode shows a commit
 * button wired to ImageSelectConfirmListener.
 */
package com.welvalor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welvalor.sdk.R;
import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.adapter.SelectImageAdapter;
import com.welvalor.sdk.adapter.SelectImageCallback;
import com.welvalor.sdk.app.FeedbackBaseActivity;
import com.welvalor.sdk.image.loader.ImageLoader;
import com.welvalor.sdk.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ImageSelectActivity extends FeedbackBaseActivity implements
        SelectImageCallback, EasyPermissions.PermissionCallbacks {

    //选择图片配置KEY
    static final String KEY_SELECT_COUNT_MODE = "select_count_mode";
    /**
     * Key under which a caller passes already selected items; FeedbackMainActivity passes its
     * current selection here.
     */
    static final String KEY_ORIGIN_LIST = "origin_list";
    static final String KEY_MAX_SELECT_COUNT = "max_select_count";
    static final String KEY_SHOW_CAMERA = "show_camera";
    //选择图片结果
    static final String KEY_SELECT_RESULT = "select_result";

    //单选多选配置
    public static final int SELECT_COUNT_MODE_SINGLE = 0;
    /**
     * Default mode when the extra is missing; only multi mode shows the commit and preview buttons
     * and makes grid items checkable.
     */
    public static final int SELECT_COUNT_MODE_MULTI = 1;// 多选
    //默认最大选择图片数量
    public static final int DEFAULT_MAX_SELECTED_COUNT = 4;

    private GridView gridView;
    private TextView commitButton;
    private TextView previewButton;

    /**
     * Current selection in tap order, seeded from the origin list and changed only by
     * toggleSelection.
     */
    ArrayList selectedItems = new ArrayList();
    /**
     * The same list instance goes to ImageFolderClickListener in onCreate; updatePreviewState
     * refills it in place so that listener always sees the current paths.
     */
    private ArrayList previewPaths = new ArrayList();

    /**
     * When true, grid position 0 is excluded from selection in onItemChecked.
     */
    private boolean showCamera = false;

    private int selectMode = SELECT_COUNT_MODE_MULTI;

    /**
     * Also used by updateCommitButton for the label and by onSelectLimitReached for its toast.
     */
    private int maxSelectCount = DEFAULT_MAX_SELECTED_COUNT;

    SelectImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_image_select);
        if (FeedbackConfig.getInstance().isTranslucentStatusBar()) {
            applyTranslucentStatusBar();
            setClipPaddingView(findViewById(R.id.feedback_title));
        }
        ImageLoader.getInstance().init(this);
        Intent intent = getIntent();
        ArrayList originList = null;
        if (intent != null) {
            showCamera = intent.getBooleanExtra(KEY_SHOW_CAMERA, false);
            selectMode = intent.getIntExtra(KEY_SELECT_COUNT_MODE, SELECT_COUNT_MODE_MULTI);
            maxSelectCount = intent.getIntExtra(KEY_MAX_SELECT_COUNT, DEFAULT_MAX_SELECTED_COUNT);
            originList = intent.getParcelableArrayListExtra(KEY_ORIGIN_LIST);
        }

        imageAdapter = new SelectImageAdapter(this, showCamera);
        imageAdapter.setSelectListener(this);
        imageAdapter.setMaxSelectCount(maxSelectCount);
        imageAdapter.setCheckable(selectMode == SELECT_COUNT_MODE_MULTI);
        // Preselected items seed both selectedItems and the adapter, so the grid and the counts
        // agree from the start.
        if (originList != null && originList.size() > 0) {
            selectedItems.clear();
            selectedItems.addAll(originList);
            imageAdapter.setSelectedImages(originList);
        }
        commitButton = (TextView) findViewById(R.id.feedback_select_image_commit);
        previewButton = (TextView) findViewById(R.id.feedback_preview_text);
        gridView = (GridView) findViewById(R.id.feedback_select_image_grid_view);
        gridView.setAdapter(imageAdapter);
        findViewById(R.id.feedback_select_image_back).setOnClickListener(new ImageSelectFinishListener(this));
        if (selectMode == SELECT_COUNT_MODE_MULTI) {
            updateCommitButton();
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(new ImageSelectConfirmListener(this));
            previewButton.setVisibility(View.VISIBLE);
            updatePreviewState();
            if (previewPaths == null) {
                previewButton.setEnabled(false);
            } else {
                previewButton.setOnClickListener(new ImageFolderClickListener(this, this, previewPaths));
            }
        } else {
            commitButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }
        loadViewData();

    }

    /**
     * Rebuilds previewPaths as file URIs of the selected paths, skipping empty ones. With nothing
     * selected, it only disables the button and leaves the old paths in the list.
     */
    private void updatePreviewState() {
        if (selectedItems != null && selectedItems.size() > 0) {
            previewButton.setEnabled(true);
            if (selectedItems != null) {
                previewPaths.clear();
                for (ImageItem item : (ArrayList<ImageItem>) selectedItems) {
                    String path = item.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        previewPaths.add(Uri.fromFile(new File(path)).toString());
                    }
                }
            }
        } else {
            previewButton.setEnabled(false);
        }
    }

    private final int requestCode = 2017;

    /**
     * Multi mode toggles membership by ImageItem equality. Single mode appends the item and
     * finishes at once with RESULT_OK, returning the list as it stands.
     */
    private void toggleSelection(ImageItem item) {
        if (item != null) {
            if (selectMode == SELECT_COUNT_MODE_MULTI) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                } else {
                    selectedItems.add(item);
                }
            } else if (selectMode == SELECT_COUNT_MODE_SINGLE) {
                selectedItems.add(item);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(KEY_SELECT_RESULT, selectedItems);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Fills the label with the current and maximum counts, for example 2 and 4, and disables the
     * button at 0 so an empty selection cannot be confirmed; single mode leaves the button
     * untouched.
     */
    private void updateCommitButton() {
        if(selectMode != SELECT_COUNT_MODE_SINGLE){
            String commitTextBaseString = getString(R.string.feedback_select_image_commit_text);
            if (selectedItems != null) {
                int curCount = selectedItems.size();
                commitButton.setText(String.format(Locale.getDefault(),commitTextBaseString, curCount, maxSelectCount));
                if (curCount == 0) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            } else {
                commitButton.setText(String.format(Locale.getDefault(),commitTextBaseString, 0, maxSelectCount));
                commitButton.setEnabled(false);
            }
        }

    }

    //图片扫描
    private LoaderManager.LoaderCallbacks imageCursorLoader = new ImageLoaderCallbacks(this);

    /**
     * Starts the image scan only when both storage permissions are held; otherwise it asks for
     * them under requestCode, and the grant callbacks restart the scan.
     */
    @AfterPermissionGranted(2017)
    private void loadViewData() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            getSupportLoaderManager().initLoader(0, null, imageCursorLoader);
        } else {
            EasyPermissions.requestPermissions(this,
                    "该功能正常使用，需要访问您设备上的照片、媒体内容和文件！",
                    requestCode,
                    perms);
        }
    }

    @Override
    public final void onSelectLimitReached() {
        String limitBaseString = getString(R.string.feedback_select_tips_text);
        showToast(String.format(Locale.getDefault(),limitBaseString, maxSelectCount));
    }

    /**
     * With the camera cell shown, position 0 is ignored so only real images change the selection.
     */
    @Override
    public final void onItemChecked(int position, ImageItem item) {
        if (imageAdapter.isShowCamera()) {
            if (position != 0) {
                toggleSelection(item);
                updateCommitButton();
                updatePreviewState();
            }
        } else {
            toggleSelection(item);
            updateCommitButton();
            updatePreviewState();
        }
    }

    /**
     * RequestPermission callback interface, use android support library
     *
     * @param requestCode request code of requester
     * @param perms       permissions granted (note: only granted permissions are passed in)
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List perms) {
        // initLoader with id 0 reuses an existing loader of that id, so reaching here after
        // loadViewData already started the scan does not start a second one.
        if (requestCode == this.requestCode) {
            getSupportLoaderManager().initLoader(0, null, imageCursorLoader);
        }
    }

    /**
     * Permission denied callback, closes the image selection screen
     *
     * @param perms permissions denied
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        // Any denied permission closes the picker without setting a result.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required for EasyPermissions to dispatch to onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
