/*
 * Process-wide singleton that deletes every call-log entry whose stored number equals the given
 * one exactly.
 */
package com.selvaRel.continuedialer;

import android.content.Context;
import android.provider.CallLog;

public class DialerManager {
    private static final DialerManager mInstance = new DialerManager();

    public static DialerManager Instance()
    {
        return mInstance;
    }

    private DialerManager(){}

    public void CleanCallLogs(Context context, String phoneNumber){
        // Clearing these entries also removes them from the newest-call check that ContinueDialer
        // runs.
        context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + " = ?", new String[]{phoneNumber});
    }
}
