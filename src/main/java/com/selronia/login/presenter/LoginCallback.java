/*
 * Handles the reply to a login request made by LoginPresenter. A User whose clear value is 2 leads
 * to openRepayPage with the token added to its URL. Any other value saves the account details to
 * SpUtils and UserSession, notifies LogoutListenerRegistry and calls onLoginSuccess. Errors go to
 * showError, and the two a overrides show and hide loading.
 */
package com.selronia.login.presenter;

import com.hj.util.SpUtils;
import com.selronia.common.network.ObjectCallback;
import com.selronia.common.constant.PrefKeys;
import com.selronia.common.device.UserSession;
import com.selronia.common.entity.User;
import com.selronia.login.LogoutListenerRegistry;
import com.selronia.login.view.LoginFormView;

final class LoginCallback extends ObjectCallback {
    final LoginPresenter presenter;

    LoginCallback(LoginPresenter presenter, Class<User> userClass) {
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
        // A null result does nothing: no message and no navigation.
        if (data != null) {
            if (data.getClear() == 2) {
                String url = data.getUrl();
                // The URL is stored without the token; only the copy passed to openRepayPage carries it.
                SpUtils.getDefault().put(PrefKeys.repayUrlKey, url);
                LoginFormView view = presenter.view;
                String token = data.getToken();
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                // Example: a URL p?a=1 becomes p?a=1&token=T, while p becomes p?token=T.
                if (url.contains("?")) {
                    sb.append("&token=").append(token);
                } else {
                    sb.append("?token=").append(token);
                }
                view.openRepayPage(sb.toString());
            } else {
                presenter.view.showMessage("登录成功");
                // The phone number is saved in two places: SpUtils under "mobile_phone" and
                // UserSession under "account_phone".
                SpUtils.getDefault().put("mobile_phone", data.getMobilePhone());
                UserSession.saveValue("account_phone", data.getMobilePhone());
                UserSession.saveValue("user_token", data.getToken());
                UserSession.saveValue("product_hidden", data.getProductHidden());
                UserSession.saveValue("user_id", data.getUserId());
                // Every registered LogoutListener is called here, before the view's
                // onLoginSuccess.
                LogoutListenerRegistry.getInstance().notifyLogout();
                presenter.view.onLoginSuccess();
            }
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
