package com.beldetec.doafavour_user.http.bean;

/**
 * order/uploadImg 的返回，内容不用
 */
public class OrderUploadPicResponseBean {
}
