/*
 * Tests that LocationHelper, once inited and started, sends one broadcast on
 * LocationReceiver.action: with a last known location it carries country, province and city from
 * the geocoder's first address, and without one it carries no extras. setUp resets the helper
 * singleton by reflection, grants both location permissions and registers a receiver that collects
 * every broadcast into received. Each test sets the location and addresses first, then calls init
 * and start, then polls the main looper until a broadcast arrives.
 */
package com.selronia.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.selronia.WYApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * LocationHelper over the Baidu location stand-in: the device's last known location (given to
 * Robolectric's LocationManager) and the geocoder's answer (given through the shadow below) reach
 * the BDLocation_ACTION broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class, shadows = LocationHelperTest.GeocoderShadow.class)
public class LocationHelperTest {

    /** Geocoder answering with the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class GeocoderShadow {
        /**
         * Static, so a test can set the answer before LocationHelper makes its own Geocoder; it
         * starts out as an empty list, meaning no address is found.
         */
        static List<Address> addresses = Collections.emptyList();

        /**
         * Replaces Geocoder.getFromLocation: the coordinates and maxResults are ignored and the
         * current list is returned as it is.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private Application app;
    /**
     * Filled on the main thread by the receiver registered in setUp, in the order the broadcasts
     * arrive.
     */
    private final List<Intent> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the static instance so getInstance builds a fresh helper; otherwise a helper
        // inited and started by an earlier test would carry over into this one.
        Field instance = LocationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Granted through Robolectric's application shadow, so permission checks made against the
        // app context succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Broadcasts reach this receiver only when the main looper runs, which is why
        // awaitBroadcast idles it.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(LocationReceiver.action));
    }

    /**
     * Polls for up to 10 s. Each pass idles the main looper so queued broadcasts get delivered,
     * then sleeps 10 ms so background work can go on; the test fails if nothing arrives.
     */
    private void awaitBroadcast() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (received.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("no location broadcast");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void locatedCityIsBroadcast() throws Exception {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(22.54);
        location.setLongitude(114.06);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's LocationManager shadow returns this fix as the network provider's last
        // known location.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        // A single address, so the geocoder's first answer yields exactly these three names as the
        // extras.
        GeocoderShadow.addresses = Collections.singletonList(address);

        LocationHelper.getInstance().init(app);
        LocationHelper.getInstance().start(app);
        awaitBroadcast();
        Intent intent = received.get(0);
        assertEquals("中国", intent.getStringExtra("country"));
        assertEquals("广东省", intent.getStringExtra("province"));
        assertEquals("深圳市", intent.getStringExtra("city"));
    }

    @Test
    public void noLocationBroadcastsNoExtras() throws Exception {
        LocationHelper.getInstance().init(app);
        LocationHelper.getInstance().start(app);
        awaitBroadcast();
        // With no location set, the broadcast has no extras bundle at all, not one holding empty
        // strings.
        assertNull(received.get(0).getExtras());
        // Stopping after the broadcast must send nothing more, so the count stays at 1.
        LocationHelper.getInstance().stop();
        assertTrue(received.size() == 1);
    }
}
