/*
 * Override set for VerifyCodePresenter.sendCode. It reads the reply's body field into the
 * presenter's smsSerialNumber, which verifyCode needs and VerifyCodeCallback later hands to the
 * view. It then reports the sent code.
 */
package com.selronia.login.presenter;

import com.selronia.JsInteract.BridgeJsonUtils;

final class SendCodeCallback extends com.lzy.okgo.b.f {
    final VerifyCodePresenter presenter;

    SendCodeCallback(VerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(String s) {

        // A missing body gives an empty string, so verifyCode still stops with its
        // request-code-first message.
        String body = (String) BridgeJsonUtils.optJsonValue(s, "body", "");

        presenter.smsSerialNumber = body;
        presenter.view.showMessage("短信验证码已发送~");
        presenter.view.onCodeSent();
    }

    @Override
    public final void a(String s, Exception e) {
        super.a(s, e);
        presenter.view.hideLoading();
    }
    @Override
    public final void a(com.lzy.okgo.e.b request) {
        super.a(request);
        presenter.view.showLoading();
    }

    @Override
    public final void a(Exception e, String url, String errorMessage) {
        super.a(e, url, errorMessage);
        presenter.view.showError(errorMessage);
    }
}
