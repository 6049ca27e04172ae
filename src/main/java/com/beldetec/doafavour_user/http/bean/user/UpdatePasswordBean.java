/*
 * Empty class that holds no data and has only the implicit constructor.
 */
package com.beldetec.doafavour_user.http.bean.user;

public class UpdatePasswordBean {
}
