/*
 * Runs each start() as one background lookup, then posts the result to the main thread and hands
 * it to a copy of the listener list, so a listener may unregister while being called.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not served), over Android's
 * LocationManager and Geocoder. Each start() asks for one fix: the device's last known location
 * from the network providers (the app's Battery_Saving mode), turned into country, province and city by the Geocoder
 * when the option asks for an address, is handed to the listeners on the main thread as type 61
 * (GPS) or 161 (network); with no location it is type 62 and no address.
 */
public final class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** A listener registered twice is kept once. */
    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        final LocationClientOption opt = option;
        new Thread(() -> {
            final BDLocation result = locate(opt);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!started) {
                    return;
                }
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(result);
                }
            });
        }, "LocationClient").start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate(LocationClientOption opt) {
        // The app asks for Battery_Saving: the network providers only.
        String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Reads only cached last known locations and asks for no fresh fix, unlike the SDK,
            // which locates itself; with nothing cached the result is type 62.
            for (int i = 0; manager != null && location == null && i < providers.length; i++) {
                location = manager.getLastKnownLocation(providers[i]);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            location = null;
        }
        if (location == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, null, null, null);
        }
        // The passive provider can return a location that GPS produced, and that is then reported
        // as type 61.
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (!opt.isNeedAddress) {
            return new BDLocation(type, null, null, null);
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Municipalities have no locality of their own: the city is the province
                String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                return new BDLocation(type, address.getCountryName(), address.getAdminArea(), city);
            }
        } catch (Exception e) {
            // No address: the fix is still handed on, as the SDK does
        }
        return new BDLocation(type, null, null, null);
    }
}
