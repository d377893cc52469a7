package com.jalvono.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.jalvono.common.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Singleton that keeps one update package in the app cache and hands it to the system installer.
 * checkNewVersionReady runs on an IO thread and first reports whether an already downloaded file
 * matches the hash of the stored NewVersionInfo and still needs a reminder. It then calls
 * checkAndDownload, which fetches the remote info and downloads and verifies a new package when
 * needed. Because the info is saved only after verification, a fresh download is offered on a
 * later check. install opens the cached file.
 */
public class UpdateApkManager {

    private static UpdateApkManager sInstance = new UpdateApkManager();
    private VersionServiceAPI versionServiceAPI;
    /**
     * Computed when the class loads, so BaseApplication must already have its instance when this
     * class is first used.
     */
    private static String sCachePath = BaseApplication.getInstance().getApplicationContext().getCacheDir() + "/com_qq_e_download/";
    private static String sApkPath = sCachePath + "base.apk";

    public static UpdateApkManager getInstance() {
        return sInstance;
    }

    public Observable<Boolean> checkNewVersionReady() {
        Observable<Boolean> ob = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                File file = new File(sApkPath);
                if (!file.exists()) {
                    // With no cached package this reports false, but control still falls through
                    // to checkAndDownload below.
                    emitter.onNext(false);
                } else {
                    String sha1 = null;
                    try {
                        sha1 = CommonUtil.calculateSHA1(new FileInputStream(sApkPath));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    NewVersionInfo newVersionInfo = UpdateApplication.getInstance().getNewVersionInfo();
                    // Ready only when the file hashes to the stored info's hash, compared
                    // case-insensitively, and needRemind says to prompt. An unreadable file or
                    // missing stored info also gives false.
                    if (TextUtils.isEmpty(sha1) || newVersionInfo == null || !sha1.equalsIgnoreCase(newVersionInfo.getHash()) || !newVersionInfo.needRemind()) {
                        emitter.onNext(false);
                    } else {
                        emitter.onNext(true);
                    }
                }
                // Runs synchronously on the IO thread after the answer is emitted, so onComplete
                // waits for any network fetch and download.
                UpdateApkManager.this.checkAndDownload();
                emitter.onComplete();
            }
        });
        // The work runs on the IO scheduler, and results are delivered on the main thread for UI
        // use.
        return ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void checkAndDownload() {
        versionServiceAPI = new VersionServiceAPI();

        File file = new File(sCachePath);
        if (!file.exists()) {
            // mkdir creates only the last directory level; if it fails, the method returns without
            // downloading.
            if (!file.mkdir()) {
                return;
            }
        }

        // This is a blocking call; checkAndDownload is reached only from the IO-thread
        // subscription above.
        NewVersionInfo newVersionInfo = versionServiceAPI.getNewVersionInfoSync();
        if (newVersionInfo == null || !newVersionInfo.needUpdate()) {
            return;
        }
        file = new File(sApkPath);
        if (!file.exists()) {
            download(newVersionInfo);
        } else {
            try {
                String sha1 = CommonUtil.calculateSHA1(new FileInputStream(sApkPath));
                // A cached file with a different hash is deleted and fetched again; a file whose
                // hash matches is kept as is.
                if (TextUtils.isEmpty(sha1) || !sha1.equalsIgnoreCase(newVersionInfo.getHash())) {
                    file.delete();
                    download(newVersionInfo);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean download(NewVersionInfo newVersionInfo) {
        if (versionServiceAPI.download(newVersionInfo.getDownloadUrl(), sApkPath)) {
            try {
                String sha1 = CommonUtil.calculateSHA1(new FileInputStream(sApkPath));
                // The info is saved only after the fresh file matches the advertised hash; on a
                // mismatch the method returns false without saving.
                if (TextUtils.isEmpty(sha1) || !sha1.equalsIgnoreCase(newVersionInfo.getHash())) {
                    return false;
                }
                saveToLocal(newVersionInfo);
                return true;
            } catch (FileNotFoundException e) {
                return false;
            }
        } else {
            // After a failed download any partial file is removed, so the next check finds no file
            // and downloads again.
            File file = new File(sApkPath);
            if (file.exists()) {
                file.delete();
            }
        }
        return false;
    }

    private void saveToLocal(NewVersionInfo newVersionInfo) {
        UpdateApplication.getInstance().setNewVersionInfo(newVersionInfo);
    }

    public void install() {
        File file = new File(sApkPath);
        if (!file.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because startActivity is called on the stored Context.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(UpdateApplication.getInstance().getContext(),
                    "com.selvaRel.supercrazydialer.fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        UpdateApplication.getInstance().getContext().startActivity(install);
    }
}
