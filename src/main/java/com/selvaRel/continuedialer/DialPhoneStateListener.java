/*
 * Turns call-state changes into dialer actions. Going off-hook opens the speaker when sound is
 * enabled. Going idle asks the attached ContinueDialer whether to redial. mDialer is assigned from
 * outside, and while it is null the states are only logged.
 */
package com.selvaRel.continuedialer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.apache.log4j.Logger;

public class DialPhoneStateListener extends PhoneStateListener {
    private Logger log4j = Logger.getLogger(DialPhoneStateListener.class);

    public DialPhoneStateListener()
    {
        log4j.info("[Listener]public DialPhoneStateListener()");
    }

    /**
     * Stays true until the first IDLE report, so that report is only logged and redial checks
     * start from the second idle.
     */
    private boolean mIsFirstTime = true;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {

        log4j.info("-----------------[Listener]onCallStateChanged: " + state);
        switch (state) {
            //电话等待接听状态
            case TelephonyManager.CALL_STATE_RINGING:
                log4j.info("[Listener]等待接电话:"+phoneNumber);
                break;
            //电话接听状态
            case TelephonyManager.CALL_STATE_OFFHOOK:
                log4j.info("[Listener]通话中:"+ phoneNumber);
                if(mDialer != null)
                {
                    mDialer.OpenSpeaker();
                }
                break;
            //电话挂机状态
            case TelephonyManager.CALL_STATE_IDLE:
                log4j.info("[Listener]电话挂断:" + phoneNumber);

                if(mDialer == null)
                {
                    log4j.info("[Listener]"+"mDialer == null");
                }
                if(mIsFirstTime)
                {
                    log4j.info("[Listener]"+"mIsFirstTime:"+mIsFirstTime);
                }
                // The flag is cleared after this check even when mDialer is null, so only one idle
                // report is ever skipped.
                if(mDialer != null && !mIsFirstTime) {
                    log4j.info("[Listener]activity is not null");
                    mDialer.ContinousDialerWithHistoryState();
                }
                else {
                    log4j.info("[Listener]activity is null");
                }
                mIsFirstTime = false;

                break;
        }
        super.onCallStateChanged(state, phoneNumber);
    }

    /**
     * Set from outside. When it is null, neither the speaker nor redialing is touched.
     */
    public ContinueDialer mDialer;
}
