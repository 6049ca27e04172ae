/*
 * Wraps a Baidu LocationClient set up to ask for address and location description with GPS on, and
 * turns each location it reports into one of two callbacks. The one listener registered in the
 * constructor reads the onFindAreaListener field only when a result arrives, so a listener set
 * after start() still gets it; with no listener set, the result is dropped. Callers pair start()
 * with stop() to bound a request.
 */
package com.beldetec.doafavour_user.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Baidu location with address and location description. Each start() (after a stop()) gives one
 * answer to the listener set last: onFindArea for a GPS or network fix, onError otherwise.
 */
public class LocationHelper {

    public interface OnFindAreaListener {
        void onFindArea(BDLocation location);

        void onError();
    }

    private final LocationClient client;
    private OnFindAreaListener onFindAreaListener;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (onFindAreaListener == null) {
                    return;
                }
                // A null location maps to type 0, which is neither fix type, so it is reported
                // through onError like any failed fix.
                int type = location == null ? 0 : location.getLocType();
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                    onFindAreaListener.onFindArea(location);
                } else {
                    onFindAreaListener.onError();
                }
            }
        });
    }

    public void setOnFindAreaListener(OnFindAreaListener onFindAreaListener) {
        this.onFindAreaListener = onFindAreaListener;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
