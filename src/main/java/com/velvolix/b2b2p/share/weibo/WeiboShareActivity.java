/*
 * Launches a Weibo share from the "data" extra, asks for authorization first when needed, and
 * reports the outcome to the caller as an activity result. onCreate builds the share API and SSO
 * handler, reads title, text, url and an image path, and calls share. share sends the built
 * request when accessToken holds a valid session and otherwise starts SSO with a
 * WeiboAuthorizeListener. Weibo's answer arrives through onNewIntent, and the SSO result through
 * onActivityResult. onResponse maps the answer to shareSuccess, shareCancal or shareFailed, and
 * each of these sets the result and finishes.
 */
package com.velvolix.b2b2p.share.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.share.common.ShareCallback;
import com.velvolix.b2b2p.share.common.ShareType;
import com.velvolix.b2b2p.utils.LogUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 微博分享Activity
 *
 */
public class WeiboShareActivity extends Activity implements ShareCallback, IWeiboHandler.Response {
    /**
     * WeiboShareAPI
     */
    public IWeiboShareAPI shareAPI;
    /**
     * AuthInfo类 微博授权信息，包括AppKey，RedirectUrl和Scope
     */
    private AuthInfo authInfo = null;
    /**
     * 授权后获得的访问令牌
     */
    Oauth2AccessToken accessToken = null;
    /**
     * SSO授权处理
     */
    private SsoHandler ssoHandler = null;

    /**
     * Reads the "data" bundle extra (keys "title", "text", "url", "img") and starts the share at
     * once, on the first creation only. Without that extra the activity finishes with no result set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ssoHandler is built here from authInfo because both share and onActivityResult use it,
        // and either can run before any other setup.
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", null);
        ssoHandler = new SsoHandler(this, authInfo);
        // 初始化weiboAPI,这里的appId是微博给应用的id
        shareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册微博应用
        shareAPI.registerApp();

        // On re-creation, the launching intent is passed to the SDK so a response carried by it is
        // reported to onResponse, and the share that was already started is not started again.
        if (savedInstanceState != null) {
            shareAPI.handleWeiboResponse(getIntent(), this);
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            String title = bundle.getString("title");
            String text = bundle.getString("text");
            String url = bundle.getString("url");
            String imgPath = bundle.getString("img");
            Bitmap thumb = null;
            if (imgPath != null) {
                // decodeFile gives null for a file that cannot be decoded, and buildRequest then
                // falls back to the launcher icon.
                thumb = BitmapFactory.decodeFile(imgPath);
            }
            share(title, text, thumb, url);
        } else {
            finish();
        }
    }

    /**
     * The request is built first but is only sent in the valid-token branch. The authorize
     * listener receives the raw title, text, thumb and url instead of the request. When the second
     * condition is reached, it is always true.
     */
    final void share(String title, String text, Bitmap thumb, String url) {
        BaseRequest request = buildRequest(title, text, thumb, url);

        if (accessToken == null || !accessToken.isSessionValid()) { // 实现登录流程
            ssoHandler.authorize(new WeiboAuthorizeListener(this, title, text, thumb, url));
        } else if (accessToken.isSessionValid()) {
            shareAPI.sendRequest(this, request, authInfo, accessToken.getToken(), new WeiboSendListener(this));
        }
    }

    /**
     * Each part of the message is set in its own try block, so a failure in one still leaves the
     * others. For example, a null url, text "hi" and no image give an image object made from the
     * launcher icon and a text object, with no webpage object.
     */
    private BaseRequest buildRequest(String title, String text, Bitmap thumb, String url) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (thumb == null) {
            try {
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            } catch (Exception e) {
                LogUtils.logException(getClass().getName(), e);
            }

        }
        try {
            if (url != null && url.length() > 0) {
                // 初始化网页信息
                WebpageObject pageObject = new WebpageObject();
                pageObject.identify = Utility.generateGUID();
                pageObject.description = text;
                pageObject.title = title;
                if (thumb != null) {
                    pageObject.setThumbImage(thumb);
                }
                pageObject.actionUrl = url;
                pageObject.defaultText = "Webpage 默认文案";
                weiboMessage.mediaObject = pageObject;
            }
        } catch (Exception e) {
            LogUtils.logException(getClass().getName(), e);
        }
        try {
            if (thumb != null) {
                // The webpage thumbnail above keeps the unscaled bitmap, and only the image object
                // gets the 150x150 copy. The aspect ratio is not kept, so a 300x200 bitmap becomes
                // 150x150.
                thumb = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                // 初始化图片
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(thumb);
                weiboMessage.imageObject = imageObject;
            }
        } catch (Exception e) {
            LogUtils.logException(getClass().getName(), e);
        }
        try {
            if (text != null && text.length() > 0) {
                // 初始化文本数据
                TextObject textObject = new TextObject();
                textObject.text = text;
                textObject.title = title;
                weiboMessage.textObject = textObject;
            }
        } catch (Exception e) {
            LogUtils.logException(getClass().getName(), e);
        }
        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = weiboMessage;
        // The transaction id is the current time in milliseconds as a decimal string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        return request;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The response comes back as a new intent to this activity, and handleWeiboResponse passes
        // it on to onResponse.
        shareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only error codes 0, 1 and 2 are handled. Any other code sets no result and leaves the
        // activity open.
        switch (baseResp.errCode) {
            case 0:
                shareSuccess(ShareType.shareToWB);
                break;
            case 1:
                shareCancal(ShareType.shareToWB);
                break;
            case 2:
                shareFailed(ShareType.shareToWB, getString(R.string.share_failed));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the SSO handler finish authorization and call its listener.
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void shareSuccess(ShareType type) {
        Intent intent = new Intent();
        intent.putExtra("shareResult", 1);
        // All three outcomes use result code 9998, and the caller tells them apart by
        // "shareResult": 1 for success, -2 for cancel, -1 for failure. Only a failure adds
        // "shareResultMessage".
        setResult(9998, intent);
        finish();
    }

    @Override
    public void shareCancal(ShareType type) {
        Intent intent = new Intent();
        intent.putExtra("shareResult", -2);
        setResult(9998, intent);
        finish();
    }

    @Override
    public void shareFailed(ShareType type, String msg) {
        Intent intent = new Intent();
        intent.putExtra("shareResult", -1);
        intent.putExtra("shareResultMessage", msg);
        setResult(9998, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back sets no result, so the caller gets RESULT_CANCELED with no data.
        super.onBackPressed();
        finish();
    }
}
