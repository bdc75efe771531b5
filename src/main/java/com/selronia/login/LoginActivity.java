/*
 * Lets the user sign in with either a phone and SMS code or a phone and password, switching
 * between them with two tabs. The visibility of smsLayout is the mode flag: isSmsMode reads it,
 * and updateSignInButton, the protocol event and presenter.login all follow it. LoginPresenter
 * takes the clicks; as a LoginFormView, this activity supplies getPhone, getSmsCode and
 * getPassword and receives onCodeSent, onLoginSuccess and openRepayPage. A sent code starts a
 * countdown kept in countDownTimer, which stops updateSmsCodeButton from recoloring until
 * onCountdownFinished clears it. Opening and closing use a bottom slide.
 */
package com.selronia.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.util.SpUtils;
import com.velvolix.b2b2p.R;
import com.selronia.GeneralWebActivity;
import com.selronia.RepayWebActivity;
import com.selronia.base.BaseActivity;
import com.selronia.common.device.EventReporter;
import com.selronia.common.timer.SendCodeTimer;
import com.selronia.login.presenter.LoginPresenter;
import com.selronia.login.view.LoginFormView;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Login Activity
 */
public class LoginActivity extends BaseActivity implements LoginFormView {

    private ImageView backButton;

    private TextView smsTab;
    private TextView passwordTab;

    EditText phoneInput;
    ImageView phoneClear;

    private RelativeLayout smsLayout;
    private EditText smsCodeInput;
    private TextView smsCodeGetButton;
    ImageView smsCodeClear;

    private RelativeLayout passwordLayout;
    private EditText passwordInput;
    ImageView passwordClear;
    private TextView findPasswordButton;

    private TextView signInButton;

    private LinearLayout protocolLayout;
    private TextView protocolButton;

    /**
     * Non-null from onCodeSent until onCountdownFinished or onDestroy; while it is set,
     * updateSmsCodeButton leaves the code button's color alone.
     */
    SendCodeTimer countDownTimer;

    private LoginPresenter presenter = new LoginPresenter(this);

    private boolean signInMode = false;

