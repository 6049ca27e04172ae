/*
 * Declares no members, so an instance carries no data beyond its type.
 */
package com.beldetec.doafavour_user.http.request_bean.release;

public class GetTimeListRequestBean {
}
