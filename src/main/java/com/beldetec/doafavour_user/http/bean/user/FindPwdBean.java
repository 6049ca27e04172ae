/*
 * Has no members, so an instance holds no state beyond its type.
 */
package com.beldetec.doafavour_user.http.bean.user;

public class FindPwdBean {
}