    /**
     * The caller chooses the request code and gets this screen sliding in from the bottom.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom slide-in for the opening; finish applies the matching slide-out.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_slient);
        setContentView(R.layout.login_activity);

        // 返回按钮
        backButton = (ImageView) findViewById(R.id.iv_nav_back);
        backButton.setOnClickListener(this);

        // 短信验证码登录Tab
        smsTab = (TextView) findViewById(R.id.tv_sms_code_tab);
        smsTab.setOnClickListener(this);
        // The screen opens in SMS mode: SMS tab selected, SMS layout visible, password layout and
        // forgot-password link hidden.
        smsTab.setSelected(true);

        // 密码登录Tab
        passwordTab = (TextView) findViewById(R.id.tv_password_tab);
        passwordTab.setOnClickListener(this);
        passwordTab.setSelected(false);

        // 手机号输入框
        phoneInput = (EditText) findViewById(R.id.et_sign_in_phone);
        phoneInput.addTextChangedListener(new LoginPhoneWatcher(this));

        // 清除手机号输入框内容
        phoneClear = (ImageView) findViewById(R.id.iv_phone_clear);
        phoneClear.setOnClickListener(this);
        phoneClear.setVisibility(View.GONE);

        // 短信验证码登录部分
        smsLayout = (RelativeLayout) findViewById(R.id.vg_sms_code_layout);
        smsLayout.setVisibility(View.VISIBLE);

        // 短信验证码输入框
        smsCodeInput = (EditText) findViewById(R.id.et_sign_in_sms_code);
        smsCodeInput.addTextChangedListener(new LoginSmsCodeWatcher(this));

        // 获取短信验证码按钮
        smsCodeGetButton = (TextView) findViewById(R.id.tv_sms_code_get);
        smsCodeGetButton.setOnClickListener(this);
        // The code button starts grey and the sign-in button starts disabled, matching empty
        // inputs.
        smsCodeGetButton.setTextColor(getResources().getColor(R.color.colorDisable));

        // 清除短信验证码输入框内容
        smsCodeClear = (ImageView) findViewById(R.id.iv_sms_code_clear);
        smsCodeClear.setOnClickListener(this);
        smsCodeClear.setVisibility(View.GONE);

        // 密码登录部分
        passwordLayout = (RelativeLayout) findViewById(R.id.vg_password_layout);
        passwordLayout.setVisibility(View.GONE);

        // 密码输入框
        passwordInput = (EditText) findViewById(R.id.et_sign_in_password);
        passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));

        // 清除密码输入框内容
        passwordClear = (ImageView) findViewById(R.id.iv_password_clear);
        passwordClear.setOnClickListener(this);
        passwordClear.setVisibility(View.GONE);

        // 忘记密码
        findPasswordButton = (TextView) findViewById(R.id.tv_find_password);
        findPasswordButton.setOnClickListener(this);
        findPasswordButton.setVisibility(View.GONE);

        // 登录按钮
        signInButton = (TextView) findViewById(R.id.tv_sign_in);
        signInButton.setOnClickListener(this);
        signInButton.setBackgroundResource(R.drawable.bg_main_button_disable);

        // 协议部分
        protocolLayout = (LinearLayout) findViewById(R.id.vg_sign_up_protocol);
        protocolLayout.setVisibility(View.VISIBLE);

        // 注册协议
        protocolButton = (TextView) findViewById(R.id.tv_sign_up_protocol);
        protocolButton.setOnClickListener(this);

        // Prefill user phone number
        String phoneNumber = SpUtils.getDefault().getString("mobile_phone", "");
        // The stored mobile_phone value prefills the field. setText notifies LoginPhoneWatcher
        // just as typing would.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }
        phoneInput.requestFocus();
        // The keyboard is shown 150 ms after focus is requested, through ShowKeyboardRunnable,
        // rather than directly within onCreate.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 150);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_nav_back:
                EventReporter.reportEvent(this, "dlzc;w14");
                finish();
                break;
            case R.id.tv_sms_code_tab:
                EventReporter.reportEvent(this, "dlzc;yzmdl;w4");
                // Switching to SMS mode makes isSmsMode return true, so both buttons are
                // recomputed and the sign-in rule changes from password length to code length.
                passwordLayout.setVisibility(View.GONE);
                smsLayout.setVisibility(View.VISIBLE);
                passwordTab.setSelected(false);
                smsTab.setSelected(true);
                findPasswordButton.setVisibility(View.GONE);
                phoneInput.requestFocus();
                updateSmsCodeButton();
                updateSignInButton();
                break;
            case R.id.tv_password_tab:
                EventReporter.reportEvent(this, "dlzc;mmdl;w10");
                // Password mode leaves the code button alone and only recomputes sign-in, now with
                // the rule of at least 6 password characters.
                passwordLayout.setVisibility(View.VISIBLE);
                smsLayout.setVisibility(View.GONE);
                passwordTab.setSelected(true);
                smsTab.setSelected(false);
                findPasswordButton.setVisibility(View.VISIBLE);
                phoneInput.requestFocus();
                updateSignInButton();
                break;
            case R.id.tv_find_password:
                // to check phone activity
                EventReporter.reportEvent(this, "dlzc;mmdl;wjmm;w13");
                hideKeyboard();
                // CheckPhoneActivity prefills its phone field with the current field value.
                CheckPhoneActivity.start(this, getPhone());
                break;
            case R.id.tv_sms_code_get:
                // get sms code
                signInMode = false;
                EventReporter.reportEvent(this, "dlzc;yzmdl;hqyzm;w5");
                // The code button's color does not gate this click; sendCode runs with whatever
                // phone is entered.
                presenter.sendCode();
                break;
            case R.id.iv_phone_clear:
                phoneInput.setText("");
                break;
            case R.id.iv_sms_code_clear:
                smsCodeInput.setText("");
                break;
            case R.id.iv_password_clear:
                passwordInput.setText("");
                break;
            case R.id.tv_sign_up_protocol:
                // The protocol link is visible in both modes, so the event reported depends on
                // isSmsMode.
                if (isSmsMode()) {
                    EventReporter.reportEvent(this, "dlzc;yzmdl;fwxy;w7");
                } else {
                    EventReporter.reportEvent(this, "dlzc;yzmdl;fwxy;w12");
                }
                hideKeyboard();
                GeneralWebActivity.start(this, "https://static.lender.example/dkw/dist/#/userServiceAgreement");
                break;
            case R.id.tv_sign_in:
                // login
                signInMode = true;
                if (isSmsMode()) {
                    EventReporter.reportEvent(this, "dlzc;yzmdl;dl;w6");
                } else {
                    EventReporter.reportEvent(this, "dlzc;mmdl;dl;w11");
                }
                hideKeyboard();
                // The mode passed to login is the layout state at the moment of the click, so the
                // matching input decides the request.
                presenter.login(isSmsMode());
                break;
            default:
                break;
        }
    }

    /**
     * True while the SMS layout is shown. The tabs always toggle both layouts together, so false
     * means password mode.
     */
    private boolean isSmsMode() {
        return smsLayout.getVisibility() == View.VISIBLE;
    }

