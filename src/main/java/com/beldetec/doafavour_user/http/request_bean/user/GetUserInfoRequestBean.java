/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.beldetec.doafavour_user.http.request_bean.user;

public class GetUserInfoRequestBean {
}
