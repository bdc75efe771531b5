/*
 * Receives the WeChat SDK's callbacks for a share. onCreate passes the launching intent to the
 * API, and the API calls back onResp with this activity as the handler. onResp turns the response
 * error code into a ShareResult code in a Bundle, closes the activity and publishes the Bundle
 * through DataManager as a "wei xin share" event. Incoming requests (onReq) are ignored.
 */
package com.velvolix.b2b2p.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.velvolix.b2b2p.event.DataManager;
import com.velvolix.b2b2p.event.Event;
import com.velvolix.b2b2p.share.result.ShareResult;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // 记录类名
    private static final String className = WXEntryActivity.class.getName();

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Passing this activity as the handler is what routes the SDK's response to onResp below.
        wxApi.handleIntent(getIntent(), this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        //构造返回数据
        Bundle event = new Bundle();

        //构造事件
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                event.putInt("wei xin share result key", ShareResult.SUCCESS.getCode());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                event.putInt("wei xin share result key", ShareResult.CANCEL.getCode());
                break;
            // A denied authorization and any unlisted code are both reported as FAILED, with the
            // SDK's errStr attached so listeners can tell the cases apart.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                event.putInt("wei xin share result key", ShareResult.FAILED.getCode());
                event.putString("wei xin share error key", baseResp.errStr);
                break;
            default:
                event.putInt("wei xin share result key", ShareResult.FAILED.getCode());
                event.putString("wei xin share error key", baseResp.errStr);
                break;
        }
        // finish() only asks for the activity to close, so the event below is still sent from this
        // call.
        finish();
        //发送事件
        DataManager.getInstance().sendEvent(new Event("wei xin share", event));
    }

}
