/*
 * Drives automatic redialing of one number. DialPhoneStateListener calls
 * ContinousDialerWithHistoryState each time the line goes idle. That method reads the newest
 * outgoing call-log entry for the number, then either schedules another ACTION_CALL through the
 * handler or posts a DialFinishedEvent on the EventBus. The attempt count lives in a static field
 * shared by every instance and is reset by the three-argument constructor. Calls start from the
 * activity held by DialerApplication, so that activity must be set before a posted dial runs.
 */
package com.selvaRel.continuedialer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;

import com.selvaRel.continuedialer.entity.DialerInfo;
import com.selvaRel.continuedialer.util.SpeakerUtil;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class ContinueDialer {
    /**
     * Stores only the activity and dial info, and leaves the shared attempt counter at whatever
     * value earlier dialers left.
     */
    public ContinueDialer(Activity activity, DialerInfo info)
    {
        this.mActivity = activity;
        this.mInfo = info;
    }

    /**
     * Resets the static attempt counter, so counting starts from zero for every instance.
     */
    public ContinueDialer(Context ct, DialerInfo info, Handler handler)
    {
        this.mContext = ct;
        this.mInfo = info;
        mloopTimes = 0;
        this.mHandler = handler;
    }

    private DialerInfo mInfo;

    private Logger log4j = Logger.getLogger(DialPhoneStateListener.class);
    private Activity mActivity;

    private Context mContext;

    private Handler mHandler;

    /**
     * Counts how many times Dial has run, which is when a call is scheduled, not when it connects.
     */
    private static int mloopTimes;
    /**
     * Built from PhoneNO on the first posted dial and reused after that, so later changes to
     * PhoneNO don't reach it.
     */
    private Intent mIntent;

    /**
     * Runs each time the line goes idle. It finishes once the newest outgoing call to the number
     * has a positive duration or the call log can't be read. Otherwise it dials again while fewer
     * than DialCount attempts were made, or on every call when IsContinueDial is set. Both finish
     * paths post isFinished true with the attempt count.
     */
    public void ContinousDialerWithHistoryState()
    {
        if(mInfo == null)
        {
            log4j.info("[Listener]mInfo == null");
            return;
        }

        // A false result means the last attempt wasn't answered, so the count and flags below
        // decide whether to try again.
        if(!HasDialConnected()){  //检查之前是否拨打成功
            log4j.info("[Listener]拨打次数:"+mInfo.DialCount+"实际次数:"+mloopTimes+mInfo.IsContinueDial);
            // Example with DialCount 3: Dial runs at counts 0, 1 and 2, and at count 3 the else
            // branch posts the finished event with count 3.
            if(!mInfo.IsContinueDial && mloopTimes < mInfo.DialCount ){ //没有设置无限循环拨打
                log4j.info("[Listener]拨打次数:"+mloopTimes);
                Dial();
            }
            else if(mInfo.IsContinueDial)
            {
                log4j.info("[Listener]无限次拨打");
                Dial();
            }
            else
            {
                EventBus.getDefault().post(new Events.DialFinishedEvent(true, mloopTimes));
            }
        }
        else{
            EventBus.getDefault().post(new Events.DialFinishedEvent(true, mloopTimes));
        }
    }

    public void Dial()
    {
            // The first attempt (count 0), or any attempt when Interval is not positive, dials at
            // once. Later attempts wait Interval seconds, so Interval 5 gives a 5000 ms delay.
            if(mInfo.Interval > 0 && mloopTimes != 0){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A missing or blank number skips the call, but the attempt was already
                        // counted when it was scheduled.
                        if(mInfo != null && mInfo.PhoneNO != null && !"".equals(mInfo.PhoneNO.trim()))
                        {
                            if(mIntent == null)
                                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mInfo.PhoneNO));
                            // Starts the call from the activity registered in DialerApplication.
                            DialerApplication.getInstance().getContext().startActivity(mIntent);
                        }
                    }
                }, mInfo.Interval*1000);
            }
            else{
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mInfo != null && mInfo.PhoneNO != null && !"".equals(mInfo.PhoneNO.trim()))
                        {
                            if(mIntent == null)
                                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mInfo.PhoneNO));
                            DialerApplication.getInstance().getContext().startActivity(mIntent);
                        }
                    }
                });
            }
            mloopTimes++;
    }

    public void OpenSpeaker()
    {
        if(mInfo.IsOpenSound)
        {
            SpeakerUtil.openSpeaker();
        }
    }
    public void CloseSpeaker()
    {
        try {
            // Exceptions from the audio service are printed and kept from the caller.
            AudioManager audioManager = (AudioManager)this.mContext.getSystemService(Context.AUDIO_SERVICE);
            if(audioManager != null) {
                audioManager.setSpeakerphoneOn(false);
                log4j.info("[Listener]扬声器已关闭");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Holds the duration of the newest matching call, as last read by HasDialConnected.
     */
    private double mDuration;
    /**
     * 查询上一次拨打是否成功
     */
    private boolean HasDialConnected()
    {
        boolean isConnected = false;
        if(mInfo == null)
            return isConnected;

        if (mInfo.PhoneNO == null || mInfo.PhoneNO.isEmpty())
            return isConnected;

        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            String[] projection = new String[]{CallLog.Calls.DURATION};
            // Matches outgoing calls whose stored number equals PhoneNO exactly. The number goes
            // in as a bound argument.
            String where = CallLog.Calls.NUMBER + " = ? and " + CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE;
            String[] selectionArgs = new String[]{mInfo.PhoneNO};
            // The default order puts the newest call first, so moveToFirst reads the latest
            // attempt.
            String sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;//desc
            Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, projection, where, selectionArgs, sortOrder);

            if (cursor == null) {
                return isConnected;
            }
            if (cursor.moveToFirst()) {
                log4j.info("[Listener]有记录");
                mDuration = cursor.getDouble(cursor.getColumnIndex(CallLog.Calls.DURATION));
                log4j.info("-----duration:" + mDuration);
                // Any positive duration counts as answered, and 0 counts as unanswered.
                if (mDuration > 0) {
                    log4j.info("[Listener]Not Continous to Dial.");
                    isConnected = true;
                } else {
                    log4j.info("[Listener]Continous to Dial.");
                    isConnected = false;
                }
            } else {
                log4j.info("[Listener]没有记录");
                isConnected = false;
            }
            cursor.close();
            log4j.info("[Listener]isConnected:" + isConnected);
        }catch (Exception e)
        {
            // Without the call log a connected call can't be told apart, so redialing stops.
            log4j.error("[Listener]call log query failed", e);
            isConnected = true;
        }
        return isConnected;
    }
}
