// Stand-in for the Baidu location SDK (not the real SDK): location is a device, so this client hands on
// the fixes of android.location.LocationManager (last known GPS/network fix, then requestLocationUpdates
// at the option's scan span) to its listeners as BDLocation, converted to bd09ll when that is asked for.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private LocationManager locationManager;
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
            if (!isPeriodic()) {
                stop();
            }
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

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        final Location last = lastKnownLocation();
        if (last != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(last);
                    }
                }
            });
        }
        if (last == null || isPeriodic()) {
            for (String provider : providers()) {
                try {
                    // A provider that fails here is skipped with no callback, so a missing
                    // permission yields no fix at all; the Baidu SDK instead hands listeners a
                    // location whose type code marks the error.
                    locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f,
                            deviceListener, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // no such provider, or the location permission is not granted: no fixes from it
                }
            }
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(deviceListener);
            } catch (RuntimeException e) {
                // nothing was requested
            }
        }
    }

    private boolean isPeriodic() {
        return option.scanSpan >= 1000;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<String>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    private Location lastKnownLocation() {
        Location best = null;
        for (String provider : providers()) {
            try {
                Location one = locationManager.getLastKnownLocation(provider);
                if (one != null && (best == null || one.getTime() > best.getTime())) {
                    best = one;
                }
            } catch (RuntimeException e) {
                // no such provider, or the location permission is not granted
            }
        }
        return best;
    }

    private void deliver(Location location) {
        if (location == null) {
            return;
        }
        // Only bd09ll is converted here; any other coorType, including gcj02, which the Baidu SDK
        // converts to, reaches the listeners as the device's unconverted WGS84 coordinates in this
        // stub.
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        // the device gives WGS84; bd09ll is the frame of the map and of CoordinateConverter's answers
        if ("bd09ll".equalsIgnoreCase(option.coorType)) {
            point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
        }
        BDLocation fix = new BDLocation(point.latitude, point.longitude,
                location.hasAccuracy() ? location.getAccuracy() : 0f,
                location.hasBearing() ? location.getBearing() : 0f);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
