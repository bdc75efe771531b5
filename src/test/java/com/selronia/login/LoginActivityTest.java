/*
 * Drives the login screen through Robolectric against ApiServer, whose `server` records each
 * request and serves the body queued with `answer`. Each test opens the screen from a plain host
 * activity, types into fields and clicks views by id. It then checks the recorded path and body,
 * the latest toast, and what UserSession and SpUtils hold afterwards. A reply must be queued
 * before the click that sends its request, since `takeRequest` then waits up to five seconds for
 * that request. `setUp` gives every test a fresh ApiServer and `tearDown` closes it.
 */
package com.selronia.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.util.SpUtils;
import com.selronia.RepayWebActivity;
import com.selronia.WYApp;
import com.selronia.common.device.UserSession;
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

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class LoginActivityTest {

    /**
     * Eleven-digit phone used by every successful login and reset test, including
     * ResetPasswordTest, which imports it; a seven-digit number is the refused case.
     */
    static final String PHONE = "13800138000";
    /**
     * Reply body for a successful login. Its token, mobilePhone and productHidden are the values
     * later read back from UserSession, and `clear` 0 is the ordinary case, unlike `clear` 2 in
     * the repay test.
     */
    static final String USER = "{\"userId\":7,\"mobilePhone\":\"" + PHONE
            + "\",\"token\":\"tk-1\",\"productHidden\":\"Y\",\"clear\":0}";

    ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
    }

    @After
    public void tearDown() throws Exception {
        api.close();
    }

    /** Opens the login screen the way the JS login request does (code 2018). */
    static LoginActivity open() throws Exception {
        // A plain activity set up through Robolectric stands in for whatever caller starts the
        // login screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(host, 2018);
        return ApiServer.follow(host);
    }

    /**
     * Casts without a check, so the id must name an EditText in that activity's layout.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Queues the serial number as a quoted JSON string, taps the get-code button and takes the
     * send request. It returns only once the button text has turned into the countdown form, so
     * the reply has been handled before the caller types a code.
     */
    RecordedRequest sendCode(Activity activity, String serial) throws Exception {
        api.answer("\"" + serial + "\"");
        click(activity, R.id.tv_sms_code_get);
        RecordedRequest request = api.server.takeRequest(5, TimeUnit.SECONDS);
        TextView get = activity.findViewById(R.id.tv_sms_code_get);
        ApiServer.await(() -> get.getText().toString().endsWith("秒后重试"));
        return request;
    }

    @Test
    public void smsCodeLoginStoresTheSessionAndCloses() throws Exception {
        // A one-element array lets the lambda record that the registry told its listener about the
        // login.
        boolean[] told = new boolean[1];
        LogoutListener listener = () -> told[0] = true;
        LogoutListenerRegistry.getInstance().addListener(listener);
        LoginActivity login = open();
        type(login, R.id.et_sign_in_phone, PHONE);

        RecordedRequest send = sendCode(login, "SN-1");
        assertEquals("/mem/sms/verification/send", send.getPath());
        // Form-encoded body; smsType 211 is the login code, while the reset flow sends 311 to the
        // same path.
        assertEquals("mobilePhone=" + PHONE + "&smsType=211", send.getBody().readUtf8());
        assertEquals("短信验证码已发送~", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_sign_in_sms_code, "123456");
        api.answer(USER);
        click(login, R.id.tv_sign_in);
        RecordedRequest sign = api.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mem/user/login/code", sign.getPath());
        JSONObject json = new JSONObject(sign.getBody().readUtf8());
        assertEquals(PHONE, json.getString("mobilePhone"));
        assertEquals("123456", json.getString("code"));
        // The serial number from the send step is echoed in the login body, tying the typed code
        // to that send.
        assertEquals("SN-1", json.getString("serialNumber"));
        assertEquals(1, json.getInt("registerType"));

        // Once the screen is finishing, the login reply has been processed, so the session checks
        // below see the stored values.
        ApiServer.await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("tk-1", UserSession.getToken());
        assertEquals(PHONE, UserSession.getAccountPhone());
        // productHidden from the reply is kept under product_hidden; the default N would show if
        // it had not been stored.
        assertEquals("Y", UserSession.getValue("product_hidden", "N"));
        assertEquals(PHONE, SpUtils.getDefault().getString("mobile_phone", ""));
        assertTrue(told[0]);
        LogoutListenerRegistry.getInstance().removeListener(listener);
    }

    @Test
    public void passwordLoginStoresTheSessionAndCloses() throws Exception {
        // A stored phone is prefilled into the phone field, so this test types no phone before the
        // password login.
        SpUtils.getDefault().put("mobile_phone", PHONE);
        LoginActivity login = open();
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_sign_in_phone)).getText().toString());
        // On the password tab, the sign-in button posts to the password path instead of the code
        // path.
        click(login, R.id.tv_password_tab);
        type(login, R.id.et_sign_in_password, "secret8");
        api.answer(USER);
        click(login, R.id.tv_sign_in);

        RecordedRequest sign = api.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mem/user/login/password", sign.getPath());
        JSONObject json = new JSONObject(sign.getBody().readUtf8());
        assertEquals(PHONE, json.getString("mobilePhone"));
        assertEquals("secret8", json.getString("loginPwd"));
        ApiServer.await(login::isFinishing);
        assertEquals("tk-1", UserSession.getToken());
    }

    @Test
    public void shortPhoneOrCodeIsRefusedWithItsMessage() throws Exception {
        LoginActivity login = open();
        // Seven digits fail the phone check for both buttons, before any code or password is
        // looked at.
        type(login, R.id.et_sign_in_phone, "1380013");
        click(login, R.id.tv_sms_code_get);
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_sign_in);
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_sign_in_phone, PHONE);
        // Five digits fail the code length check.
        type(login, R.id.et_sign_in_sms_code, "12345");
        click(login, R.id.tv_sign_in);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // a well-formed code still needs the serial number of a sent code
        type(login, R.id.et_sign_in_sms_code, "123456");
        click(login, R.id.tv_sign_in);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        click(login, R.id.tv_password_tab);
        type(login, R.id.et_sign_in_password, "12345");
        click(login, R.id.tv_sign_in);
        assertEquals("请输入正确的登录密码", ShadowToast.getTextOfLatestToast());

        // None of the refused attempts reached the server, and the screen stays open.
        assertEquals(0, api.server.getRequestCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void serverRefusalIsShownAndTheScreenStays() throws Exception {
        LoginActivity login = open();
        type(login, R.id.et_sign_in_phone, PHONE);
        click(login, R.id.tv_password_tab);
        type(login, R.id.et_sign_in_password, "secret8");
        // Queues an error reply with code 1001, a message and null data; the toast awaited below
        // is that message, and no session is stored.
        api.answer("1001", "密码错误", "null");
        click(login, R.id.tv_sign_in);
        ApiServer.await(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void clearTwoOpensTheRepayPageWithTheToken() throws Exception {
        LoginActivity login = open();
        type(login, R.id.et_sign_in_phone, PHONE);
        click(login, R.id.tv_password_tab);
        type(login, R.id.et_sign_in_password, "secret8");
        String url = "https://static.lender.example/repay?id=3";
        // With `clear` 2, the screen opens RepayWebActivity with the token appended as
        // `&token=tk-2`. It also stores the bare url under repay_url_key, and it neither logs in
        // nor finishes.
        api.answer("{\"clear\":2,\"url\":\"" + url + "\",\"token\":\"tk-2\"}");
        click(login, R.id.tv_sign_in);

        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it.
        ApiServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent repay = shadowOf(login).getNextStartedActivity();
        assertEquals(RepayWebActivity.class.getName(), repay.getComponent().getClassName());
        assertEquals(url + "&token=tk-2", repay.getStringExtra("url"));
        assertEquals(url, SpUtils.getDefault().getString("repay_url_key", ""));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeButtonFollowsThePhoneAgainAfterTheCountdown() throws Exception {
        LoginActivity login = open();
        type(login, R.id.et_sign_in_phone, PHONE);
        sendCode(login, "SN-1");
        TextView get = login.findViewById(R.id.tv_sms_code_get);
        // The button stays disabled while the countdown runs.
        assertFalse(get.isEnabled());

        // Advancing the main looper 62 seconds of fake time moves past the end of the countdown,
        // after which the button reads 重新获取 and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("重新获取", get.getText().toString());
        assertTrue(get.isEnabled());
        // With only three digits, the button text takes colorDisable again, so after the countdown
        // its look follows the phone field once more.
        type(login, R.id.et_sign_in_phone, "138");
        assertEquals(login.getResources().getColor(R.color.colorDisable), get.getCurrentTextColor());
    }
}
