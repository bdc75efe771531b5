/*
 * Runs the forgotten-password path end to end through Robolectric. It goes from the login screen's
 * password tab to CheckPhoneActivity, which sends and verifies an SMS code, and then to
 * SetPasswordActivity, which posts the new password and starts MainActivity. It reuses PHONE,
 * USER, `open`, `type` and `click` from LoginActivityTest with a fresh ApiServer per test, queuing
 * each reply before the click that triggers its request. The second test builds
 * SetPasswordActivity straight from an intent and checks only its local password rules.
 */
package com.selronia.login;

import android.content.Intent;

import com.hj.util.SpUtils;
import com.selronia.WYApp;
import com.selronia.common.device.UserSession;
import com.selronia.main.MainActivity;
import com.velvolix.b2b2p.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static com.selronia.login.LoginActivityTest.PHONE;
import static com.selronia.login.LoginActivityTest.USER;
import static com.selronia.login.LoginActivityTest.click;
import static com.selronia.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class ResetPasswordTest {

    ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
    }

    @After
    public void tearDown() throws Exception {
        api.close();
    }

    @Test
    public void checkPhoneThenEqualPasswordsResetTheLogin() throws Exception {
        SpUtils.getDefault().put("mobile_phone", PHONE);
        LoginActivity login = LoginActivityTest.open();
        click(login, R.id.tv_password_tab);
        click(login, R.id.tv_find_password);
        // The activity started from the login screen is the phone check screen, titled 验证手机号.
        CheckPhoneActivity check = ApiServer.follow(login);
        assertEquals("验证手机号", ((android.widget.TextView) check.findViewById(R.id.nav_bar_title)).getText().toString());

        api.answer("\"SN-9\"");
        click(check, R.id.tv_sms_code_get);
        RecordedRequest send = api.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mem/sms/verification/send", send.getPath());
        // smsType 311 marks a reset code, unlike 211 for login.
        assertEquals("mobilePhone=" + PHONE + "&smsType=311", send.getBody().readUtf8());
        ApiServer.await(() -> !check.findViewById(R.id.tv_sms_code_get).isEnabled());

        type(check, R.id.et_check_in_sms_code, "654321");
        // A null data reply is enough for verification to pass and the next screen to start.
        api.answer("null");
        click(check, R.id.tv_check_in_next);
        RecordedRequest verify = api.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mem/sms/code/verify", verify.getPath());
        // The verify body carries the typed code and SN-9, the serial number returned by the send.
        assertEquals("mobilePhone=" + PHONE + "&code=654321&serialNumber=SN-9&smsType=311",
                verify.getBody().readUtf8());
        ApiServer.await(() -> shadowOf(check).peekNextStartedActivity() != null);

        SetPasswordActivity set = ApiServer.follow(check);
        assertEquals("设置密码", ((android.widget.TextView) set.findViewById(R.id.nav_bar_title)).getText().toString());
        type(set, R.id.et_first_password, "newpass1");
        type(set, R.id.et_confirm_password, "newpass1");
        api.answer(USER);
        click(set, R.id.tv_set_password_ok);
        RecordedRequest change = api.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mem/user/pwdchg", change.getPath());
        JSONObject json = new JSONObject(change.getBody().readUtf8());
        assertEquals(PHONE, json.getString("mobilePhone"));
        assertEquals("newpass1", json.getString("loginPwd"));
        // The code and serial number verified on the previous screen travel on into the password
        // change body.
        assertEquals("654321", json.getString("code"));
        assertEquals("SN-9", json.getString("serialNumber"));

        // Answering the change with USER logs the user in: tk-1 is stored, a success toast shows
        // and MainActivity is started.
        ApiServer.await(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("tk-1", UserSession.getToken());
        Intent main = shadowOf(set).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void unequalOrShortPasswordsAreRefused() throws Exception {
        // Supplies the phone, code and serial number the previous test saw passed along, so this
        // screen runs without the earlier steps.
        Intent intent = new Intent(WYApp.getContext(), SetPasswordActivity.class)
                .putExtra("phone", PHONE).putExtra("code", "654321").putExtra("serialNumber", "SN-9");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        // Five characters fail the length check even though both fields match.
        type(set, R.id.et_first_password, "abc12");
        type(set, R.id.et_confirm_password, "abc12");
        click(set, R.id.tv_set_password_ok);
        assertEquals("请设置有效的密码~", ShadowToast.getTextOfLatestToast());
        // Six characters pass the length check, so the mismatch message shows instead.
        type(set, R.id.et_first_password, "abc123");
        type(set, R.id.et_confirm_password, "abc124");
        click(set, R.id.tv_set_password_ok);
        assertEquals("两次输入的密码不相同，请检查", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request or logged anyone in.
        assertEquals(0, api.server.getRequestCount());
        assertFalse(UserSession.isLoggedIn());
    }
}
