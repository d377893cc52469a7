/*
 * Shows toasts from any thread by packing text, a string resource id or a custom layout into a
 * Message that a Handler created in init then handles. init must run first, on a thread with a
 * Looper, because every show method posts to mHandler; the toasts are then created on that
 * Looper's thread with the stored Context. The what code picks the kind of toast, and the Bundle
 * keys carry its content, duration, layout and gravity.
 */
package com.jalvono.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Toast统一管理类
 */

public class ToastUtil {
    private Context mContext;
    private Handler mHandler;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ToastUtil sInstance;
    private static final String KEY_CONTENT = "key_content";
    private static final String KEY_DURATION = "key_duration";
    private static final String KEY_LAYOUT = "key_layout";
    private static final String KEY_GRAVITY = "key_gravity";

    /**
     * Message codes that tell the handler which Bundle keys to read.
     */
    private static int WHAT_TYPE_STRING = 1;
    private static int WHAT_TYPE_RES = 2;
    private static int WHAT_TYPE_CUSTOM = 3;

    public static ToastUtil getInstance() {
        if (sInstance == null) {
            synchronized (ToastUtil.class) {
                if (sInstance == null) {
                    sInstance = new ToastUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // The Callback constructor binds the Handler to the calling thread's Looper and throws if
        // that thread has none.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                // A missing duration reads as 0, which equals Toast.LENGTH_SHORT.
                int duration = data.getInt(KEY_DURATION);
                if (msg.what == WHAT_TYPE_STRING) {
                    Toast.makeText(mContext, data.getString(KEY_CONTENT), duration).show();
                } else if (msg.what == WHAT_TYPE_RES) {
                    // For this code KEY_CONTENT holds an int resource id, which is resolved here
                    // against the stored Context.
                    Toast.makeText(mContext, mContext.getString(data.getInt(KEY_CONTENT)), duration).show();
                } else {
                    // Any code other than the two above is treated as a custom layout.
                    int layoutId = data.getInt(KEY_LAYOUT);
                    int gravity = data.getInt(KEY_GRAVITY);
                    // The layout is inflated without a parent, so its root layout parameters are
                    // not applied; the toast is placed by gravity with zero offsets.
                    View layout = LayoutInflater.from(mContext).inflate(layoutId, null);
                    Toast toast = new Toast(mContext);
                    toast.setView(layout);
                    toast.setGravity(gravity, 0, 0);
                    toast.setDuration(duration);
                    toast.show();
                }
                return true;
            }
        });
    }

    /**
     * 显示toast, 短时显示
     */
    public void showShortToast(final String tip) {
        // obtainMessage takes a pooled Message already aimed at mHandler; if init was never
        // called, mHandler is null and this line throws.
        Message message = mHandler.obtainMessage(WHAT_TYPE_STRING);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, tip);
        bundle.putInt(KEY_DURATION, Toast.LENGTH_SHORT);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * 显示toast,  长时显示
     */
    public void showLongToast(final String tip) {
        Message message = mHandler.obtainMessage(WHAT_TYPE_STRING);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, tip);
        bundle.putInt(KEY_DURATION, Toast.LENGTH_LONG);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * 显示toast,  短时显示
     */
    public void showShortToast(final int tip) {
        Message message = mHandler.obtainMessage(WHAT_TYPE_RES);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CONTENT, tip);
        bundle.putInt(KEY_DURATION, Toast.LENGTH_SHORT);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * 显示toast,  长时显示
     */
    public void showLongToast(final int tip) {
        Message message = mHandler.obtainMessage(WHAT_TYPE_RES);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CONTENT, tip);
        bundle.putInt(KEY_DURATION, Toast.LENGTH_LONG);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * 显示自定义toast，短时显示
     */
    public void showCustomShortToast(int layoutId, int gravity) {
        // Only the layout id and the gravity travel in the Bundle; the view itself is inflated on
        // the handler's thread.
        Message message = mHandler.obtainMessage(WHAT_TYPE_CUSTOM);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LAYOUT, layoutId);
        bundle.putInt(KEY_GRAVITY, gravity);
        bundle.putInt(KEY_DURATION, Toast.LENGTH_SHORT);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * 显示自定义toast，长时显示
     */
    public void showCustomLongToast(int layoutId, int gravity) {
        Message message = mHandler.obtainMessage(WHAT_TYPE_CUSTOM);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LAYOUT, layoutId);
        bundle.putInt(KEY_GRAVITY, gravity);
        bundle.putInt(KEY_DURATION, Toast.LENGTH_LONG);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }
}