    final void updateSmsCodeButton() {
        // Skipped while a countdown is referenced. A new 11-character phone typed during the
        // countdown leaves the color unchanged until onCountdownFinished calls this again.
        if (countDownTimer == null) {
            String phone = getPhone();
            // Only the length is tested, so any 11 characters count as a phone here.
            boolean isChinaPhone = phone != null && phone.length() == 11;
            if (isChinaPhone) {
                smsCodeGetButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                smsCodeGetButton.setTextColor(getResources().getColor(R.color.colorDisable));
            }
        }

    }

    /**
     * In password mode, an 11-character phone with the 5-character password "abc12" keeps the
     * disabled background, and one more character enables it. In SMS mode the code must be exactly
     * 6 characters; 5 or 7 both disable.
     */
    final void updateSignInButton() {
        String phone = getPhone();
        boolean isChinaPhone = phone != null && phone.length() == 11;
        if (isSmsMode()) {
            String smsCode = getSmsCode();
            boolean isChinaSmsCode = smsCode != null && smsCode.length() == 6;
            if (isChinaPhone && isChinaSmsCode) {
                signInButton.setBackgroundResource(R.drawable.bg_main_button_enable);
            } else {
                signInButton.setBackgroundResource(R.drawable.bg_main_button_disable);
            }
        } else {
            String password = getPassword();
            boolean isValidPassword = password != null && password.length() >= 6;
            if (isChinaPhone && isValidPassword) {
                signInButton.setBackgroundResource(R.drawable.bg_main_button_enable);
            } else {
                signInButton.setBackgroundResource(R.drawable.bg_main_button_disable);
            }
        }
    }

    @Override
    public final String getPhone() {
        // Returns an empty string when the field is not bound yet, as when the presenter, created
        // at field initialization, asks before onCreate.
        return phoneInput != null && phoneInput.getText() != null ? phoneInput.getText().toString() : "";
    }

    @Override
    public final String getSmsCode() {
        return smsCodeInput != null && smsCodeInput.getText() != null ? smsCodeInput.getText().toString() : "";
    }

    @Override
    public final String getPassword() {
        return passwordInput != null && passwordInput.getText() != null ? passwordInput.getText().toString() : "";
    }

    @Override
    public final void onCodeSent() {
        // The countdown is given this activity and the code button, and it replaces any earlier
        // reference.
        countDownTimer = new LoginCountDown(this, smsCodeGetButton);
        countDownTimer.start();
    }

    /**
     * Called by the countdown after it has re-enabled the code button. Dropping the timer lets
     * updateSmsCodeButton color the button again.
     */
    final void onCountdownFinished() {
        countDownTimer = null;
        updateSmsCodeButton();
    }

    @Override
    public final void onLoginSuccess() {
        // 清除推送的通知
        MiPushClient.clearNotification(this);
        // After a successful login the screen closes with the bottom slide-out from finish.
        finish();
    }

    @Override
    public final void openRepayPage(String url) {
        // The repay page opens on top, and the login screen stays open underneath.
        RepayWebActivity.start((Context) this, url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying up when another screen, such as the
        // agreement page or CheckPhoneActivity, comes to the front.
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops the countdown so that its callbacks no longer reach this finished
            // screen.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the bottom slide-out, the reverse of the slide-in from onCreate.
        overridePendingTransition(R.anim.slide_slient, R.anim.slide_bottom_out);
    }
}
