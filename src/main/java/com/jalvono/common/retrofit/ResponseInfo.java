package com.jalvono.common.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply: a code (ApplicationException.ErrorOK when it succeeded), a message and the
 * result.
 */
public class ResponseInfo<T> {
    @SerializedName("code")
    private int mCode;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("result")
    private T mResult;

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public T getResult() {
        return mResult;
    }
}
