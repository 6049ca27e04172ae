/*
 * Wraps a Retrofit callback so that requests share one flow: an optional blocking progress dialog,
 * closed before any result handling, followed by delivery to a listener. A body with status -1
 * opens LoginActivity instead of calling the listener. A missing body is re-read from the error
 * body as a generic HttpResult and passed on if it parses, with a network-error toast shown
 * alongside. The listener must be set before the response arrives, or the result is dropped.
 */
package com.beldetec.doafavour_user.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.beldetec.doafavour_user.BaseApplication;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.ui.login.LoginActivity;
import com.beldetec.doafavour_user.util.Toast;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * retrofit2的回调公用封装
 */

public class CallbackCommon<T extends HttpResult> implements Callback<T> {

    private Context context = null;
    private ProgressDialog progressDialog = null;
    private OnHttpResultListener<T> onHttpResultListener = null;

    /**
     * @param context 上下文
     */
    public CallbackCommon(Context context) {
        this.context = context;
    }

    /**
     * @param context 上下文
     * @param message 对话框显示的内容
     */
    public CallbackCommon(Context context, String message) {
        this.context = context;
        // The dialog appears at construction, before the Call is even enqueued, and it can't be
        // cancelled, so only onResponse or onFailure close it.
        showProgressDialog(message);
    }

    /**
     * 显示进度对话框
     *
     * @param message 对话框显示的内容
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 取消进度对话框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismissProgressDialog();
        // With no listener set, nothing else happens here, not even a toast.
        if (onHttpResultListener != null) {
            T httpResult = response.body();
            if (httpResult != null) {
                // Status -1 skips the listener entirely, so the caller gets no callback for this
                // request.
                if (httpResult.getStatus() == -1) {
                    //未登录
                    LoginActivity.start(BaseApplication.sApplicationContext);
                } else {
                    //请求成功
                    onHttpResultListener.onResponse(call, response.body());
                }
            } else {
                // Reached for non-2xx responses and for empty successful ones; this toast fires
                // even when the error body later parses and is delivered.
                toastError();
                try {
                    //成功的空响应（如204）既无body也无errorBody
                    String body = response.errorBody() == null ? "" : new String(response.errorBody().bytes());
                    Log.e("body", body);
                    TypeToken<HttpResult<?>> typeToken = new TypeToken<HttpResult<?>>() {
                    };
                    Gson gson = new Gson();
                    // Gson returns null for an empty string, so an absent error body leads to the
                    // else branch and a second toast.
                    HttpResult<?> errorResult = gson.fromJson(body, typeToken.getType());
                    if (errorResult != null) {
                        // The raw cast bypasses the generic check; anything the listener throws
                        // while handling the error result is caught here and becomes a toast.
                        try {
                            //错误体的类型可能与监听器的泛型不符，需用try catch包裹
                            ((OnHttpResultListener) onHttpResultListener).onResponse(call, errorResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastError();
                        }
                    } else {
                        toastError();
                    }
                } catch (IOException | JsonParseException e) {
                    //错误体可能不是JSON（如HTML错误页）
                    e.printStackTrace();
                    toastError();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissProgressDialog();
        if (onHttpResultListener != null) {
            t.printStackTrace();
            onHttpResultListener.onFailure(call, t);
        }
        // This toast appears even when no listener is set, unlike in onResponse.
        toastError();
    }

    /**
     * 错误toast框
     */
    private void toastError() {
        Toast.show(context, "请检查网络连接");
    }

    /**
     * @param onHttpResultListener (onResponse,onFailure)监听
     */
    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }
}
