package com.jalvono.update;

import com.jalvono.common.BaseApplication;
import com.jalvono.common.utils.AppUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Update metadata that Gson reads from the version endpoint and that UpdateApplication stores as
 * JSON; each annotation ties a field to its JSON key. needUpdate compares the installed version
 * name with mVersion. needRemind adds the rule that an optional version is offered only until it
 * has been reminded once.
 */
public class NewVersionInfo {
    @SerializedName("version")
    private String mVersion;

    @SerializedName("release_notes")
    private String mReleaseNotes;

    @SerializedName("download_url")
    private String mDownloadUrl;

    @SerializedName("size")
    private int mSize;

    @SerializedName("hash")
    private String mHash;

    @SerializedName("mandatory")
    private boolean mMandatory = false;

    public NewVersionInfo() {
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public void setReleaseNotes(String releaseNotes) {
        mReleaseNotes = releaseNotes;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setHash(String hash) {
        mHash = hash;
    }

    public void setMandatory(boolean mandatory) {
        mMandatory = mandatory;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getReleaseNotes() {
        return mReleaseNotes;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public int getSize() {
        return mSize;
    }

    public String getHash() {
        return mHash;
    }

    public boolean isMandatory() {
        return mMandatory;
    }

    /**
     * check if user has reminded this version yet, user can skip a non-mandatory once
     */
    public boolean needRemind() {
        // Example: an optional update that was already reminded gives false, while the same
        // version marked mandatory still gives true.
        return needUpdate() && (mMandatory || !BaseApplication.getInstance().isVersionReminded(mVersion));
    }

    /**
     * check if application need to be updated by comparing the app version and remote version
     */
    public boolean needUpdate() {
        // Counts as an update when AppUtils.compareVersion of the installed version name against
        // mVersion is positive.
        return AppUtils.compareVersion(AppUtils.getVersionName(UpdateApplication.getInstance().getContext()), mVersion) > 0;
    }
}
