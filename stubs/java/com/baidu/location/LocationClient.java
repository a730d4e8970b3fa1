// Stand-in for the Baidu location SDK's LocationClient: on start() it reports, on the main thread, the
// fixed test position the run sets in the system properties stub.location.lat and stub.location.lng
// (decimal degrees, read when reporting). Without them it reports a failed location (locType 167).
// After stop() it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation();
                String lat = System.getProperty("stub.location.lat");
                String lng = System.getProperty("stub.location.lng");
                if (lat != null && lng != null) {
                    location.latitude = Double.parseDouble(lat);
                    location.longitude = Double.parseDouble(lng);
                    location.radius = 40f;
                    location.locType = 161;
                }
                if (!started) return;
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
