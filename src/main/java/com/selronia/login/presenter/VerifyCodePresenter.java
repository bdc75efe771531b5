/*
 * Two-step phone verification for a LoginView. sendCode requests an SMS code, and SendCodeCallback
 * stores the returned serial number. verifyCode then checks the phone, the code and that serial
 * number before asking the server to verify them, and returns early until sendCode's reply has
 * arrived.
 */
package com.selronia.login.presenter;

import android.text.TextUtils;

import com.selronia.common.constant.Urls;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.login.view.LoginView;

public final class VerifyCodePresenter {
    LoginView view;
    String smsSerialNumber;

    public VerifyCodePresenter(LoginView view) {
        this.view = view;
    }

    private static boolean isValidPhone(CharSequence phone) {
        // The phone needs at least 11 characters, all numeric per TextUtils.isDigitsOnly. Longer strings
        // pass: 12 digits pass, 10 fail.
        return phone != null && phone.length() >= 11 && TextUtils.isDigitsOnly(phone);
    }

    public final void sendCode() {
        String phone = view.getPhone();
        if (!isValidPhone(phone)) {
            view.showMessage("请输入有效手机号");
            return;
        }
        // This smsType must match the one sent by the verify call in verifyCode below.
        HttpClientConfig.getRequest(Urls.memberUrl("/sms/verification/send"))
                .a("mobilePhone", phone)
                .a("smsType", "311")
                .a(new SendCodeCallback(this));
    }

    public final void verifyCode() {
        String phone = view.getPhone();
        if (!isValidPhone(phone)) {
            view.showMessage("请输入有效手机号");
            return;
        }
        CharSequence code = view.getSmsCode();
        // Example: "123456" and "1234567" pass, while "12345" and "12345a" stop here with a
        // message.
        if (code == null || code.length() < 6 || !TextUtils.isDigitsOnly(code)) {
            view.showMessage("请输入正确的验证码");
            return;
        }
        // Stays empty until SendCodeCallback stores a non-empty body, so a verifyCode call made
        // before that reply stops here.
        if (TextUtils.isEmpty(smsSerialNumber)) {
            view.showMessage("请先获取验证码");
            return;
        }
        HttpClientConfig.getRequest(Urls.memberUrl("/sms/code/verify"))
                .a("mobilePhone", phone)
                .a("code", code.toString())
                .a("serialNumber", smsSerialNumber)
                .a("smsType", "311")
                .a(new VerifyCodeCallback(this));
    }
}
