/*
 * OkHttp interceptor that adds the stored login token as a token header to each outgoing request
 * lacking one, and leaves requests that already carry the header untouched.
 */
package com.beldetec.doafavour_user.http;

import android.content.Context;

import com.beldetec.doafavour_user.UserData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给没有带 token 头的请求（如 contacts/top、contacts/del）补上已登录用户的 token
 */
public class HeadersInterceptor implements Interceptor {

    private Context context;

    public HeadersInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserData.getToken(context);
        // A header set by the caller wins; when logged out, getToken returns "" and the request
        // goes on unchanged.
        if (request.header("token") == null && !token.isEmpty()) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
