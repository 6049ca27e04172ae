package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.stubdata.PlaceList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient. No Baidu service: the position is the
 * newest last known location of Android's GPS (when the option opens GPS) and network providers
 * (under Robolectric, set through ShadowLocationManager). Each start() of a stopped client
 * delivers one BDLocation to the registered listeners, posted on the main looper (like the SDK
 * with scan span 0); a start() while started does nothing, stop() drops a fix not yet delivered.
 * With no last known location the fix says 62 (no fix), with the permission missing 167.
 * Place names come from com.baidu.stubdata.PlaceList.
 */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (option.openGps) {
                Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gps != null && (fix == null || gps.getTime() >= fix.getTime())) {
                    fix = gps;
                }
            }
        } catch (SecurityException e) {
            result.setLocType(BDLocation.TypeServerError);
            return result;
        }
        if (fix == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        result.setLatitude(fix.getLatitude());
        result.setLongitude(fix.getLongitude());
        List<PlaceList.Place> near = PlaceList.placesNear(fix.getLatitude(), fix.getLongitude());
        if (!near.isEmpty()) {
            PlaceList.Place place = near.get(0);
            if (option.needAddress) {
                result.setCity(place.city.name);
                result.setCityCode(place.city.code);
                result.setAddrStr(place.address);
            }
            if (option.needLocationDescribe) {
                result.setLocationDescribe("在" + place.name + "附近");
            }
        }
        return result;
    }
}
