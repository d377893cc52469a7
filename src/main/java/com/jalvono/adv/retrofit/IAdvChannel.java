package com.jalvono.adv.retrofit;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IAdvChannel {

    @GET("v1/get_adv_channels")
    Observable<ADChannels> get();
}
