/*
 * Handles the reply to SetPasswordPresenter.submit. A non-null User counts as success: a message
 * is shown, and the phone, token and product flag are saved to SpUtils and UserSession.
 * LogoutListenerRegistry then notifies its listeners, and the view is dismissed. Errors go to
 * showError, and the a overrides toggle loading.
 */
package com.selronia.login.presenter;

import com.hj.util.SpUtils;
import com.selronia.common.network.ObjectCallback;
import com.selronia.common.device.UserSession;
import com.selronia.common.entity.User;
import com.selronia.login.LogoutListenerRegistry;

final class SetPasswordCallback extends ObjectCallback {
    final SetPasswordPresenter presenter;

    SetPasswordCallback(SetPasswordPresenter presenter, Class<User> userClass) {
        super(userClass, null);
        this.presenter = presenter;
    }

    @Override
    public final void onError(String errorMessage) {
        presenter.view.showError(errorMessage);
    }

    @Override
    public final void onSuccess(Object o) {
        User data = (User) o;
        // A null user leaves the screen open with no message.
        if (data != null) {
            presenter.view.showMessage("密码修改成功");
            SpUtils.getDefault().put("mobile_phone", data.getMobilePhone());
            UserSession.saveValue("account_phone", data.getMobilePhone());
            UserSession.saveValue("user_token", data.getToken());
            UserSession.saveValue("product_hidden", data.getProductHidden());
            LogoutListenerRegistry.getInstance().notifyLogout();
            presenter.view.dismiss();

        }
    }

    @Override
    public final void a(com.lzy.okgo.e.b request) {
        super.a(request);
        presenter.view.showLoading();
    }

    @Override
    public final void a(Object s, Exception e) {
        super.a(s, e);
        presenter.view.hideLoading();
    }

}
