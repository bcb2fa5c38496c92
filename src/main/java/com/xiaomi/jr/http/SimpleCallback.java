/*
 * Retrofit callback whose success and failure handlers both do nothing, so subclasses override
 * only the ones they need.
 */
package com.xiaomi.jr.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimpleCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

    }
}
