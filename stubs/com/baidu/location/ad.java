// Stand-in for the Baidu location SDK client (shrunk name ad): a device, answering from Android's
// LocationManager. b(e) registers a listener, b() tells if started, c() starts, d() stops,
// a(ag) sets options.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ad {
    private final Context context;
    private final List<e> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ag option = new ag();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public ad(Context context) {
        this.context = context;
    }

    public void b(e listener) {
        listeners.add(listener);
    }

    public boolean b() {
        return started;
    }

    public void a(ag option) {
        this.option = option;
    }

    /** Asks every enabled provider for updates and first answers with the newest last known fix. */
    public void c() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        started = true;
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, option.scanSpan, 0, deviceListener, Looper.getMainLooper());
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            final Location fix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(fix);
                    }
                }
            });
        }
    }

    public void d() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(deviceListener);
        started = false;
    }

    private void deliver(Location location) {
        BDLocation fix = new BDLocation(location);
        for (e listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
