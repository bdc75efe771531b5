package com.hj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Toast;

import com.selronia.WYApp;
import com.selronia.common.device.ThreadUtils;
import com.selronia.common.device.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class FoundationHelpersTest {

    @Test
    public void namedStoresStayApart() {
        SpUtils.getInstance("device_sp").put("device_sp_uid", "uid-1");
        SpUtils.getInstance("permission_sp").putInt("key", 2);
        UserSession.saveValue("user_token", "token-1");

        assertEquals("uid-1", SpUtils.getInstance("device_sp").getString("device_sp_uid"));
        assertEquals("", SpUtils.getInstance("User").getString("device_sp_uid"));
        assertEquals("", SpUtils.getDefault().getString("device_sp_uid"));
        assertEquals(2, SpUtils.getInstance("permission_sp").getInt("key", 1));
        assertEquals(1, SpUtils.getInstance("device_sp").getInt("key", 1));
        assertTrue(UserSession.isLoggedIn());

        UserSession.clear();
        assertFalse(UserSession.isLoggedIn());
        assertEquals("uid-1", SpUtils.getInstance("device_sp").getString("device_sp_uid"));
        assertEquals(2, SpUtils.getInstance("permission_sp").getInt("key", 1));
    }

    @Test
    public void toastShowsAndCancels() {
        ToastUtils.show("再按一次退出");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());

        ToastUtils.show("网络异常~");
        assertTrue(shadowOf(first).isCancelled());
        Toast second = ShadowToast.getLatestToast();
        ToastUtils.cancel();
        assertTrue(shadowOf(second).isCancelled());
    }

    @Test
    public void appInfoReportsManifestAndInstalledPackages() {
        assertEquals("com.velvolix.b2b2p", AppInfoUtils.getPackageName());
        assertEquals("1.0.0", AppInfoUtils.getVersionName());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.wallet";
        shadowOf(WYApp.getContext().getPackageManager()).installPackage(other);
        assertTrue(AppInfoUtils.isAppInstalled("com.example.wallet"));
        assertFalse(AppInfoUtils.isAppInstalled("com.example.missing"));
    }

    @Test
    public void digestAndDayStamp() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtil.digest("abc"));
        assertEquals("2024-01-02", DateUtils.format(new GregorianCalendar(2024, 0, 2).getTime(),
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)));
    }

    @Test
    public void threadPoolRunsTasksSideBySideOffTheMainThread() throws Exception {
        // a task waiting for another one (like the sleeping back-press reset) must not hold it up
        final CountDownLatch second = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Thread> worker = new AtomicReference<>();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    worker.set(Thread.currentThread());
                    if (second.await(5, TimeUnit.SECONDS)) {
                        done.countDown();
                    }
                } catch (InterruptedException ignored) {
                }
            }
        });
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                second.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotEquals(Looper.getMainLooper().getThread(), worker.get());
    }
}
