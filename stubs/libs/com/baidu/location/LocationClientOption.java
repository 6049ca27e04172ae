package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption. Only what changes the stand-in's
 * answer: whether city/city code/address and the location description are filled in,
 * and whether the GPS provider is read (the network provider always is). All default to false,
 * as in the SDK.
 */
public class LocationClientOption {
    boolean needAddress;
    boolean needLocationDescribe;
    boolean openGps;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
