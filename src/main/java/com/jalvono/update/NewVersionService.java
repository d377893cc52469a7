package com.jalvono.update;

import com.jalvono.common.retrofit.ResponseInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NewVersionService {

    @GET("v1/get_new_version_info")
    Call<ResponseInfo<NewVersionInfo>> getNewVersionInfo();

    @GET("v1/get_new_version_info")
    Observable<ResponseInfo<NewVersionInfo>> getNewVersionInfoOb();

    @GET
    Call<ResponseBody> download(@Url String url);
}
