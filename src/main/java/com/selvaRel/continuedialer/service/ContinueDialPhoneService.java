/*
 * Background service that runs a repeated dial from the DialerInfo passed in its start intent.
 * onStartCommand hands the settings to CreatePhoneListener, which builds a DialPhoneStateListener
 * around a ContinueDialer, registers it for call-state changes and then places the first call.
 * Every dialer shares the Handler made in onCreate. DestoryPhoneListener unregisters the listener
 * and closes the speaker, both before each new start and when the service is destroyed.
 */
package com.selvaRel.continuedialer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.selvaRel.continuedialer.ContinueDialer;
import com.selvaRel.continuedialer.DialPhoneStateListener;
import com.selvaRel.continuedialer.entity.DialerInfo;

import org.apache.log4j.Logger;

public class ContinueDialPhoneService extends Service {
    private TelephonyManager mPhoneMgt;
    private DialPhoneStateListener mPhoneStateListener;
    private Handler mHandler = null;
    private Logger log4j = Logger.getLogger(ContinueDialPhoneService.class);

    /**
     * Returning null means clients cannot bind, so the service only runs through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so it runs on the service's main thread and is passed to every
        // ContinueDialer.
        mHandler = new Handler();
        log4j.info("onCreate service");
    }

    // 初始化
    private void CreatePhoneListener(DialerInfo info) {
        // Each start lets go of the previous listener before it replaces these fields.
        DestoryPhoneListener();
        mPhoneStateListener = new DialPhoneStateListener();
        mPhoneStateListener.mDialer = new ContinueDialer(getApplicationContext(), info, mHandler);
        mPhoneMgt = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        log4j.info("create listener start...");
        if (mPhoneMgt != null && mPhoneStateListener != null) {
            log4j.info("create listener end.");
            // Registration comes before Dial so that the listener already sees the state changes
            // of the first call.
            mPhoneMgt.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            mPhoneStateListener.mDialer.Dial();
        }
    }

    // 销毁
    private void DestoryPhoneListener() {
        log4j.info("destory listener start...");
        if (mPhoneMgt != null) {
            log4j.info("destory listener mPhoneMgt != null");
        }
        if (mPhoneStateListener != null) {
            log4j.info("destory listener mPhoneStateListener != null");
        }
        // Both fields are set only once CreatePhoneListener has run. The listener is then
        // unregistered with LISTEN_NONE, and its dialer's speaker is closed.
        if (mPhoneMgt != null && mPhoneStateListener != null) {
            log4j.info("destory listener end.");
            mPhoneMgt = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            mPhoneMgt.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener.mDialer.CloseSpeaker();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log4j.info("onDestroy service.");
        DestoryPhoneListener();
    }

    /**
     * 服务开始
     *
     * @param intent  参数
     * @param flags   标记
     * @param startId 开始ID
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // The key must match the extra name used by whoever starts the service. If the extra
            // is missing, the service keeps running without dialing.
            DialerInfo info = (DialerInfo) intent.getSerializableExtra("DialerInfo");
            if (info != null) {
                log4j.info("onStartCommand, number:" + info.PhoneNO + "count" + info.DialCount);
                CreatePhoneListener(info);
            }
        } else {
            log4j.info("onStartCommand, intent == null");
        }

        // Not restarted after its process is killed: a restart brings a null intent, which dials
        // nothing.
        return START_NOT_STICKY;
    }

}
