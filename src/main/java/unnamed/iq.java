/*
 * Decides a mode value for an lq delegate, using one of two strategies fixed by the constructor.
 * Mode 0 consults a PowerManager; mode 1 estimates night from the device location and the clock
 * through a qzd, caching its answer until a computed time. e() returns the broadcast filter for
 * the active mode, g() returns 2 or 1, and m() calls d.n(true, true) in both modes.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class iq extends z4 {
    /**
     * c chooses the mode and what e holds: the PowerManager for 0 and the qzd for 1. g casts e
     * according to c.
     */
    public final int c;
    public final lq d;
    public final Object e;

    public iq(lq delegate, Context context) {
        super(delegate);
        c = 0;
        d = delegate;
        // The PowerManager is taken from the application context, and the passed context itself is
        // not stored.
        e = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    @Override
    public final IntentFilter e() {
        switch (c) {
            case 0:
                {
                    IntentFilter filter = new IntentFilter();
                    // Mode 0 listens only for power-save changes; mode 1 listens for clock
                    // setting, time zone changes and the per-minute tick.
                    filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                    return filter;
                }
            default:
                {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.TIME_SET");
                    filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                    filter.addAction("android.intent.action.TIME_TICK");
                    return filter;
                }
        }
    }

    @Override
    public final int g() {
        int c = this.c;
        int nightMode = 2;
        Object e = this.e;
        switch (c) {
            case 0:
                // Returns 2 when dq.a is true for the PowerManager, and 1 otherwise.
                return !dq.a((PowerManager) e) ? 1 : nightMode;
            default:
                {
                    qzd twilight = (qzd) e;
                    wq7 state = (wq7) twilight.d;
                    LocationManager locationManager = (LocationManager) twilight.c;
                    boolean isNight;
                    // state caches the last answer in a and its expiry time in b, so until b
                    // passes no location or sun calculation is done.
                    if (state.b > System.currentTimeMillis()) {
                        isNight = state.a;
                    } else {
                        Context context = (Context) twilight.b;
                        int coarsePermission = cda.a(context, "android.permission.ACCESS_COARSE_LOCATION");
                        Location location = null;
                        Location lastKnownLocation;
                        // Each provider is read only if cda.a returns 0 for its permission name
                        // and the provider is enabled; any exception is logged and treated as no
                        // fix.
                        if (coarsePermission == 0) {
                            try {
                                if (locationManager.isProviderEnabled("network")) {
                                    lastKnownLocation = locationManager.getLastKnownLocation("network");
                                } else {
                                    lastKnownLocation = null;
                                }
                            } catch (Exception error) {
                                Log.d("TwilightManager", "Failed to get last known location", error);
                                lastKnownLocation = null;
                            }
                        } else {
                            lastKnownLocation = null;
                        }
                        if (cda.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            try {
                                if (locationManager.isProviderEnabled("gps")) {
                                    location = locationManager.getLastKnownLocation("gps");
                                }
                            } catch (Exception error) {
                                Log.d("TwilightManager", "Failed to get last known location", error);
                            }
                        }
                        // Prefer the most recent of the two fixes
                        if (location != null && lastKnownLocation != null
                                ? location.getTime() > lastKnownLocation.getTime() : location != null) {
                            lastKnownLocation = location;
                        }
                        isNight = false;
                        if (lastKnownLocation != null) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // zd0.f is created on first use and shared across calls.
                            if (zd0.f == null) {
                                zd0.f = new zd0();
                            }
                            zd0 calculator = zd0.f;
                            // Three calculations run: one day (86400000 ms) earlier, now and one
                            // day later. Fields a, c and b are read right after the second call
                            // and c again after the third, and nothing is read after the first.
                            calculator.a(currentTimeMillis - 86400000L, lastKnownLocation.getLatitude(),
                                    lastKnownLocation.getLongitude());
                            calculator.a(currentTimeMillis, lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                            if (calculator.a == 1) {
                                isNight = true;
                            }
                            long changeTime = calculator.c;
                            long otherChangeTime = calculator.b;
                            calculator.a(86400000L + currentTimeMillis, lastKnownLocation.getLatitude(),
                                    lastKnownLocation.getLongitude());
                            long nextDayChangeTime = calculator.c;
                            long nextUpdate;
                            // If both times are known (not -1), the next update is one minute
                            // after the first change still ahead. With c at 06:00 and b at 20:00,
                            // now 05:00 gives 06:01 and now 12:00 gives 20:01, while now 21:00
                            // uses the next day's c. If either is -1, the answer is kept for 12
                            // hours.
                            if (changeTime != -1L && otherChangeTime != -1L) {
                                if (currentTimeMillis > otherChangeTime) {
                                    changeTime = nextDayChangeTime;
                                } else if (currentTimeMillis > changeTime) {
                                    changeTime = otherChangeTime;
                                }
                                nextUpdate = changeTime + 60000L;
                            } else {
                                nextUpdate = currentTimeMillis + 43200000L;
                            }
                            // Only the location path updates the cache.
                            state.a = isNight;
                            state.b = nextUpdate;
                        } else {
                            Log.i("TwilightManager",
                                    "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                            // Field 11 is Calendar.HOUR_OF_DAY, so night runs from 22:00 to 05:59.
                            // state is left unchanged, so the next call tries location again.
                            int hour = Calendar.getInstance().get(11);
                            if (hour < 6 || hour >= 22) {
                                isNight = true;
                            }
                        }
                    }
                    return !isNight ? 1 : nightMode;
                }
        }
    }

    @Override
    public final void m() {
        int c = this.c;
        lq d = this.d;
        switch (c) {
            case 0:
                {
                    d.n(true, true);
                    return;
                }
            default:
                {
                    d.n(true, true);
                    return;
                }
        }
    }

    public iq(lq delegate, qzd manager) {
        super(delegate);
        // This constructor selects mode 1 and stores the qzd, whose b, c and d fields g reads as
        // Context, LocationManager and wq7.
        c = 1;
        d = delegate;
        this.e = manager;
    }
}
