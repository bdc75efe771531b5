/*
 * Verifies a phone number with an SMS code before the user sets a new password. As a LoginView,
 * the activity supplies the two input values through getPhone and getSmsCode and receives
 * onCodeSent and onCodeVerified, while clicks pass requests to VerifyCodePresenter. The button
 * colors only signal readiness; the click handlers call the presenter whatever the input. A sent
 * code starts a countdown held in countDownTimer, which stops updateSmsCodeButton from recoloring
 * until onCountdownFinished clears it. A verified code opens SetPasswordActivity with the phone,
 * the code and the returned serial number.
 */
package com.selronia.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.selronia.base.BaseActivity;
import com.selronia.common.device.EventReporter;
import com.selronia.common.timer.SendCodeTimer;
import com.selronia.login.presenter.VerifyCodePresenter;
import com.selronia.login.view.LoginView;

/**
 * 验证手机号
 */
public class CheckPhoneActivity extends BaseActivity implements LoginView {

    private EditText phoneInput;
    ImageView phoneClear;
    private EditText smsCodeInput;
    ImageView smsCodeClear;
    TextView smsCodeGetButton;
    TextView nextButton;

    /**
     * Set by onCodeSent. While it is non-null, updateSmsCodeButton leaves the button color alone.
     * onDestroy cancels it.
     */
    SendCodeTimer countDownTimer;

    private boolean nextPressed = false;

    /**
     * Created during field initialization, before onCreate binds the inputs, which is why the
     * getters check their fields for null.
     */
    private VerifyCodePresenter presenter = new VerifyCodePresenter(this);

    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, CheckPhoneActivity.class);
        // prefill phone number
        intent.putExtra("phone", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);
        setTitleText("验证手机号");

        phoneInput = (EditText) findViewById(R.id.et_check_in_phone);
        phoneInput.addTextChangedListener(new CheckPhoneInputWatcher(this));

        phoneClear = (ImageView) findViewById(R.id.iv_phone_clear);
        phoneClear.setVisibility(View.GONE);

        smsCodeInput = (EditText) findViewById(R.id.et_check_in_sms_code);
        smsCodeInput.addTextChangedListener(new CheckPhoneCodeWatcher(this));

        smsCodeClear = (ImageView) findViewById(R.id.iv_sms_code_clear);
        smsCodeClear.setVisibility(View.GONE);

        smsCodeGetButton = (TextView) findViewById(R.id.tv_sms_code_get);
        // Both buttons start with the look for empty input, grey code text and the disabled next
        // background, until updateSmsCodeButton and updateNextButton recolor them.
        smsCodeGetButton.setTextColor(getResources().getColor(R.color.colorDisable));

        nextButton = (TextView) findViewById(R.id.tv_check_in_next);
        nextButton.setBackgroundResource(R.drawable.bg_main_button_disable);

        phoneClear.setOnClickListener(this);
        smsCodeClear.setOnClickListener(this);
        smsCodeGetButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // prefill user phone number
        String phoneNumber = getIntent().getStringExtra("phone");
        // The number passed to start is used as the prefill. An empty value leaves the field blank.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }
        phoneInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sms_code_get:
                // get sms code
                nextPressed = false;
                EventReporter.reportEvent(this, "xgmm;ysjh;hqyzm;w129");
                // The button color does not gate this click; sendCode runs with whatever phone is
                // entered.
                presenter.sendCode();
                break;
            case R.id.tv_check_in_next:
                nextPressed = true;
                EventReporter.reportEvent(this, "xgmm;ysjh;xyb;w130");
                hideKeyboard();
                // The next button is not gated by its background either, so verifyCode runs with
                // the current phone and code.
                presenter.verifyCode();
                break;
            case R.id.iv_phone_clear:
                phoneInput.setText("");
                break;
            case R.id.iv_sms_code_clear:
                smsCodeInput.setText("");
                break;
            default:
                break;
        }
    }

    // highlight the code button for an 11-digit phone while no countdown runs
    final void updateSmsCodeButton() {
        // Only the length is tested. A 10-character entry stays grey, and any 11 characters,
        // digits or not, turn the button primary.
        if (countDownTimer == null) {
            String phone = getPhone();
            if (phone != null && phone.length() == 11) {
                smsCodeGetButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                smsCodeGetButton.setTextColor(getResources().getColor(R.color.colorDisable));
            }
        }
    }

    // enable the next button for an 11-digit phone and a 6-digit code
    final void updateNextButton() {
        String phone = getPhone();
        String smsCode = getSmsCode();
        // Only the background changes and the button stays clickable. A 7-character code gives the
        // disabled look just as a 5-character one does.
        if (phone != null && phone.length() == 11 && smsCode != null && smsCode.length() == 6) {
            nextButton.setBackgroundResource(R.drawable.bg_main_button_enable);
        } else {
            nextButton.setBackgroundResource(R.drawable.bg_main_button_disable);
        }
    }

    @Override
    public final String getPhone() {
        // Falls back to an empty string when the field is not yet bound, for example if the
        // presenter asks before onCreate.
        return phoneInput != null && phoneInput.getText() != null ? phoneInput.getText().toString() : "";
    }

    @Override
    public final String getSmsCode() {
        return smsCodeInput != null && smsCodeInput.getText() != null ? smsCodeInput.getText().toString() : "";
    }

    @Override
    public final void onCodeSent() {
        // The countdown is given this activity and the code button itself, and it replaces any
        // earlier reference.
        countDownTimer = new CheckPhoneCountDown(this, smsCodeGetButton);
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
    public final void onCodeVerified(String serialNumber) {
        // The phone and code are read again from the inputs at callback time, so
        // SetPasswordActivity gets any edits made while verification was pending.
        SetPasswordActivity.start(this, getPhone(), getSmsCode(), serialNumber);
    }

    @Override
    protected final void onBackClick(View view) {
        // The event is reported before the base class handles the back click.
        EventReporter.reportEvent(this, "xgmm;ysjh;fh;w131");
        super.onBackClick(view);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown so that its callbacks no longer reach this finished
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
