package com.beldetec.doafavour_user.http.bean;

/**
 * @Description： <p>接口返回基类</p>
 */

public class BaseBean {
}
