package com.jalvono.adv.external;

import android.content.Context;

import com.jalvono.adv.retrofit.RetrofitAdvServiceImpl;

/**
 * Stand-in for the external ad service, which is not rebuilt here: init only starts the fetch of
 * the ad channel.
 */
public class ExternalADManager {
    private static final ExternalADManager sInstance = new ExternalADManager();

    public static ExternalADManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        RetrofitAdvServiceImpl.getInstance().getADChannelInfo();
    }
}
