/*
 * Drives the login form. sendCode checks the phone and requests an SMS code. login checks the
 * phone plus either the SMS code or the password, then posts JSON to the matching endpoint. An SMS
 * login needs smsSerialNumber, which LoginSendCodeCallback stores, so sendCode's reply must arrive
 * first.
 */
package com.selronia.login.presenter;

import android.text.TextUtils;

import com.selronia.common.constant.Urls;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.common.entity.User;
import com.selronia.login.view.LoginFormView;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginPresenter {
    LoginFormView view;
    String smsSerialNumber;

    public LoginPresenter(LoginFormView view) {
        this.view = view;
    }

    private static boolean isValidPhone(CharSequence phone) {
        // Requires at least 11 characters, all digits: "12345678901" passes, while "1234567890"
        // and "1234567890a" fail.
        return phone != null && phone.length() >= 11 && TextUtils.isDigitsOnly(phone);
    }

    public final void sendCode() {
        String phone = view.getPhone();
        if (!isValidPhone(phone)) {
            view.showMessage("请输入有效手机号");
            return;
        }
        HttpClientConfig.getRequest(Urls.memberUrl("/sms/verification/send"))
                .a("mobilePhone", phone)
                .a("smsType", "211")
                .a(new LoginSendCodeCallback(this));
    }

	public final void login(boolean isSMSCode) {
		String phone = view.getPhone();
		if (!isValidPhone(phone)) {
			view.showMessage("请输入有效手机号");
			return;
		}
		CharSequence smsCode = view.getSmsCode();
		CharSequence password = view.getPassword();
		String subUrl;
		if (isSMSCode) {
			subUrl = "/user/login/code";
			// The code needs six or more digits: "123456" passes, while "12345" and "12a456" stop
			// here.
			if (smsCode == null || smsCode.length() < 6 || !TextUtils.isDigitsOnly(smsCode)) {
				view.showMessage("请输入正确的验证码");
				return;
			}
			if (TextUtils.isEmpty(smsSerialNumber)) {
				view.showMessage("请先获取验证码");
				return;
			}
		} else {
			subUrl = "/user/login/password";
			if (password == null || password.length() < 6) {
				view.showMessage("请输入正确的登录密码");
				return;
			}
		}
		// The SMS path sends phone, code, serial number and a fixed registerType of 1. The
		// password path sends only the phone and loginPwd.
		JSONObject jsonObject = new JSONObject();
		try {
			if (isSMSCode) {
				jsonObject.put("mobilePhone", phone);
				jsonObject.put("code", smsCode);
				jsonObject.put("serialNumber", smsSerialNumber);
				jsonObject.put("registerType", 1);
			} else {
				jsonObject.put("mobilePhone", phone);
				jsonObject.put("loginPwd", password);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClientConfig.getRequest(Urls.memberUrl(subUrl))
				.a(jsonObject)
				.a(new LoginCallback(this, User.class));
	}
}
