/*
 * Switches call audio to the speakerphone at full voice-call volume, using the application's
 * AudioManager.
 */
package com.selvaRel.continuedialer.util;

import android.content.Context;
import android.media.AudioManager;

import com.selvaRel.continuedialer.DialerApplication;

import org.apache.log4j.Logger;

public class SpeakerUtil {

    private static Logger log4j = Logger.getLogger(SpeakerUtil.class);

    //打开扬声器
    public static void openSpeaker() {
        try {
            AudioManager audioManager = (AudioManager) DialerApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // The mode is set to MODE_IN_CALL every time, even when the speaker is already on.
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                if (!audioManager.isSpeakerphoneOn()) {
                    log4j.info("[Listener]打开扬声器");
                    audioManager.setSpeakerphoneOn(true);
                    // The volume is raised to the stream maximum only when the speaker has just
                    // been turned on. Flag 0 shows no volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                } else {
                    log4j.info("[Listener]扬声器已打开");
                }
            }
        } catch (Exception ex) {
            // Failures are printed and swallowed, so callers never learn whether the speaker
            // opened.
            ex.printStackTrace();
        }
    }
}
