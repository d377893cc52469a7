package com.selvaRel.continuedialer.util;

import android.content.Context;
import android.media.AudioManager;

import com.selvaRel.continuedialer.DialerApplication;

import org.apache.log4j.Logger;

/**
 * Turns the speaker on at full call volume; any exception is printed and swallowed.
 */
public class SpeakerUtil {

    private static Logger log4j = Logger.getLogger(SpeakerUtil.class);

    //打开扬声器
    public static void openSpeaker() {
        try {
            AudioManager localAudioManager = (AudioManager) DialerApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (localAudioManager != null) {
                // The in-call mode is set on every call, even when the speaker is already on.
                localAudioManager.setMode(AudioManager.MODE_IN_CALL);
                if (!localAudioManager.isSpeakerphoneOn()) {
                    log4j.info("[Listener]打开扬声器");
                    localAudioManager.setSpeakerphoneOn(true);
                    // Volume goes to the call stream's maximum only when the speaker has just been
                    // switched on; flag 0 shows no volume UI.
                    localAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, localAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                } else {
                    log4j.info("[Listener]扬声器已打开");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
