/*
 * Builds a PlaceholderImageEntity holding seven images the page uses as placeholders and returns
 * it to the page as success JSON.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.selronia.JsInteract.PlaceholderImageEntity;
import com.selronia.common.device.ImageFileUtils;
import com.selronia.common.constant.StoragePaths;

final class ImageSourceHandler extends MainThreadBridgeHandler
{
    final BaseWebActivity activity;

    ImageSourceHandler(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    protected final void onBridgeCall(String data, BridgeCallback bridgeCallback)
    {
        PlaceholderImageEntity entity = new PlaceholderImageEntity();
        // Each field comes from ImageFileUtils.encodeAssetToBase64, given a file under
        // StoragePaths.externalRoot and an asset of the same name. All seven are filled in turn on
        // every call, even when there is no callback to send them to.
        entity.setBannerIcon(ImageFileUtils.encodeAssetToBase64(StoragePaths.externalRoot + "js_banner.png", "js_banner.png"));
        entity.setLoadFailIcon(ImageFileUtils.encodeAssetToBase64(StoragePaths.externalRoot + "js_loadfail.png", "js_loadfail.png"));
        entity.setLoginAvatar(ImageFileUtils.encodeAssetToBase64(StoragePaths.externalRoot + "js_login_avatar.png", "js_login_avatar.png"));
        entity.setLogoutAvatar(ImageFileUtils.encodeAssetToBase64(StoragePaths.externalRoot + "js_logout_avatar.png", "js_logout_avatar.png"));
        entity.setMiddleBannerIcon(ImageFileUtils.encodeAssetToBase64(StoragePaths.externalRoot + "js_middle_banner.png", "js_middle_banner.png"));
        entity.setNoDataIcon(ImageFileUtils.encodeAssetToBase64(StoragePaths.externalRoot + "js_nodata.png", "js_nodata.png"));
        entity.setProductIcon(ImageFileUtils.encodeAssetToBase64(StoragePaths.externalRoot + "js_product.png", "js_product.png"));
        if (bridgeCallback != null)
        {
            bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson(entity));
        }
    }
}
