// Stand-in for the Baidu location SDK's client: on start() and on requestLocation() it takes
// android.location.LocationManager's newest last known fix and reports it to the registered
// listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER };

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is only kept here and nothing reads it, unlike the Baidu SDK, where it decides
     * how the client locates, for example the coordinate type of the fixes.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        report();
    }

    /** Returns 0 when a fix was asked for, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    public void stop() {
        started = false;
    }

    private void report() {
        final BDLocation location = lastKnownLocation();
        if (location == null) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                List<BDLocationListener> copy = new ArrayList<BDLocationListener>(listeners);
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /**
     * Unlike the Baidu SDK, which locates the device itself, this stub only reports the newest
     * last known fix of the platform's providers, and nothing when none has one.
     */
    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> present = manager.getAllProviders();
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (!present.contains(provider)) {
                continue;
            }
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        if (newest == null) {
            return null;
        }
        int locType = LocationManager.GPS_PROVIDER.equals(newest.getProvider()) ? 61 : 161;
        Bundle extras = newest.getExtras();
        int satellites = extras != null ? extras.getInt("satellites", 0) : 0;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(newest.getTime()));
        return new BDLocation(newest.getLatitude(), newest.getLongitude(),
                newest.getAccuracy(), time, locType, satellites);
    }
}
