/*
 * Validates the two password entries from a RegisterView. It then posts them with the phone, code
 * and serial number to the password-change endpoint, tagged with the view's request tag;
 * SetPasswordCallback handles the result.
 */
package com.selronia.login.presenter;

import com.selronia.common.constant.Urls;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.common.entity.User;
import com.selronia.login.view.RegisterView;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetPasswordPresenter {
    RegisterView view;

    public SetPasswordPresenter(RegisterView view) {
        this.view = view;
    }

    private static boolean isValidPassword(CharSequence password) {
        // Six or more characters of any kind pass; unlike the phone check, digits are not
        // required.
        return !(password == null || password.length() < 6);
    }

    public final void submit(String phone, String code, String serialNumber) {
        String tag = view.getRequestTag();
        String firstPassword = view.getFirstPassword();
        String confirmPassword = view.getConfirmPassword();
        // Length is checked before equality: "123456" with "1234567" passes this step and then
        // fails the match.
        if (!isValidPassword(firstPassword) || !isValidPassword(confirmPassword)) {
            view.showMessage("请设置有效的密码~");
            return;
        }
        if (!firstPassword.equals(confirmPassword)) {
            view.showMessage("两次输入的密码不相同，请检查");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhone", phone);
            jsonObject.put("loginPwd", firstPassword);
            jsonObject.put("code", code);
            jsonObject.put("serialNumber", serialNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientConfig.getRequest(Urls.memberUrl("/user/pwdchg"))
                .a(jsonObject)
                .a((Object) tag)
                .a(new SetPasswordCallback(this, User.class));
    }
}
