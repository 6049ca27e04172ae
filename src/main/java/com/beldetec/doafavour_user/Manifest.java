/*
 * Defines the app's JPush message permission name as a constant.
 */
package com.beldetec.doafavour_user;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.beldetec.doafavour_user.permission.JPUSH_MESSAGE";
    }
}
