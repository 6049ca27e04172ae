package com.beldetec.doafavour_user.http.bean.contact;

/**
 * @Description： <p>个人联络人添加</p>
 */

public class ContactAddResponse {
}
