/*
 * Flattens a request bean into string query parameters through a Gson tree.
 */
package com.beldetec.doafavour_user.http.request_bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 把请求 bean 转成查询参数：字段名为键，值为 String.valueOf(字段值)。
 * 为 null 的字段不发送；static、transient 字段不算（Gson 默认跳过）。bean 为 null 时无参数。
 */
public class HttpRequest<T> {

    private T bean;

    public HttpRequest(T bean) {
        this.bean = bean;
    }

    public HashMap<String, String> getRequestParameters() {
        HashMap<String, String> params = new HashMap<>();
        if (bean == null) {
            return params;
        }
        // Inherited fields are included, so a subclass also sends its parent's fields. The bean
        // must serialize to a JSON object whose values are primitives; otherwise getAsString
        // throws.
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            params.put(entry.getKey(), entry.getValue().getAsString());
        }
        return params;
    }
}
