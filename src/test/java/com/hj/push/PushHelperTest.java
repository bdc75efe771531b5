/*
 * Robolectric tests check that every push route ends at the single PushCallback installed through
 * PushHelper.setListener: Xiaomi command and message callbacks, Huawei token, pass-through and
 * notification-open events, and the Umeng register, message and click handlers. setUp installs a
 * listener that records messages, tokens and aliases into the shared lists. It then drains the
 * main looper so the start-up registration result lands, and moves those tokens into startTokens
 * so each test sees only its own tokens. The assertions show token types 1 for Xiaomi, 2 for
 * Huawei and 3 for Umeng. tearDown clears the listener again.
 */
package com.hj.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushManager;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.selronia.WYApp.class)
public class PushHelperTest {

    private Application app;
    /**
     * Tokens the listener reports during a test, each stored as its type number, a colon and the
     * token; for example, type 3 with token u1 becomes 3:u1.
     */
    private final List<String> tokens = new ArrayList<>();
    private final List<PushMessage> messages = new ArrayList<>();
    private final List<String> aliases = new ArrayList<>();
    /**
     * Tokens that arrived while the application started, before any test step ran.
     */
    private final List<String> startTokens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Replaces any earlier listener, so every receiver and handler under test reports through
        // this one object.
        PushHelper.setListener(new PushCallback() {
            @Override
            public void onMessage(PushMessage message) {
                messages.add(message);
            }

            @Override
            public void onToken(String token, int type) {
                tokens.add(type + ":" + token);
            }

            @Override
            public void onAlias(String alias) {
                aliases.add(alias);
            }
        });
        // WYApp.onCreate has called PushHelper.init; its register result arrives with the looper.
        idle();
        // Moving start-up tokens out of tokens keeps each test's token assertions free of the
        // registration done at application start.
        startTokens.addAll(tokens);
        tokens.clear();
    }

    @After
    public void tearDown() {
        PushHelper.setListener(null);
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing its clock, so
        // assertions after it see results posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartRegistersWithXiaomiAndTheRegisterResultReachesTheListener() {
        // The register result reaches the manifest's XMPushReceiver, which hands it on as a type 1
        // token.
        assertEquals(1, startTokens.size());
        // The message argument prints the token if the prefix check fails.
        assertTrue(startTokens.get(0), startTokens.get(0).startsWith("1:"));
    }

    @Test
    public void xiaomiReceiver_failedCommandsGiveNothing_aliasArrivedAndTappedNotificationsReachTheListener() {
        XMPushReceiver receiver = new XMPushReceiver();
        // The third argument is the result code: the nonzero code on register gives no token,
        // while set-alias with code 0 is reported as an alias.
        receiver.onCommandResult(app, new MiPushCommandMessage("register", Collections.singletonList("r1"), 70000001L));
        receiver.onCommandResult(app, new MiPushCommandMessage("set-alias", Collections.singletonList("a1"), 0L));
        // The failed register left tokens empty, and only a1 reached aliases.
        assertTrue(tokens.isEmpty());
        assertEquals("[a1]", aliases.toString());

        MiPushMessage message = new MiPushMessage();
        message.setContent("您有一笔借款待还");
        Map<String, String> extra = new HashMap<>();
        extra.put("url", "https://static.lending.example/repay");
        message.setExtra(extra);
        // Arrival alone delivers the message, with its extra map carried over to the PushMessage.
        receiver.onNotificationMessageArrived(app, message);
        assertEquals(1, messages.size());
        assertEquals("https://static.lending.example/repay", messages.get(0).getExtra().get("url"));

        // A tap is a separate delivery, so one message now counts twice.
        receiver.onNotificationMessageClicked(app, message);
        assertEquals(2, messages.size());
        assertEquals("https://static.lending.example/repay", messages.get(1).getExtra().get("url"));
    }

    @Test
    public void huaweiTokenPassThroughMessageAndNotificationTapReachTheListener() throws Exception {
        // The token request answers through the manifest's HuaWeiReceiver as a type 2 token.
        PushManager.requestToken(app);
        // The token answer is posted to the main looper, so it appears only after idling.
        idle();
        assertEquals(1, tokens.size());
        assertTrue(tokens.get(0), tokens.get(0).startsWith("2:"));

        HuaWeiReceiver receiver = new HuaWeiReceiver();
        // The pass-through payload is a JSON object in UTF-8 bytes, and each top-level field
        // becomes an entry in the message's extra map.
        receiver.onPushMsg(app, "{\"type\":\"repay\",\"url\":\"https://static.lending.example/r\",\"title\":null}"
                .getBytes("UTF-8"), new Bundle());
        assertEquals(1, messages.size());
        Map<String, String> extra = messages.get(0).getExtra();
        assertEquals("repay", extra.get("type"));
        assertEquals("https://static.lending.example/r", extra.get("url"));
        // A JSON null reads as an empty string.
        assertEquals("", extra.get("title"));

        // Not JSON: nothing is delivered.
        receiver.onPushMsg(app, "not json".getBytes("UTF-8"), new Bundle());
        // The count stays at one, so the parse failure does not reach the test as an exception.
        assertEquals(1, messages.size());

        Bundle tap = new Bundle();
        // The notification-open payload arrives under the pushMsg key as a JSON array, and the
        // fields of its object end up in the extra map.
        tap.putString("pushMsg", "[{\"type\":\"loan\"}]");
        receiver.onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, tap);
        assertEquals(2, messages.size());
        assertEquals("loan", messages.get(1).getExtra().get("type"));
    }

    @Test
    public void umengHandlersHandTokenMessageAndCustomActionToTheListener() {
        // A successful Umeng registration is reported as a type 3 token.
        new RegisterCallback().onSuccess("u1");
        assertEquals("[3:u1]", tokens.toString());

        UMessage message = new UMessage();
        message.extra = Collections.singletonMap("id", "42");
        // getNotification and dealWithCustomAction each hand the message on once, carrying the
        // UMessage extra map over as the PushMessage extra.
        new PushMessageHandler().getNotification(app, message);
        new PushClickHandler().dealWithCustomAction(app, message);
        assertEquals(2, messages.size());
        assertEquals("42", messages.get(0).getExtra().get("id"));
        assertEquals("42", messages.get(1).getExtra().get("id"));
    }
}
