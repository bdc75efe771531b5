/*
 * Override set for VerifyCodePresenter.verifyCode. The success override ignores the reply text and
 * passes the view the serial number that SendCodeCallback stored. The other overrides toggle
 * loading and show errors.
 */
package com.selronia.login.presenter;

final class VerifyCodeCallback extends com.lzy.okgo.b.f {
    final VerifyCodePresenter presenter;

    VerifyCodeCallback(VerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(String s) {
        // 校验通过，把短信流水号交给界面
        presenter.view.onCodeVerified(presenter.smsSerialNumber);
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
