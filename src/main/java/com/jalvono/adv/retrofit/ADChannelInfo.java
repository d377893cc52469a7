package com.jalvono.adv.retrofit;

import com.google.gson.annotations.SerializedName;

public class ADChannelInfo {
    @SerializedName("channel")
    private String mChannel;

    @SerializedName("adv")
    private String mAdv;

    public String getChannel() {
        return mChannel;
    }

    public String getAdv() {
        return mAdv;
    }
}
