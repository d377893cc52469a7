/*
 * Adapts Retrofit's asynchronous Callback to two simpler hooks. onResponse(T) receives only the
 * unwrapped result of a successful reply, and onFailure(ApplicationException) receives every
 * failure: a non-OK server code, a missing body or a transport error.
 */
package com.jalvono.common.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit的回调类
 */
public abstract class AsyncCallback<T> implements Callback<ResponseInfo<T>> {
    @Override
    public void onResponse(Call call, Response response) {
        // Unchecked cast, because the overridden method is declared with raw types.
        ResponseInfo<T> responseInfo = (ResponseInfo<T>) response.body();

        if (responseInfo != null&&responseInfo.getCode() != ApplicationException.ErrorOK) {
            onFailure(new ApplicationException(responseInfo.getCode(), responseInfo.getMessage()));
        } else if (responseInfo == null ) {
            onFailure(new ApplicationException(ApplicationException.ErrorConnectFailed, ""));
        } else {
            onResponse(responseInfo.getResult());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Every transport failure maps to ErrorConnectFailed, keeping only the throwable's
        // message.
        onFailure(new ApplicationException(ApplicationException.ErrorConnectFailed, t.getMessage()));
    }

    public abstract void onResponse(T result);

    public abstract void onFailure(ApplicationException exception);
}
