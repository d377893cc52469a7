/*
 * Unwraps server replies shaped as ResponseInfo into their result payload and turns every other
 * outcome into an ApplicationException. Both get overloads follow the same rule: a non-OK code
 * becomes an exception carrying the server's code and message, and a missing body becomes
 * ErrorConnectFailed. The Call overload also runs the request synchronously and maps IOException
 * to ErrorConnectFailed.
 */
package com.jalvono.common.retrofit;

import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;

import retrofit2.Call;

public abstract class AbstractRetrofitService {
    public static HashMap<String, String> DefaultHeader = new HashMap<String, String>();



    private Logger Log4j = Logger.getLogger(AbstractRetrofitService.class);

    /**
     * Blocks the calling thread on execute, so it must not run on Android's main thread.
     */
    protected <T> T get(Call<ResponseInfo<T>> call) throws ApplicationException{
        try {
            // body() is null for unsuccessful HTTP statuses, and those cases end up as
            // ErrorConnectFailed below.
            ResponseInfo<T> responseInfo = call.execute().body();

            if (responseInfo != null && responseInfo.getCode() != ApplicationException.ErrorOK) {
                Log4j.warn(getClass().getSimpleName() + ", response: " + responseInfo.getCode() + "message: " + responseInfo.getMessage());
                throw new ApplicationException(responseInfo.getCode(), responseInfo.getMessage());
            }

            if (responseInfo == null) {
                Log4j.warn(getClass().getSimpleName() + "responseInfo == null, " + "ErrorConnectFailed");
                throw new ApplicationException(ApplicationException.ErrorConnectFailed, "");
            } else {
                return responseInfo.getResult();
            }
        } catch (IOException e) {
            Log4j.warn(getClass().getSimpleName() + "ErrorConnectFailed" + e.getMessage());
            throw new ApplicationException(ApplicationException.ErrorConnectFailed, "");
        }

    }

    protected <T> T get(ResponseInfo<T> responseInfo) throws ApplicationException{

        if (responseInfo != null && responseInfo.getCode() != ApplicationException.ErrorOK) {
            Log4j.warn(getClass().getSimpleName() + ", response: " + responseInfo.getCode() + "message: " + responseInfo.getMessage());
            throw new ApplicationException(responseInfo.getCode(), responseInfo.getMessage());
        }

        if (responseInfo == null) {
            Log4j.warn(getClass().getSimpleName() + "responseInfo == null, " + "ErrorConnectFailed");
            throw new ApplicationException(ApplicationException.ErrorConnectFailed, "");
        } else {
            return responseInfo.getResult();
        }

    }

}
