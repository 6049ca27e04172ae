/*
 * Generic reply wrapper whose data type is fixed by the call site's type argument.
 */
package com.beldetec.doafavour_user.http.bean;

/**
 * 接口返回的外壳：{"status":int,"msg":String,"data":...}
 * status 1 成功，0 失败（msg 说明原因），-1 未登录（CallbackCommon 处理）
 */
public class HttpResult<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Only status 1 counts as success; 0, -1 and any other code give false.
     */
    public boolean isSuccessful() {
        return status == 1;
    }
}
