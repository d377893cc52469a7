package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions, which no registry here serves: it asks the system for the
 * permissions that are not granted yet and emits whether all of them were granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;
    private boolean mLogging;
    private ActivityResultLauncher<String[]> mLauncher;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        if (mLogging) {
            Log.d(TAG, "Requesting " + missing);
        }
        final PublishSubject<Boolean> result = PublishSubject.create();
        mLauncher = mActivity.getActivityResultRegistry().register(TAG,
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> granted) {
                        mLauncher.unregister();
                        result.onNext(!granted.isEmpty() && !granted.containsValue(false));
                        result.onComplete();
                    }
                });
        mLauncher.launch(missing.toArray(new String[0]));
        return result;
    }
}
