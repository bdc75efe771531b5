/*
 * Screen where the user enters a new password twice. start packs the phone, code and serial number
 * into intent extras, and onCreate reads them back. Two text watchers keep the clear icons and the
 * confirm button's look current. Tapping confirm reports an event and hands the three extras to
 * SetPasswordPresenter, which reads both passwords through the getters below and, on success,
 * calls dismiss.
 */
package com.selronia.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.selronia.base.BaseActivity;
import com.selronia.common.device.EventReporter;
import com.selronia.login.presenter.SetPasswordPresenter;
import com.selronia.login.view.RegisterView;
import com.selronia.main.MainActivity;

public class SetPasswordActivity extends BaseActivity implements RegisterView {
    private String phone;
    private String code;
    private String serialNumber;

    private EditText firstPasswordInput;
    ImageView firstClearButton;
    private EditText confirmPasswordInput;
    ImageView confirmClearButton;
    TextView okButton;
    /**
     * Created during field initialisation, before onCreate binds any views, with this activity as
     * its RegisterView. For that reason the getters below guard against null inputs.
     */
    private SetPasswordPresenter presenter = new SetPasswordPresenter(this);

    // 两次输入都不少于6位时才启用确认按钮
    void updateOkButton() {
        // Only the background changes; the button stays clickable. SetPasswordPresenter.submit
        // therefore repeats the length check and also requires a match. Example: "abcdef" with
        // "abc" keeps the disabled look.
        String firstPassword = getFirstPassword();
        String confirmPassword = getConfirmPassword();
        boolean enable = !(firstPassword == null || firstPassword.length() < 6
                || confirmPassword == null || confirmPassword.length() < 6);
        if (enable) {
            okButton.setBackgroundResource(R.drawable.bg_main_button_enable);
        } else {
            okButton.setBackgroundResource(R.drawable.bg_main_button_disable);
        }
    }

    /**
     * These three extra keys must match the ones read in onCreate.
     */
    public static void start(Context fromContext, String phone, String code, String serialNumber) {
        Intent intent = new Intent(fromContext, SetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("serialNumber", serialNumber);
        fromContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        setTitleText("设置密码");

        firstPasswordInput = (EditText) findViewById(R.id.et_first_password);
        firstPasswordInput.addTextChangedListener(new SetPasswordFirstWatcher(this));
        firstClearButton = (ImageView) findViewById(R.id.iv_first_password_clear);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
        confirmPasswordInput.addTextChangedListener(new SetPasswordConfirmWatcher(this));
        confirmClearButton = (ImageView) findViewById(R.id.iv_confirm_password_clear);
        okButton = (TextView) findViewById(R.id.tv_set_password_ok);
        okButton.setBackgroundResource(R.drawable.bg_main_button_disable);
        firstClearButton.setOnClickListener(this);
        confirmClearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // If an extra is absent, the matching field stays null and is passed to submit unchanged.
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
            code = getIntent().getStringExtra("code");
            serialNumber = getIntent().getStringExtra("serialNumber");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_confirm_password_clear:
                // Setting empty text fires the watcher, which hides this icon and refreshes the
                // confirm button.
                confirmPasswordInput.setText("");
                break;
            case R.id.iv_first_password_clear:
                firstPasswordInput.setText("");
                break;
            case R.id.tv_set_password_ok:
                EventReporter.reportEvent(this, "xgmm;szmm;qr;w132");
                // Only the intent values are passed here; the presenter pulls both passwords
                // through getFirstPassword and getConfirmPassword.
                presenter.submit(phone, code, serialNumber);
                break;
        }
    }

    @Override
    public final String getFirstPassword() {
        // Returns an empty string, never null, when the view is unbound or has no text, so the
        // presenter's length checks see length 0.
        return firstPasswordInput == null
                || firstPasswordInput.getText() == null ? ""
                : firstPasswordInput.getText().toString();
    }

    @Override
    public final String getConfirmPassword() {
        return confirmPasswordInput == null
                || confirmPasswordInput.getText() == null ? ""
                : confirmPasswordInput.getText().toString();
    }

    @Override
    public final void dismiss() {
        // Called by SetPasswordCallback after the session values are saved; it opens MainActivity.
        MainActivity.start(this);
    }

    @Override
    protected final void onBackClick(View v) {
        // The event is reported before the base class handles going back.
        EventReporter.reportEvent(this, "xgmm;szmm;fh;w133");
        super.onBackClick(v);
    }
}
