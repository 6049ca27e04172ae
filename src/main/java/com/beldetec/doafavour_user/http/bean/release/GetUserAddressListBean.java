/*
 * Holds a page of saved addresses: a count and entries, each with address text, a latitude and a
 * longitude.
 */
package com.beldetec.doafavour_user.http.bean.release;

import java.util.List;

/**
 * release/getUserAddressList 的返回
 */
public class GetUserAddressListBean {

    private int count;
    private List<UserAddressInfoResultEntity> userAddressInfoResult;

    public int getCount() {
        return count;
    }

    public List<UserAddressInfoResultEntity> getUserAddressInfoResult() {
        return userAddressInfoResult;
    }

    public static class UserAddressInfoResultEntity {

        private String address;
        /**
         * These coordinates are double, keeping about 15 significant digits, while the order beans
         * use float and keep about 7.
         */
        private double lat;
        private double lng;

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
