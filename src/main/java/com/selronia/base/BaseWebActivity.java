/*
 * Hosts a bridge-enabled WebView page in an activity with a native title bar, a loading overlay
 * and a retry view. onCreate inflates the layout, configures the WebView and registers many named
 * JavaScript handlers. Each handler gets this activity so it can drive the title bar, loading
 * state and other native features. Photo and video captures return through onActivityResult, which
 * turns the Uri into a file path and answers whichever WebView file callback is waiting. Title bar
 * buttons run stored script strings, and evaluateJsWhenReady holds one script until onJsReady
 * marks the page ready. Receivers registered in onCreate are unregistered in onDestroy.
 */
package com.selronia.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeWebView;
import com.velvolix.b2b2p.R;
import com.selronia.JsInteract.CachingWebViewClient;
import com.selronia.JsInteract.NativeLocation;
import com.selronia.JsInteract.NavigationBarEntity;
import com.selronia.JsInteract.NavigationBarWrapper;
import com.selronia.common.device.GsonProvider;
import com.selronia.common.location.LocationHelper;
import com.selronia.login.LogoutListener;
import com.selronia.login.LogoutListenerRegistry;
import com.selronia.permission.PermissionRequests;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseWebActivity extends BaseActivity
{
    /**
     * When non-empty, this replaces every title the page tries to set; see setTitleText.
     */
    protected String defaultTitle;
    public BridgeWebView webView;
    /**
     * Scripts run by the title bar clicks: rightButtonJs by onRightClick, titleButtonJs by
     * onTitleClick, and leftButtonJs by onLeftClick, onBackClick and onBackPressed. A null script
     * hands the click to the base class.
     */
    public String rightButtonJs;
    protected String titleButtonJs;
    protected String leftButtonJs;
    /**
     * Set to true by DownloadStartListener once a download has been handed off.
     */
    protected boolean downloadStarted;
    /**
     * Starts with empty fields; the location-permission branch of onActivityResult resets it
     * before each new location run.
     */
    protected NativeLocation nativeLocation = new NativeLocation("", "", "");
    protected String cityText = "";
    protected LogoutListener loginListener;
    protected BridgeCallback bridgeCallback;
    /**
     * Registered at most once in onCreate, because of the null guard, and unregistered and nulled
     * in onDestroy.
     */
    private LocationReceiver locationReceiver;
    private PermissionResultReceiver permissionReceiver;
    private CachingWebViewClient webViewClient;
    /**
     * Pending WebView file chooser callbacks. A result answers only one of them, the single-Uri
     * callback first, and each is nulled after use so it is never called twice.
     */
    ValueCallback<Uri[]> filePathCallbacks;
    ProgressBar loadingProgress;
    private ImageView loadingView;
    private RelativeLayout loadingLayout;
    private ValueCallback<Uri> filePathCallback;
    private Drawable navIconDrawable;
    View retryLayout;
    /**
     * The fixed file the camera writes to. openCamera sets it, and onActivityResult reads it back
     * when a capture returns no data.
     */
    private String uploadFilePath;

    /**
     * Subclasses may return another layout. Any view id from onCreate that the layout lacks leaves
     * its field null, and every use of those fields checks for null.
     */
    protected int layoutId()
    {
        return R.layout.activity_base_web;
    }

    @Override
    protected void onLongAbsence()
    {
        // Reloads the page whenever BaseActivity reports a long absence, so the content is fetched
        // again.
        super.onLongAbsence();
        if (webView != null)
        {
            webView.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they all return null.
        setContentView(layoutId());
        navIconDrawable = getResources().getDrawable(R.drawable.icon_nav_accurate);
        // setCompoundDrawables draws only within a drawable's bounds, so the bounds are set once
        // here to the minimum size for later use by setRightText.
        navIconDrawable.setBounds(0, 0, navIconDrawable.getMinimumWidth(), navIconDrawable.getMinimumHeight());
        webView = (BridgeWebView) findViewById(R.id.wv_webview);
        loadingLayout = (RelativeLayout) findViewById(R.id.vg_loading);
        loadingProgress =  (ProgressBar) findViewById(R.id.pb_loading);
        loadingView = (ImageView) findViewById(R.id.loading_view);
        if (loadingView != null)
        {
            // The loading GIF is loaded with disk caching turned off.
            Glide.with(this).load(Integer.valueOf(R.drawable.webview_loading)).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(loadingView);
        }
        retryLayout = findViewById(R.id.vg_retry);
        TextView reconnect = (TextView) findViewById(R.id.base_browser_retry);
        if (reconnect != null)
        {
            reconnect.setOnClickListener(new ReconnectClickListener(this));
        }
        if (webView != null)
        {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setNeedInitialFocus(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Compatibility mode lets a secure page load some plain-HTTP subresources rather
                // than blocking all of them.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // The cache is wiped each time the activity is created, so every new instance fetches
            // the page's resources again.
            webView.clearCache(true);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            {
                // On KitKat and older, the WebView is drawn in software.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            webSettings.setSupportZoom(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // The client is kept in a field. The chrome handler and the download listener receive
            // the activity so they can reach its file callbacks and flags.
            webViewClient = new CachingWebViewClient(webView, this);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new WebChromeHandler(this));
            webView.setDownloadListener(new DownloadStartListener(this));
            // Each string is the name page scripts call through the bridge, and each handler gets
            // this activity to act on. Renaming a string breaks the calls made from the page.
            webView.registerHandler("appSetNavigationBar", new NavigationBarHandler(this));
            webView.registerHandler("appOpenWebview", new OpenUrlHandler(this));
            webView.registerHandler("appOpenFeedback", new FeedbackHandler(this));
            webView.registerHandler("appCheckUpdate", new UpgradeHandler(this));
            webView.registerHandler("appGetVersion", new VersionHandler(this));
            webView.registerHandler("appExecStatistic", new EventStatHandler(this));
            webView.registerHandler("appGetMobilephone", new MobileHandler(this));
            webView.registerHandler("appOpenNative", new NavigateToPageHandler(this));
            webView.registerHandler("appGetLocationCity", new LocationCityHandler(this));
            webView.registerHandler("appExecLocation", new PermissionRequestHandler(this));
            webView.registerHandler("appGetUserToken", new TokenHandler(this));
            webView.registerHandler("appGetAjaxHeader", new NativeHeaderHandler(this));
            webView.registerHandler("appUrlExceptionMonitor", new ServerErrorReportHandler(this));
            webView.registerHandler("appExecLogout", new LogoutRequestHandler(this));
            webView.registerHandler("appNeedUserLogin", new LoginRequireHandler(this));
            webView.registerHandler("appShowLoadingDialog", new ShowLoadingHandler(this));
            webView.registerHandler("appDismissLoadingDialog", new DismissLoadingHandler(this));
            webView.registerHandler("appClearUser", new JsLogoutHandler(this));
            webView.registerHandler("appOpenBrowser", new JsOpenUrlHandler(this));
            webView.registerHandler("appExecBack", new JsCloseHandler(this));
            webView.registerHandler("appCloseWebview", new JsExitHandler(this));
            webView.registerHandler("appAppIsInstalled", new JsAppInstalledHandler(this));
            webView.registerHandler("appGetChannel", new ChannelHandler(this));
            webView.registerHandler("appGetBundleId", new BundleIdHandler(this));
            webView.registerHandler("appIsLogin", new IsLoginHandler(this));
            webView.registerHandler("appGetDeviceType", new DeviceTypeHandler(this));
            webView.registerHandler("appGetDeviceUID", new DeviceUidHandler(this));
            webView.registerHandler("appGetImageSource", new ImageSourceHandler(this));
            webView.registerHandler("appToastMessage", new ToastHandler(this));
            webView.registerHandler("appUploadException", new UploadExceptionHandler(this));
            webView.registerHandler("appOnPageBegin", new PageBeginHandler(this));
            webView.registerHandler("appOnPageEnd", new PageEndHandler(this));
            webView.registerHandler("appShowHomeAdvertiseAlert", new OpenDialogHandler(this));
            webView.registerHandler("appCleanHTMLCache", new ClearCacheHandler(this));
            webView.registerHandler("appGetHTMLCacheSize", new CacheSizeHandler(this));
        }

        if (locationReceiver == null)
        {
            locationReceiver = new LocationReceiver(this);
            // The filter uses the action constant of the common LocationReceiver class, which is a
            // different class from the local LocationReceiver registered here.
            registerReceiver(locationReceiver, new IntentFilter(com.selronia.common.location.LocationReceiver.action));
        }

        if (permissionReceiver == null)
        {
            permissionReceiver = new PermissionResultReceiver(this);
            registerReceiver(permissionReceiver, new IntentFilter("permission_action"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        int permissionResult;
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled request 2018 removes the login listener from the registry. Processing then
        // continues into the branches below, none of which match 2018.
        if (requestCode == 2018 && resultCode == RESULT_CANCELED)
        {
            LogoutListenerRegistry.getInstance().removeListener(loginListener);
        }
        try
        {
            // Codes 1 and 2 are the photo and video captures started by openCamera and
            // startVideoCapture.
            if (requestCode == 1 || requestCode == 2)
            {
                Uri result = null;
                if (resultCode == RESULT_OK)
                {
                    if (intent != null && resultCode == RESULT_OK)
                    {
                        result = intent.getData();
                    }

                    // Camera apps given EXTRA_OUTPUT often return no data. For non-video requests
                    // the photo is then taken from uploadFilePath, if that file exists.
                    if (!acceptType.contains("video") && result == null)
                    {
                        File photoFile = new File(uploadFilePath);
                        if (photoFile.exists())
                        {
                            result = Uri.fromFile(photoFile);
                        }
                    }

                    if (result == null)
                    {
                        cancelFileChooser();
                    }
                    else
                    {
                        // The Uri is turned into a plain path and back into a file Uri, so the
                        // page always receives a file Uri. If the path can't be resolved, the
                        // chooser is cancelled instead.
                        final String imagePath = getFilePathFromUri(this, result);
                        if (TextUtils.isEmpty(imagePath))
                        {
                            cancelFileChooser();
                        }
                        else
                        {
                            Uri fileUri = Uri.fromFile(new File(imagePath));
                            // When both callbacks are set, the single-Uri one wins; the array
                            // callback receives a one-element array.
                            if (filePathCallback != null)
                            {
                                filePathCallback.onReceiveValue(fileUri);
                                filePathCallback = null;
                            }
                            else if (filePathCallbacks != null && fileUri != null)
                            {
                                filePathCallbacks.onReceiveValue(new Uri[]{fileUri});
                                filePathCallbacks = null;
                            }
                        }
                    }
                }
                else
                {
                    cancelFileChooser();
                }
            }
            else if (requestCode == 11)
            {
                if (resultCode != RESULT_OK || intent == null)
                {
                    // The permission screen was backed out: the page still waits for its file.
                    cancelFileChooser();
                }
                else
                {
                    // Result of the camera permission screen: 1 opens the camera, 3 asks for the
                    // permission again, and 4 or 5 cancel the chooser. A missing extra counts as
                    // 1, and any other value does nothing here.
                    permissionResult = intent.getIntExtra("permission_result", 1);
                    if (permissionResult == 1)
                    {
                        openCamera();
                    }
                    else if (permissionResult == 3)
                    {
                        PermissionRequests.requestCameraPermission(this);
                    }
                    else if (permissionResult == 4 || permissionResult == 5)
                    {
                        cancelFileChooser();
                    }
                }
            }
            else if (requestCode == 21)
            {
                if (resultCode != RESULT_OK || intent == null)
                {
                    cancelFileChooser();
                }
                else
                {
                    // Same scheme for the camera-and-microphone screen: 1 leads to
                    // startVideoCapture, 3 asks again, and 4 or 5 cancel.
                    int videoPermissionResult = intent.getIntExtra("permission_result", 1);
                    if (videoPermissionResult == 1)
                    {
                        startVideoCapture();
                    }
                    else if (videoPermissionResult == 3)
                    {
                        PermissionRequests.requestCameraAndMicPermission(this);
                    }
                    else if (videoPermissionResult == 4 || videoPermissionResult == 5)
                    {
                        cancelFileChooser();
                    }
                }
            }
            else if (requestCode == 100 && intent != null)
            {
                // Here a missing extra counts as 0, which matches neither branch. A result of 1
                // sets nativeLocation to a placeholder city and clears cityText before
                // LocationHelper starts. A result of 3 requests the permission again with code
                // 100.
                permissionResult = intent.getIntExtra("permission_result", 0);
                if (1 == permissionResult)
                {
                    nativeLocation.setCountry("");
                    nativeLocation.setProvince("");
                    nativeLocation.setCity("定位中");
                    cityText = "";
                    LocationHelper locationHelper = LocationHelper.getInstance();
                    locationHelper.start(this);
                }
                else if (3 == permissionResult)
                {
                    PermissionRequests.requestLocationPermission(this, 100);
                }
            }
        }
        catch (Exception ex)
        {
            // The page still waits for its file: answer it, so later choosers work.
            cancelFileChooser();
        }
    }

    /**
     * Answers null so the page's pending chooser ends. Only one callback is answered per call, the
     * single-Uri one first.
     */
    private void cancelFileChooser()
    {
        if (filePathCallback != null)
        {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        else if (filePathCallbacks != null)
        {
            filePathCallbacks.onReceiveValue(null);
            filePathCallbacks = null;
        }
    }

    @SuppressLint({"NewApi"})
    private static String getFilePathFromUri(Context context, Uri uri)
    {
        String path = null;
        try
        {
            // 4.4 or later
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, uri))
            {
                // A content Uri is looked up through its _data column; a file Uri already carries
                // the path.
                if ("content".equalsIgnoreCase(uri.getScheme()))
                {
                    path = queryDataColumn(context, uri, null, null);
                }
                else if ("file".equalsIgnoreCase(uri.getScheme()))
                {
                    path = uri.getPath();
                }
                else
                {
                    path = null;
                }
            }
            else if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                // Example: the doc id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage directory plus "/DCIM/a.jpg". Any other volume
                // yields null.
                String[] split = docId.split(":");

                if ("primary".equalsIgnoreCase(split[0]))
                {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                else
                {
                    path = null;
                }
            }
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()))
            {
                String id = DocumentsContract.getDocumentId(uri);
                Uri tmpUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                path = queryDataColumn(context, tmpUri, null, null);
            }
            else if ("com.android.providers.media.documents".equals(uri.getAuthority()))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                Uri tmpUri = null;
                // Example: "image:42" selects the images table with "_id=?" bound to 42. Types
                // other than image, video and audio leave tmpUri null.
                if ("image".equals(type))
                {
                    tmpUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(type))
                {
                    tmpUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(type))
                {
                    tmpUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                path = queryDataColumn(context, tmpUri, selection, selectionArgs);
            }
            else
            {
                path = null;
            }
        }
        catch (Exception ex)
        {
            // an unresolvable uri yields no path
        }

        return path;
    }

    /**
     * Returns the _data column of the first matching row. The result is null when the query gives
     * no cursor or no rows. A missing column throws from getColumnIndexOrThrow, and
     * getFilePathFromUri catches that. The finally block closes the cursor on every path.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        String result;
        Cursor cursor = null;
        String columnName = "_data";
        String[] projection = {columnName};

        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null)
            {
                result = null;
            }
            else
            {
                if (cursor.moveToFirst())
                {
                    int index = cursor.getColumnIndexOrThrow(columnName);
                    result = cursor.getString(index);
                }
                else
                {
                    result = null;
                }
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return result;
    }

    final void openCamera()
    {
        // Without the camera permission nothing is launched, and PermissionRequests asks for it
        // instead.
        if (EasyPermissions.hasPermissions(getApplicationContext(), Manifest.permission.CAMERA))
        {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Every capture overwrites the same upload.jpg in the external storage root.
            uploadFilePath = Environment.getExternalStorageDirectory() + File.separator + "upload.jpg";
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.velvolix.b2b2p.fileProvider", new File(uploadFilePath));
            }
            else
            {
                fileUri = Uri.fromFile(new File(uploadFilePath));
            }

            // The camera writes the full image to this Uri instead of returning it in the result,
            // which is why onActivityResult falls back to uploadFilePath.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(captureIntent, 1);
        }
        else
        {
            PermissionRequests.requestCameraPermission(this);
        }
    }

    final void startVideoCapture()
    {
        if (EasyPermissions.hasPermissions(getApplicationContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA))
        {
            Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 asks for high quality, and the limit caps recording at 10 seconds. The
            // result comes back as request code 2.
            videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            startActivityForResult(videoIntent, 2);
        }
        else
        {
            PermissionRequests.requestCameraAndMicPermission(this);
        }
    }

    protected final void loadUrl(String url)
    {
        if (webView != null)
        {
            webView.loadUrl(url);
        }
    }

    /**
     * Runs the script at once if the page is ready; otherwise it is kept in pendingJs for
     * onJsReady. Each deferred call overwrites pendingJs, so only the latest deferred script
     * survives.
     */
    protected final void evaluateJsWhenReady(String js)
    {
        if (webView != null && js != null)
        {
            if (pageLoaded)
            {
                webView.loadUrl("javascript:" + js);
                pendingJs = null;
            }
            else
            {
                pendingJs = js;
            }
        }
    }

    /**
     * A subclass that returns true gets the small progress bar in setLoadingVisibility instead of
     * the full loading layout.
     */
    protected boolean useCustomLoading()
    {
        return false;
    }

    protected void onLocationResult(boolean located)
    {
    }

    boolean firstAdvertAlert = true;
    private boolean pageLoaded = false;
    private String pendingJs;
    String acceptType = "";

    protected void onDownloadStarted()
    {
    }

    /**
     * Marks the page as ready and runs any script that was deferred until then.
     */
    public final void onJsReady()
    {
        pageLoaded = true;
        // Now that pageLoaded is true, evaluateJsWhenReady runs the deferred script at once and
        // clears pendingJs.
        if (!TextUtils.isEmpty(pendingJs))
        {
            evaluateJsWhenReady(pendingJs);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (webView != null)
        {
            // Tells the page it is becoming visible. No reply is expected, so the callback is
            // null.
            webView.callHandler("webViewWillAppear", "", null);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (webView != null)
        {
            webView.callHandler("webViewWillDisappear", "", null);
        }
    }

    public void onTitleChanged(String title)
    {
    }

    @Override
    public final void setTitleText(String titleText)
    {
        // In both branches onTitleChanged receives exactly the text the title bar shows, so a
        // subclass can mirror it.
        if (TextUtils.isEmpty(defaultTitle))
        {
            onTitleChanged(titleText);
            super.setTitleText(titleText);
        }
        else
        {
            onTitleChanged(defaultTitle);
            super.setTitleText(defaultTitle);
        }
    }

    @Override
    protected final void setRightText(String text)
    {
        super.setRightText(text);
        // Only this one fixed label gets the nav icon drawn on its left; any other text removes
        // the icon.
        if ("精准推荐".equals(text))
        {
            rightView.setCompoundDrawables(navIconDrawable, null, null, null);
        }
        else
        {
            rightView.setCompoundDrawables(null, null, null, null);
        }
    }

    public final void showTitleBar()
    {
        if (navBar != null)
        {
            navBar.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideTitleBar()
    {
        if (navBar != null)
        {
            navBar.setVisibility(View.GONE);
        }
    }

    protected final void setTitleBarColor(String color)
    {
        if (navBar != null)
        {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, and
            // nothing here catches it.
            navBar.setBackgroundColor(Color.parseColor(color));
        }
    }

    protected final void showBackButton()
    {
        if (backView != null)
        {
            backView.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideBackButton()
    {
        if (backView != null)
        {
            backView.setVisibility(View.GONE);
        }
    }

    protected final void showLeftButton()
    {
        if (leftView != null)
        {
            leftView.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideLeftButton()
    {
        if (leftView != null)
        {
            leftView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onLeftClick(View view)
    {
        // The left and back buttons share leftButtonJs: when it is set, the page script replaces
        // the default action.
        if (webView != null && leftButtonJs != null)
        {
            webView.loadUrl("javascript:" + leftButtonJs);
        }
        else
        {
            super.onLeftClick(view);
        }
    }

    @Override
    protected final void onBackClick(View view)
    {
        if (webView != null && leftButtonJs != null)
        {
            webView.loadUrl("javascript:" + leftButtonJs);
        }
        else
        {
            super.onBackClick(view);
        }
    }

    protected final void showRightButton()
    {
        if (rightView != null)
        {
            rightView.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideRightButton()
    {
        if (rightView != null)
        {
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRightClick(View view)
    {
        if (webView != null && rightButtonJs != null)
        {
            webView.loadUrl("javascript:" + rightButtonJs);
        }
        else
        {
            super.onRightClick(view);
        }
    }

    @Override
    protected final void onTitleClick(View view)
    {
        if (webView != null && titleButtonJs != null)
        {
            webView.loadUrl("javascript:" + titleButtonJs);
        }
        else
        {
            super.onTitleClick(view);
        }
    }

    public final void setLoadingVisibility(int visibility)
    {
        // Only one of the two loading views is ever toggled, chosen by the useCustomLoading hook.
        if (useCustomLoading())
        {
            if (loadingProgress != null)
            {
                loadingProgress.setVisibility(visibility);
            }
        }
        else
        {
            if (loadingLayout != null)
            {
                loadingLayout.setVisibility(visibility);
            }
        }
    }

    public final void setRetryVisibility(int visibility)
    {
        if (retryLayout != null)
        {
            retryLayout.setVisibility(visibility);
        }
    }

    /**
     * Parses the page's JSON into NavigationBarWrapper and applies its nav section 100 ms later.
     * The Handler is bound to the calling thread's Looper. Empty text, a null wrapper or a missing
     * nav section changes nothing, and malformed JSON throws from Gson.
     */
    public final void applyNavigationBar(String jsonInfo)
    {
        if (!TextUtils.isEmpty(jsonInfo))
        {
            NavigationBarWrapper wrapper = GsonProvider.getGson().fromJson(jsonInfo, NavigationBarWrapper.class);
            if (wrapper != null)
            {
                NavigationBarEntity navigationBar = wrapper.getNav();
                if (navigationBar != null)
                {
                    if (navigationBar.isHide())
                    {
                        new Handler().postDelayed(new HideTitleBarTask(this), 100L);
                    }
                    else
                    {
                        new Handler().postDelayed(new NavigationBarUpdater(this, navigationBar), 100L);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        if (webView != null)
        {
            // A leftButtonJs containing "goLocation" is skipped on hardware back. Back then steps
            // through WebView history and, once that is empty, calls finishBack.
            if (leftButtonJs != null && !leftButtonJs.contains("goLocation"))
            {
                webView.loadUrl("javascript:" + leftButtonJs);
                return;
            }

            if (webView.canGoBack())
            {
                webView.goBack();
                return;
            }
            finishBack();
        }
        else
        {
            finishBack();
        }
    }

    /**
     * Subclasses may override this to change how the activity closes once the page has no history
     * left.
     */
    protected void finishBack()
    {
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        if (webView != null)
        {
            // The WebView is detached from its parent and its loading stopped before destroy is
            // called.
            ViewParent parent = webView.getParent();
            if (parent != null)
            {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        // Unregistering here balances the registration in onCreate, and nulling the fields keeps
        // it from running twice.
        if (locationReceiver != null)
        {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }

        if (permissionReceiver != null)
        {
            unregisterReceiver(permissionReceiver);
            permissionReceiver = null;
        }

        super.onDestroy();
    }
}
