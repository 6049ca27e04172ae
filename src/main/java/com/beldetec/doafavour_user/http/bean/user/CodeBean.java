/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.beldetec.doafavour_user.http.bean.user;

public class CodeBean {
}
