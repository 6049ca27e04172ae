/*
 * Receives parsed results or transport failures from CallbackCommon.
 */
package com.beldetec.doafavour_user.http;

import retrofit2.Call;

public interface OnHttpResultListener<T> {
    void onResponse(Call<T> call, T httpResult);

    void onFailure(Call<T> call, Throwable t);
}
