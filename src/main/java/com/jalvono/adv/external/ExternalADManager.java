package com.jalvono.adv.external;

import android.content.Context;

import com.jalvono.adv.retrofit.RetrofitAdvServiceImpl;

/**
 * The ad service itself is not part of this app; init starts the fetch of the ad channel.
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
