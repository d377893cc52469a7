package com.jalvono.adv.retrofit;

import com.jalvono.common.BaseApplication;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAdvServiceImpl {

    /**
     * Built eagerly when the class loads, so every caller shares one Retrofit client.
     */
    private static final RetrofitAdvServiceImpl Instance = new RetrofitAdvServiceImpl();

    private Retrofit mRetrofit;

    public static RetrofitAdvServiceImpl getInstance() {
        return Instance;
    }

    private RetrofitAdvServiceImpl() {
        // Create a Retrofit instance to work with the HTTP API
        mRetrofit = new Retrofit.Builder()
                .baseUrl("http://dialer.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Fetches the channel list on an io thread and stores the adv value of the first entry whose
     * channel equals "baidu", ignoring case. Nothing is stored when the request fails, the response
     * is null or no entry matches, so the stored channel keeps its previous value or its default.
     */
    public void getADChannelInfo() {
        mRetrofit.create(IAdvChannel.class)
                .get()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                // observe in io
                .subscribe(new Consumer<ADChannels>() {
                    @Override
                    public void accept(ADChannels adChannels) throws Exception {

                        if(adChannels != null) {
                            for (ADChannelInfo info : adChannels.getChannels()) {

                                if(info != null) {
                                    if (info.getChannel().equalsIgnoreCase("baidu")) {
                                        BaseApplication.getInstance().setAdvChannel(info.getAdv());
                                        // Stops at the first match, so later "baidu" entries never
                                        // override it.
                                        return;
                                    }
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
