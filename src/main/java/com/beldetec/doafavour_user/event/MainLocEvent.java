/*
 * Carries the outcome of a home-screen location fix as an event object: a success flag plus a
 * BDLocation, which stays null when the one-argument constructor is used.
 */
package com.beldetec.doafavour_user.event;

import com.baidu.location.BDLocation;

/**
 * Function: 首页定位发生的事件
 */
public class MainLocEvent {
    private boolean isSuccess;
    private BDLocation location;

    public MainLocEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public MainLocEvent(BDLocation location, boolean isSuccess) {
        this.location = location;
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }
}
