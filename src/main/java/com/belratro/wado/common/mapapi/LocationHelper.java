/*
 * Static location helpers over the platform LocationManager and Geocoder, working from an
 * application context that init must set before any method that uses it. requestLocation registers
 * one listener with each enabled provider and races it against a main-thread timeout. Whichever
 * comes first cancels the other and reports a GaodeMapLocationBean, whose city and address toBean
 * fills with a blocking geocoder lookup. fetchAddress runs its geocoder lookup on a new thread and
 * posts the answer back to the main looper.
 */
package com.belratro.wado.common.mapapi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;

import java.util.List;
import java.util.Locale;

/**
 * Takes one location fix from the device's location providers and finds its city.
 */
public final class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();

    /**
     * The application context, so no Activity is held; it stays null until init is called.
     */
    private static Context context;

    private LocationHelper() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Asks every enabled provider for a fix and tells listener of the first one. When none comes
     * within timeout ms, the device's last fix is handed on as LOC_CACHED, or LOC_FAILED when it
     * has none.
     */
    public static void requestLocation(final LocationListener listener, long timeout) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The timeout and the location updates are both delivered on the main looper, so they
        // never run at the same time.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A one-slot array, so the timeout Runnable, created first, can reach the listener
        // assigned after it.
        final android.location.LocationListener[] updates = new android.location.LocationListener[1];
        final Runnable onTimeout = new Runnable() {
            @Override
            public void run() {
                // Removes this listener from every provider, so no fix is told after the timeout
                // has answered.
                manager.removeUpdates(updates[0]);
                Location last = lastKnown(manager);
                // Without a last fix, the listener gets a bare bean whose fields keep their
                // defaults.
                listener.onLocationChanged(last == null ? new GaodeMapLocationBean()
                        : toBean(last, GaodeMapLocationBean.LOC_CACHED));
            }
        };
        updates[0] = new android.location.LocationListener() {
            private boolean told;

            @Override
            public void onLocationChanged(Location location) {
                // Cancels the timeout, so the listener is told only once.
                handler.removeCallbacks(onTimeout);
                manager.removeUpdates(this);
                // Fixes that several providers queued at once come after the first: not told.
                if (told) {
                    return;
                }
                told = true;
                listener.onLocationChanged(toBean(location, GaodeMapLocationBean.LOC_FIX));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // getProviders(true) lists only enabled providers; with none, only the timeout
            // answers.
            for (String provider : manager.getProviders(true)) {
                // Zero time and zero distance ask for fixes as soon as possible, delivered on the
                // main looper.
                manager.requestLocationUpdates(provider, 0L, 0f, updates[0], Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without permission nothing is registered, but the timeout below is still posted, so
            // the listener still gets an answer.
            Logger.error(TAG, "no location permission", e);
        }
        handler.postDelayed(onTimeout, timeout);
    }

    private static Location lastKnown(LocationManager manager) {
        try {
            // Returns the first last-known fix in provider order, not the newest.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            Logger.error(TAG, "no location permission", e);
        }
        return null;
    }

    private static GaodeMapLocationBean toBean(Location location, int locType) {
        GaodeMapLocationBean bean = new GaodeMapLocationBean();
        bean.setLocType(locType);
        bean.setLatitude(location.getLatitude());
        bean.setLongitude(location.getLongitude());
        try {
            // Asks for one address; when the lookup fails, only the coordinates and type are set.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Locality is preferred, and the admin area is used where a place has no locality.
                bean.setCity(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
                bean.setAddress(address.getAddressLine(0));
                bean.setCountry(address.getCountryName());
            }
        } catch (Exception e) {
            Logger.error(TAG, "no address for the fix", e);
        }
        return bean;
    }

    /**
     * True for a point outside the rectangle around mainland China (AMap's geocoder serves only
     * points inside).
     */
    public static boolean isOutsideChina(double latitude, double longitude) {
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    /**
     * True when the geocoder's country name is China (or unknown, which counts as inside).
     */
    public static boolean isChinaCountry(String country) {
        return country == null || country.equals("") || country.equals("中国") || country.equalsIgnoreCase("China");
    }

    /**
     * Looks the fix's address up with the device's geocoder, off the main thread, and tells
     * callback on the main thread: "street,city,country", or a failure.
     */
    public static void fetchAddress(final GaodeMapLocationBean bean, final LocationCallback<String> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(bean.getLatitude(), bean.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        // An empty result is thrown, so it reaches onFailure along with the other
                        // errors.
                        throw new java.io.IOException("no address");
                    }
                    Address address = addresses.get(0);
                    String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                    // Missing parts become empty but keep both commas, e.g. no street gives
                    // ",Hangzhou,China".
                    final String result = (address.getThoroughfare() == null ? "" : address.getThoroughfare())
                            + "," + (city == null ? "" : city) + ","
                            + (address.getCountryName() == null ? "" : address.getCountryName());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The text values of an address object (what its public getters give), for the log, e.g.
     * "{city=Hangzhou, district=Xihu}".
     */
    public static String toDebugString(Object address) {
        if (address == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder("{");
        // getMethods lists public methods, inherited ones included, in no set order, so the key
        // order can vary.
        for (java.lang.reflect.Method method : address.getClass().getMethods()) {
            // Only no-argument getters that return String are read.
            if (method.getName().startsWith("get") && method.getParameterTypes().length == 0
                    && method.getReturnType() == String.class) {
                try {
                    // Separates every entry but the first; a length of 1 means only "{" has been
                    // written.
                    if (text.length() > 1) {
                        text.append(", ");
                    }
                    // The name is the getter minus "get" with its first letter lowered, e.g.
                    // getCity becomes city.
                    String name = method.getName().substring(3);
                    text.append(Character.toLowerCase(name.charAt(0))).append(name.substring(1)).append('=')
                            .append(method.invoke(address));
                } catch (Exception e) {
                    // A getter that throws is logged, and the remaining getters are still read.
                    Logger.error(TAG, "cannot read " + method.getName(), e);
                }
            }
        }
        return text.append('}').toString();
    }
}
