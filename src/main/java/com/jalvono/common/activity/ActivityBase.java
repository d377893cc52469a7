package com.jalvono.common.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalvono.common.analytics.UMengManager;

/**
 * Base screen: onCreate sets getContentView() and then runs initView, initViewListener, initData
 * and process in that order; the last three do nothing unless a screen overrides them.
 */
public abstract class ActivityBase extends AppCompatActivity {

    protected abstract int getContentView();

    protected abstract void initView(Bundle savedInstanceState);

    protected void initViewListener() {
    }

    protected void initData() {
    }

    protected void process() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initView(savedInstanceState);
        initViewListener();
        initData();
        process();
    }

    /**
     * Colours the status bar of the given activity with a colour resource.
     */
    public void setWindowStatusBarColor(Activity activity, int colorResId) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengManager.onPause(this);
    }
}
