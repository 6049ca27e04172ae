package com.beldetec.doafavour_user.http.bean.release;

/**
 * release/getTimeList 的一项，内容不用
 */
public class GetTimeListBean {
}
