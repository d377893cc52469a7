package com.jalvono.adv.retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ADChannels {
    @SerializedName("channels")
    private List<ADChannelInfo> mChannels;

    public List<ADChannelInfo> getChannels() {
        return mChannels;
    }
}
